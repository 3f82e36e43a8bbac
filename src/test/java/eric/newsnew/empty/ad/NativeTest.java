/*
 * Checks every ShowNative overload. Each call lays out one native view, found by its text "GDT
 * native ad\nn1", with width, height and margins worked out from the gravity, size, offsets and
 * alignment given. CloseNative removes the view and clears readiness. With an empty native slot id
 * the unit ends in FAIL, and with nativeEnabled false nothing appears even when an id is set.
 */
package eric.newsnew.empty.ad;

import static fm.clear.example.ExampleGame.find;
import static org.junit.Assert.*;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import eric.newsnew.empty.net.ScreenUtil;

import fm.clear.control.AD_BANNER_ALIGN;
import fm.clear.control.Control;
import fm.clear.control.Control.ADSTATE;

import org.junit.Test;

public class NativeTest extends SdkTest {
    AdControl start(String nativeId) throws Exception {
        params("b1", "", nativeId);
        Control.InitSDK(activity);
        AdControl control = AdControl.getInstance();
        // Waits for nativeEnabled as well, because native calls made before it is set show
        // nothing.
        await(() -> control.bannerUnit != null && control.nativeEnabled);
        return control;
    }

    FrameLayout.LayoutParams shown() {
        assertTrue(Control.IsNativeReady(activity));
        // The view is found by its text, which is the platform label and the slot id on two lines.
        return (FrameLayout.LayoutParams) find(screen(), "GDT native ad\nn1").getLayoutParams();
    }

    @Test
    public void eachFormShowsOneNativeAdOfTheAskedSizeAndPlace() throws Exception {
        start("n1");
        int width = ScreenUtil.screenWidth, height = ScreenUtil.screenHeight;
        // With TOP|LEFT, the last argument 30 becomes the left margin and the top margin stays 0.
        Control.ShowNative(activity, false, 400, 200, Gravity.TOP | Gravity.LEFT, 30);
        FrameLayout.LayoutParams lp = shown();
        assertArrayEquals(new int[]{400, 200, 30, 0}, new int[]{lp.width, lp.height, lp.leftMargin, lp.topMargin});

        // CENTER centres the ad and then shifts it. For example, on a 1080 by 1920 screen the
        // expected margins are left 340 + 8 = 348 and top 860 + 26 = 886.
        Control.ShowNative(activity, false, Gravity.CENTER, 400, 200, 10, 20, 5, 6, 7);
        lp = shown();
        assertEquals((width - 400) / 2 + 8, lp.leftMargin);
        assertEquals((height - 200) / 2 + 26, lp.topMargin);

        // BOTTOM alignment puts the top margin at the screen height minus the ad height, and 15
        // becomes the left margin.
        Control.ShowNative(activity, false, Gravity.LEFT | Gravity.TOP, 400, 200, 15, AD_BANNER_ALIGN.BOTTOM);
        lp = shown();
        assertArrayEquals(new int[]{15, height - 200}, new int[]{lp.leftMargin, lp.topMargin});

        // In this form, with true and CUSTOM, the width is expected to be MATCH_PARENT rather than
        // 400.
        Control.ShowNative(activity, true, Gravity.CENTER, 400, 200, 0, AD_BANNER_ALIGN.CUSTOM);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, shown().width);

        Control.CloseNative();
        assertNull(find(screen(), "native ad"));
        assertFalse(Control.IsNativeReady(activity));
    }

    @Test
    public void anEmptySlotIdOrDisabledNativeAdsShowNothing() throws Exception {
        AdControl control = start("");
        // With an empty slot id a native unit is still created, but its state is FAIL and no view
        // is added.
        Control.ShowNative(activity, true, 400, 200, Gravity.CENTER, 0);
        assertEquals(ADSTATE.FAIL, control.nativeUnit.getNativeInfo().getState());
        assertFalse(Control.IsNativeReady(activity));
        assertNull(find(screen(), "native ad"));

        // Loads a native id straight into adConfig, so the only thing left blocking ShowNative is
        // the nativeEnabled flag.
        control.adConfig.loadPlatforms("{\"switcher\":\"on\",\"platforms\":[{\"name\":\"GDT_NativeId\",\"percent\":\"n1\"}]}");
        control.nativeEnabled = false;
        Control.ShowNative(activity, true, 400, 200, Gravity.CENTER, 0);
        assertNull(find(screen(), "native ad"));
        assertFalse(Control.IsNativeReady(activity));
    }
}
