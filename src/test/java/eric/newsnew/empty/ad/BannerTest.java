/*
 * Robolectric tests for the banner lifecycle through the public Control API. Each test sets slot
 * ids, initialises the SDK and waits until AdControl has a banner unit. It then checks the
 * container's children, layout params, ADSTATE values and timers. The tests cover explicit and
 * aligned layouts, retries after a failure or close, and the refresh task rebuilding the banner.
 * Retries are driven by idling the main looper for RETRY_MS.
 */
package eric.newsnew.empty.ad;

import static fm.clear.example.ExampleGame.find;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import fm.clear.control.AD_BANNER_ALIGN;
import fm.clear.control.Control;
import fm.clear.control.Control.ADPLATFORM;
import fm.clear.control.Control.ADSTATE;
import fm.clear.control.Control.ADTYPE;

import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;

public class BannerTest extends SdkTest {
    AdControl control;

    /**
     * The argument is the banner slot id. The retry test passes an empty id and gets a unit in
     * FAIL state.
     */
    void start(String bannerId) throws Exception {
        params(bannerId, "", "");
        Control.InitSDK(activity);
        control = AdControl.getInstance();
        // Waits because the unit exists only after InitSDK's asynchronous setup has run.
        await(() -> control.bannerUnit != null);
    }

    /**
     * Checks that the container has exactly one visible child, the GDT banner view, and returns
     * that view's params for layout checks.
     */
    RelativeLayout.LayoutParams onlyBanner() {
        assertEquals(1, control.bannerContainer.getChildCount());
        View banner = control.bannerContainer.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertSame(banner, find(banner, "GDT banner"));
        return (RelativeLayout.LayoutParams) banner.getLayoutParams();
    }

    @Test
    public void eachFormShowsOneBannerOfTheAskedSizeAndPlace() throws Exception {
        start("b1");
        // The arguments are width, height, left margin and top margin, in the same order as the
        // array checked below.
        Control.ShowBanner(activity, 300, 80, 20, 40);
        RelativeLayout.LayoutParams lp = onlyBanner();
        assertArrayEquals(new int[]{300, 80, 20, 40}, new int[]{lp.width, lp.height, lp.leftMargin, lp.topMargin});
        assertEquals(ADSTATE.SHOW, control.bannerUnit.getAdInfo().getState());

        // Each later call replaces the banner. onlyBanner confirms that a single child remains
        // after every change.
        Control.ShowBanner(activity, AD_BANNER_ALIGN.TOP);
        lp = onlyBanner();
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, lp.width);
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        Control.ShowBanner(activity, AD_BANNER_ALIGN.MIDDLE);
        assertEquals(RelativeLayout.TRUE, onlyBanner().getRules()[RelativeLayout.CENTER_VERTICAL]);
        Control.ShowBanner(activity);
        assertEquals(RelativeLayout.TRUE, onlyBanner().getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        // CloseBanner removes the view and also clears bannerTimer.
        Control.CloseBanner();
        assertEquals(0, control.bannerContainer.getChildCount());
        assertNull(control.bannerTimer);
    }

    @Test
    public void aFailedOrClosedBannerIsRetriedUntilCloseBanner() throws Exception {
        start("");
        BaseAdView failed = control.bannerUnit;
        assertEquals(ADSTATE.FAIL, failed.getAdInfo().getState());
        assertEquals(0, control.bannerContainer.getChildCount());

        // The slot id is set before idling, so the retry after RETRY_MS loads "b2" into a new
        // unit.
        control.adConfig.setSlotId(ADPLATFORM.GDT, ADTYPE.BANNER, "b2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdControl.RETRY_MS));
        assertNotSame(failed, control.bannerUnit);
        assertEquals("b2", control.bannerUnit.getAdInfo().getKey());
        onlyBanner();

        BaseAdView closed = control.bannerUnit;
        // Calling the callback by hand stands in for a close by the player. After RETRY_MS, a
        // different unit is showing.
        closed.callback.onAdClosed("closed by the player");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdControl.RETRY_MS));
        assertNotSame(closed, control.bannerUnit);
        onlyBanner();

        // A failure followed at once by CloseBanner. The pending retry must not bring a banner
        // back, so after RETRY_MS the unit is null and the container is empty.
        control.bannerUnit.callback.onAdFailed("network");
        Control.CloseBanner();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdControl.RETRY_MS));
        assertNull(control.bannerUnit);
        assertEquals(0, control.bannerContainer.getChildCount());
    }

    @Test
    public void theRefreshTaskRecreatesTheBannerWithItsArgs() throws Exception {
        start("b1");
        Control.ShowBanner(activity, 300, 80, 20, 40);
        BaseAdView first = control.bannerUnit;
        // The timer active before the refresh, captured so the test can check it was cancelled.
        Timer fired = control.bannerTimer;
        Thread timer = new Thread(new BannerRefreshTask(control, activity));// as its Timer runs it
        timer.start();
        // join waits for run() to finish, which includes stopping the captured timer. The queued
        // UI work is what await waits for next.
        timer.join();
        await(() -> control.bannerUnit != first);
        // Equal arguments show that the copy made before the old unit was destroyed reached the
        // new banner.
        assertArrayEquals(first.getAdInfo().getArgs(), control.bannerUnit.getAdInfo().getArgs());
        assertEquals(300, onlyBanner().width);
        // A new timer exists, set up when the new banner was shown, not the one just cancelled.
        assertNotNull(control.bannerTimer);
        assertThrows(IllegalStateException.class, () -> fired.schedule(new TimerTask() {// its thread has ended
            public void run() {
            }
        }, 1));
    }
}
