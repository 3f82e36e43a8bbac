/*
 * Checks how the promotion service's blacklist check turns ads on or off. With "blacklistChannel"
 * set in the online parameters, the first init still shows ads. The service's answer for the
 * device's IMEI then comes to contain ">0<", and a second init turns native ads off and hides the
 * banner. A stopped service or an answer that is not XML leaves ads off from the start. The last
 * test also calls XmlDownloadTask directly with a plain URL string.
 */
package eric.newsnew.empty.ad;

import static org.junit.Assert.*;

import android.view.Gravity;
import android.view.View;

import eric.newsnew.empty.net.XmlDownloadTask;

import fm.clear.control.Control;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.Test;

public class BlacklistTest extends SdkTest {
    @Test
    public void aListedChannelAddsTheDeviceAndTheNextCheckTurnsAdsOff() throws Exception {
        params("b1", "", "n1", "blacklistChannel", "other,example");
        Control.InitSDK(activity);
        AdControl control = AdControl.getInstance();
        // Waits until init has applied the online parameters; at this point ads are still on.
        await(() -> control.nativeEnabled && control.bannerUnit != null);
        assertEquals(View.VISIBLE, control.bannerContainer.getVisibility());
        // This IMEI is the device id that SdkTest gives the telephony shadow, so the query reads
        // the record made for this device.
        URL check = new URL(server.serviceUrl() + "/CheckBlackList?sIMEI=860000000000001");
        // The "\\A" delimiter reads the whole response as one token. A failed request counts as
        // "not yet", so polling goes on until the answer changes or await times out.
        await(() -> {
            try (Scanner answer = new Scanner(check.openStream())) {
                return answer.useDelimiter("\\A").next().contains(">0<");
            } catch (Exception e) {
                return false;
            }
        });

        // A second init on the same singleton runs the check again, and this time it turns ads
        // off.
        Control.InitSDK(activity);
        await(() -> !control.nativeEnabled && control.bannerContainer.getVisibility() == View.GONE);
        Control.ShowNative(activity, true, 400, 200, Gravity.CENTER, 0);
        // With native ads off, ShowNative never creates a native unit.
        assertNull(control.nativeUnit);
    }

    @Test
    public void withTheServiceDownAdsAreOff() throws Exception {
        // Stopping the server before init makes the blacklist request fail.
        server.stop();
        params("b1", "", "n1");
        Control.InitSDK(activity);
        AdControl control = AdControl.getInstance();
        await(() -> control.bannerUnit != null && control.bannerContainer.getVisibility() == View.GONE);
        assertFalse(control.nativeEnabled);
    }

    @Test
    public void anAnswerThatIsNoXmlTurnsAdsOffAndTheTaskTakesAPlainUrl() throws Exception {
        new File(served, "bad").mkdir();
        Files.write(new File(served, "bad/CheckBlackList").toPath(), "not xml".getBytes());
        // Points the service at a folder whose CheckBlackList file holds plain text. SdkTest sets
        // this property again before every test, so the override lasts for this test only.
        System.setProperty("promotion.ws.url", server.url() + "/bad");
        params("b1", "", "n1");
        Control.InitSDK(activity);
        AdControl control = AdControl.getInstance();
        await(() -> control.bannerUnit != null && control.bannerContainer.getVisibility() == View.GONE);
        assertFalse(control.nativeEnabled);

        String[] got = new String[2];
        XmlDownloadTask task = new XmlDownloadTask(3000);
        task.setListener((data, status) -> { got[0] = data; got[1] = status; });
        // The listener receives the data and a status string; for this request the expected pair
        // is {"1", "ready"}.
        task.execute(server.serviceUrl() + "/CheckBlackList?sIMEI=1");
        await(() -> got[1] != null);
        assertArrayEquals(new String[]{"1", "ready"}, got);
    }
}
