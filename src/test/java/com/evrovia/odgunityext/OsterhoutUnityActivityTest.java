/*
 * Robolectric tests that start UnityExampleActivity, whose onCreate calls
 * OsterhoutUnityActivity.getInstance().init(). Each test then drains the main looper and checks
 * the results through ShadowLog messages under three tags: "ExtendDisplay" and "S3DView" from the
 * stubs, and "OsterhoutUnityActivity". ShadowBuild.setModel picks between the X6 path and the path
 * for other models.
 */
package com.evrovia.odgunityext;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.unity3d.player.UnityPlayer;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OsterhoutUnityActivityTest {
    @Before
    public void freshInstance() {
        // The static "instance" field is cleared before every test, so no test starts with an
        // object left over from an earlier one.
        ReflectionHelpers.setStaticField(OsterhoutUnityActivity.class, "instance", null);
    }

    private static UnityExampleActivity start() {
        UnityExampleActivity activity = Robolectric.buildActivity(UnityExampleActivity.class).setup().get();
        // Posted work, such as fragment transactions, runs only when the looper is idled, so the
        // assertions would otherwise see state from before init finished.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static List<String> logs(String tag) {
        // Messages come back in the order they were logged, which lets later tests index with
        // get(0) and get(1).
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).toList();
    }

    @Test
    public void initAddsTheFragmentOnce() {
        Activity activity = start();
        OsterhoutUnityActivity.getInstance().init();
        // A second init() after the first has settled must log "already added" and leave the same
        // object under the tag "ODGUnityExt".
        shadowOf(getMainLooper()).idle();
        assertSame(OsterhoutUnityActivity.getInstance(), activity.getFragmentManager().findFragmentByTag("ODGUnityExt"));
        assertTrue(logs("OsterhoutUnityActivity").contains("OsterhoutUnityActivity already added to Unity player"));
    }

    @Test
    public void extendsWindowAndSurfaceOnOtherModels() {
        UnityExampleActivity activity = start();
        List<String> logs = logs("ExtendDisplay");
        assertEquals("extendWindow " + activity.getWindow() + " true", logs.get(0));
        // Layout changes a view's text, not its hash.
        String surface = Integer.toHexString(System.identityHashCode(activity.surfaceView));
        // The text that follows the hash (flags and bounds) can vary, so the regex checks only the
        // identity and the trailing true.
        assertTrue(logs.get(1).matches("extendSurface android.view.SurfaceView\\{" + surface + " .* true"));
    }

    @Test
    public void wrapsTheHolderInS3DViewOnX6() {
        ShadowBuild.setModel("X6");
        UnityExampleActivity activity = start();
        assertEquals(List.of("S3DView " + activity.surfaceView.getHolder()), logs("S3DView"));
        // On X6 no ExtendDisplay call is logged at all.
        assertEquals(List.of(), logs("ExtendDisplay"));
    }

    @Test
    public void warnsWithoutSurfaceView() {
        ShadowBuild.setModel("X6");
        // A bare Activity has no content view, so there is no SurfaceView anywhere under it.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        OsterhoutUnityActivity.getInstance().init();
        shadowOf(getMainLooper()).idle();
        assertTrue(logs("OsterhoutUnityActivity").contains("No SurfaceView found in Unity view hierarchy."));
    }
}
