// Stand-in for the glasses' display SDK: logs what would reach the displays.
package com.evrovia.api.ext;

import android.util.Log;
import android.view.SurfaceView;
import android.view.Window;

public class ExtendDisplay {
    public static void extendWindow(Window window, boolean extend) {
        Log.i("ExtendDisplay", "extendWindow " + window + " " + extend);
    }

    public static void extendSurface(SurfaceView surface, boolean extend) {
        Log.i("ExtendDisplay", "extendSurface " + surface + " " + extend);
    }
}
