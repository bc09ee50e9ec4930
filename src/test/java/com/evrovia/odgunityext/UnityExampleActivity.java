/*
 * A minimal host activity that the tests launch in Unity's place.
 */
package com.evrovia.odgunityext;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

// Does Unity's part: shows a SurfaceView in a FrameLayout and calls the plug-in as a game's script would.
public class UnityExampleActivity extends Activity {
    /**
     * Package-private so the tests can compare their logs with this view and its holder.
     */
    SurfaceView surfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout unityView = new FrameLayout(this);
        surfaceView = new SurfaceView(this);
        unityView.addView(surfaceView);
        setContentView(unityView);
        // This is assigned before init() runs, matching the order warnsWithoutSurfaceView uses.
        UnityPlayer.currentActivity = this;
        OsterhoutUnityActivity.getInstance().init();
    }
}
