/*
 * Tests splash ads. With a splash id, init starts MyWebActivity with isSplash set. That activity
 * loads a splash only while it is resumed, keeps one ad across a pause and resume, ignores the
 * back key, and finishes when the splash is clicked, even though the banner has failed. ShowSplash
 * reports ready, show and close to its callback, forces portrait while the ad shows, and restores
 * the earlier orientation on close. Without a splash id nothing is started and ShowSplash reports
 * only fail.
 */
package eric.newsnew.empty.ad;

import static fm.clear.example.ExampleGame.find;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import fm.clear.control.ADStateCallback;
import fm.clear.control.Control;
import fm.clear.control.Control.ADPLATFORM;
import fm.clear.control.Control.ADSTATE;
import fm.clear.control.MyWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashTest extends SdkTest {
    /**
     * Records callback events in the order they arrive, so the tests can compare exact sequences.
     */
    final List<String> seen = new ArrayList<String>();
    final ADStateCallback callback = new ADStateCallback() {
        public void ready() { seen.add("ready"); }
        public void show() { seen.add("show"); }
        public void close() { seen.add("close"); }
        public void fail() { seen.add("fail"); }
    };

    AdControl start(String bannerId, String splashId) throws Exception {
        params(bannerId, splashId, "");
        Control.InitSDK(activity);
        AdControl control = AdControl.getInstance();
        // bannerUnit is set even when the banner id is empty, as in the first test, so it marks
        // the end of init.
        await(() -> control.bannerUnit != null);
        return control;
    }

    @Test
    public void theAutomaticSplashOpensMyWebActivityWhichFinishesOnCloseNotOnABannerFailure() throws Exception {
        AdControl control = start("", "s1");
        await(() -> control.delayTimer == null);// cleared once MyWebActivity has been started
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), intent.getComponent().getClassName());
        // This extra is what puts MyWebActivity into splash mode.
        assertTrue(intent.getBooleanExtra("isSplash", false));

        // The activity is set up and then paused at once, before its own delay has passed.
        ActivityController<MyWebActivity> screen = Robolectric.buildActivity(MyWebActivity.class, intent).setup().pause();
        Thread.sleep(400);// paused before its 300 ms: no ad, until it resumes
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(control.splashUnit);
        screen.resume();
        // The splash is loaded only after the activity resumes.
        await(control::isSplashReady);
        BaseAdSplash shown = control.splashUnit;
        screen.pause().resume();// back from another screen: still the one ad
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        // Seeing the same object proves that the extra resume did not load a second splash.
        assertSame(shown, control.splashUnit);
        MyWebActivity web = screen.get();
        // The banner id was empty, so the banner is in FAIL, yet the activity stays open.
        assertEquals(ADSTATE.FAIL, control.bannerUnit.getAdInfo().getState());
        // Back is ignored while the splash is up.
        web.onBackPressed();
        assertFalse(web.isFinishing());
        // Clicking the splash closes it, which finishes the activity and clears readiness.
        find(web.getWindow().getDecorView(), "GDT splash").performClick();
        assertTrue(web.isFinishing());
        assertFalse(control.isSplashReady());
    }

    @Test
    public void showSplashReportsReadyShowAndCloseAndRestoresLandscape() throws Exception {
        AdControl control = start("b1", "s1");
        assertFalse(Control.IsSplashReady(activity));
        // Landscape is set first so that the restore on close can be checked.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Control.ShowSplash(activity, callback);
        // ready and show arrive during the ShowSplash call itself, before it returns.
        assertEquals(List.of("ready", "show"), seen);
        assertTrue(Control.IsSplashReady(activity));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Tapping Skip closes the splash, adds close, removes its view and restores landscape.
        find(screen(), "Skip").performClick();
        assertEquals(List.of("ready", "show", "close"), seen);
        assertNull(find(screen(), "GDT splash"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(ADPLATFORM.GDT, control.splashPlatform);
    }

    @Test
    public void withoutASplashIdNothingOpensAndShowSplashFails() throws Exception {
        AdControl control = start("b1", "");
        // Waits three check periods, long enough for an automatic splash to have started had there
        // been an id. delayTimer is still set, because it is cleared only when MyWebActivity
        // starts.
        Thread.sleep(3 * AdControl.SPLASH_CHECK_MS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(control.delayTimer);
        Control.ShowSplash(activity, callback);
        // Only fail is reported; there is no ready first.
        assertEquals(List.of("fail"), seen);
        assertFalse(Control.IsSplashReady(activity));
    }
}
