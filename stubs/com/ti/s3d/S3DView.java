// Stand-in for the stereo-3D display device: logs the surface holder it wraps.
package com.ti.s3d;

import android.util.Log;
import android.view.SurfaceHolder;

public class S3DView {
    public S3DView(SurfaceHolder holder) {
        Log.i("S3DView", "S3DView " + holder);
    }
}
