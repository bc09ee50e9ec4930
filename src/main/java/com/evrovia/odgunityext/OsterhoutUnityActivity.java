/*
 * A headless fragment that joins the current Unity activity, finds the SurfaceView Unity renders
 * into, and prepares it for output. getInstance lazily creates the one shared instance and reads
 * the device model once. init must follow, adding that instance to the activity's fragment
 * manager, which later leads to onAttach. onAttach searches the decor view's first child for a
 * SurfaceView, puts it in media-overlay Z order, then picks a display path by model.
 */
package com.evrovia.odgunityext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.evrovia.api.ext.ExtendDisplay;
import com.ti.s3d.S3DView;
import com.unity3d.player.UnityPlayer;

public class OsterhoutUnityActivity extends Fragment {
    private static final String TAG = "OsterhoutUnityActivity";

    private ViewGroup mUnityView = null;
    private SurfaceView mSurfaceView = null;

    @SuppressLint("StaticFieldLeak")
    private static OsterhoutUnityActivity instance = null;
    private S3DView s3dView;
    private static String deviceModelName;

    public static OsterhoutUnityActivity getInstance(){
        if(instance == null) {
            instance = new OsterhoutUnityActivity();
            deviceModelName = Build.MODEL;

            Log.d(TAG, "ODG model name: " + deviceModelName);
        }

        return instance;
    }

    public void init() {
        // Checks the shared instance rather than this, so a second call does not add it again;
        // commit only schedules the transaction, so onAttach runs later.
        if(!instance.isAdded()) {

            FragmentManager manager = UnityPlayer.currentActivity.getFragmentManager();
            manager.beginTransaction().add(instance, "ODGUnityExt").commit();
        }
        else {

            Log.e(TAG, "OsterhoutUnityActivity already added to Unity player");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();

        // An empty decor view gives null here, and setup stops with nothing changed.
        mUnityView = (ViewGroup)decorView.getChildAt(0);
        if (mUnityView == null) {
            Log.e(TAG, "Error: Could not find top view.");
            return;
        }
        Log.i(TAG, "Top view is " + mUnityView.toString() + ".");

        // When no SurfaceView is found, s3dView stays null and neither display path runs.
        mSurfaceView = findSurfaceView(mUnityView);
        if (mSurfaceView == null) {
            Log.w(TAG, "No SurfaceView found in Unity view hierarchy.");
            return;
        } else {

            Log.i(TAG, "Found SurfaceView " + mSurfaceView.toString() + ".");
            mSurfaceView.setZOrderMediaOverlay(true);

        }

        // Only an exact, case-sensitive match wraps the surface holder in an S3DView; any other
        // model extends both the window and the surface instead.
        if(deviceModelName.equals("X6")) {
            s3dView = new S3DView(mSurfaceView.getHolder());
        }
        else {
            ExtendDisplay.extendWindow(getActivity().getWindow(), true);
            ExtendDisplay.extendSurface(mSurfaceView, true);
        }
    }

    /**
     * Recursive helper method to locate any SurfaceView objects in the Unity activity view hierarchy.
     */
    private SurfaceView findSurfaceView(View v) {
        // Searches depth-first in child order and returns the first match.
        if (v == null) {
            return null;
        }

        if (v instanceof SurfaceView) {
            return (SurfaceView)v;
        }

        if (v instanceof ViewGroup) {
            int childCount = ((ViewGroup)v).getChildCount();
            for (int i = 0; i < childCount; ++i) {
                SurfaceView ret = findSurfaceView(((ViewGroup)v).getChildAt(i));
                if (ret != null) {
                    return ret;
                }
            }

            return null;
        }

        return null;
    }
}
