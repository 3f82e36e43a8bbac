/*
 * Tests the program cards driven by the online parameters. WXIsShow switches the feature and
 * WXData points at a JSON list of programs and images on the local server. Once downloaded, each
 * program's image is kept in the files dir under its title, and getImageWX returns that path or ""
 * when it is missing. showSecondHome opens a popup of cards over a background and hides the
 * banner; a card tap opens its weixin URL and closes the popup. showToWX, the once-per-day close
 * icon and showWXRead are covered too.
 */
package eric.newsnew.empty.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import eric.newsnew.empty.net.JsonDownloadTask;

import fm.clear.control.Control;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)// real image decoding: a missing file decodes to null
public class WxTest extends SdkTest {
    /**
     * The URL of the first program, which a tap on its card or a direct open is expected to start.
     */
    static final String OPEN_A = "weixin://dl/business/?appid=wxa&path=pages/a";
    AdControl control;

    /* two programs (the second switched off) and a named image; images listed in missing are not served */
    void start(String wxIsShow, String... missing) throws Exception {
        // Serves 40 by 30 PNGs for a, b and home. Names given in missing are deleted instead, so
        // their downloads find nothing.
        for (String image : new String[]{"a", "b", "home"})
            if (!java.util.Arrays.asList(missing).contains(image))
                ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(served, image + ".png"));
            else
                new File(served, image + ".png").delete();
        String url = server.url();
        // The first program is named home with title cardA. The second has title cardB and visible
        // false, and images.firstHome names a separate image.
        Files.write(new File(served, "wx.json").toPath(), ("{\"programs\":["
                + "{\"name\":\"home\",\"title\":\"cardA\",\"url\":\"" + OPEN_A + "\",\"desc\":\"Read A\",\"image\":\"" + url + "/a.png\"},"
                + "{\"name\":\"second\",\"title\":\"cardB\",\"url\":\"weixin://b\",\"visible\":false,\"image\":\"" + url + "/b.png\"}],"
                + "\"images\":{\"firstHome\":\"" + url + "/home.png\"}}").getBytes());
        // WXIsShow and WXData go in as extra top-level pairs of the online parameters.
        params("b1", "", "", "WXIsShow", wxIsShow, "WXData", url + "/wx.json");
        Control.InitSDK(activity);
        control = AdControl.getInstance();
        await(() -> control.bannerUnit != null);
    }

    String opened() {
        // getNextStartedActivity consumes the intent, so each call sees only activities started
        // since the last one; null means nothing was opened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void theListIsDownloadedAndTheCardOpensTheProgram() throws Exception {
        start("on");
        // cardB's image is downloaded even though that program is switched off. The one-argument
        // form is expected to be non-empty once its image has arrived.
        await(() -> !Control.getImageWX(activity, "cardB").isEmpty() && !Control.getImageWX(activity).isEmpty());
        // The image is saved in the files dir as the title plus ".png".
        assertEquals(new File(activity.getFilesDir(), "cardA.png").getAbsolutePath(), Control.getImageWX(activity, "cardA"));
        assertEquals("", Control.getImageWX(activity, "unknown"));
        // switchWX looks programs up by name: home is visible, but second has visible false.
        assertTrue(Control.switchWX(activity, "home"));
        assertFalse(Control.switchWX(activity, "second"));

        Control.showSecondHome(activity);
        assertTrue(control.popupWindow.isShowing());
        assertEquals(View.VISIBLE, control.popupBackground.getVisibility());
        // The banner's view is hidden while the popup shows. In the first row, child 0 is the
        // card, and tapping it opens OPEN_A and closes the popup.
        assertEquals(View.GONE, control.bannerContainer.getChildAt(0).getVisibility());
        ((ViewGroup) control.popupLayout.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(OPEN_A, opened());
        assertFalse(control.popupWindow.isShowing());
        assertEquals(View.GONE, control.popupBackground.getVisibility());
    }

    @Test
    public void theCloseIconOpensOncePerDayAndTheBannerComesBack() throws Exception {
        start("on");
        await(() -> !Control.getImageWX(activity, "cardA").isEmpty());
        // Child 1 is the close icon. Its first tap opens OPEN_A, and a second tap on the same day
        // opens nothing, so opened() gives null.
        for (String expected : new String[]{OPEN_A, null}) {
            Control.showSecondHome(activity);
            assertTrue(control.popupWindow.isShowing());
            ((ViewGroup) control.popupLayout.getChildAt(0)).getChildAt(1).performClick();
            assertEquals(expected, opened());
        }

        Control.showToWX(activity);
        assertEquals(OPEN_A, opened());
        // showToWX hides the current banner. Once wxLaunchTimer has run, a new banner unit takes
        // its place, and the next OnResume shows it and clears showAfterResume.
        BaseAdView hidden = control.bannerUnit;
        assertEquals(View.GONE, control.bannerContainer.getChildAt(0).getVisibility());
        await(() -> control.wxLaunchTimer == null);
        assertNotSame(hidden, control.bannerUnit);
        Control.OnResume(activity);
        assertEquals(View.VISIBLE, control.bannerContainer.getChildAt(0).getVisibility());
        assertFalse(control.showAfterResume);

        Control.showWXRead(activity);
        // The toast text is the first program's desc.
        assertEquals("Read A", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchedOffOrWithoutItsImageNoCardShowsUntilTheImageIsThere() throws Exception {
        start("off");
        // With the feature off, no image is fetched and showSecondHome never creates the popup.
        Thread.sleep(300);
        await(() -> true);
        assertEquals("", Control.getImageWX(activity, "cardA"));
        Control.showSecondHome(activity);
        assertNull(control.popupWindow);

        // Resets the singleton so the same test can start again; the served folder and server are
        // kept.
        AdControl.instance.destroy();
        AdControl.instance = null;
        start("on", "b");
        await(() -> !Control.getImageWX(activity).isEmpty());// the cards' batch, with b missing, has ended before
        // cardA is empty too, even though a.png was served: one missing image leaves every card in
        // the batch without a file.
        assertEquals("", Control.getImageWX(activity, "cardA"));
        assertEquals("", Control.getImageWX(activity, "cardB"));
        Control.showSecondHome(activity);
        assertNull(control.popupWindow);
        // Writing the file straight into the files dir is enough, because showSecondHome checks
        // for the image on disk each time it is called.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(activity.getFilesDir(), "cardA.png"));
        Control.showSecondHome(activity);
        assertTrue(control.popupWindow.isShowing());
    }

    @Test
    public void theListDownloadTakesAPlainUrl() throws Exception {
        Files.write(new File(served, "wx.json").toPath(), "{\"programs\":[]}".getBytes());
        String[] got = new String[1];
        JsonDownloadTask task = new JsonDownloadTask(3000, false);
        task.setListener(json -> got[0] = json);
        // Given a plain URL string, the listener receives the body exactly as served.
        task.execute(server.url() + "/wx.json");
        await(() -> got[0] != null);
        assertEquals("{\"programs\":[]}", got[0]);
    }
}
