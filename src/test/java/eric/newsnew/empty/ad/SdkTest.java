/*
 * Gives every SDK test a fresh world under Robolectric. Each test gets a new temp folder served by
 * a PromotionServer, and system properties point the SDK's service and IP lookup at that server.
 * The AdControl singleton is cleared, and the activity's telephony reports a fixed IMEI with
 * READ_PHONE_STATE granted. Tests then write the online parameters file with params, call
 * Control.InitSDK, and use await to run the main looper until a condition holds.
 */
package eric.newsnew.empty.ad;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import promotion.PromotionServer;

/** Shared set-up: the local promotion service, a fresh AdControl, a game activity with an IMEI. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    /**
     * Files written here are what the PromotionServer serves.
     */
    File served;
    PromotionServer server;
    Activity activity;

    @Before
    public void setUpGame() throws Exception {
        served = Files.createTempDirectory("served").toFile();
        server = new PromotionServer(served);
        System.setProperty("promotion.ws.url", server.serviceUrl());
        System.setProperty("ip.lookup.url", server.ipLookupUrl());
        // Clearing the singleton keeps timers, views and flags from an earlier test out of this
        // one.
        AdControl.instance = null;
        // Granted before the activity is built, so the SDK can read the device id set just below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
    }

    @After
    public void tearDownGame() {
        // Destroying the instance stops this test's timers and views before the server goes down.
        if (AdControl.instance != null)
            AdControl.instance.destroy();
        server.stop();
    }

    /* the online parameters: ad ids for banner, splash and native (an empty one is left out), then pairs */
    void params(String banner, String splash, String nativeId, String... more) throws Exception {
        // For example, params("b1", "", "n1", "k", "v") writes
        // {"newAdIdData":{"switcher":"on","platforms":[{"name":"GDT_BannerId","percent":"b1"},{"name":"GDT_NativeId","percent":"n1"}]},"k":"v"}.
        // The extra arguments must come in pairs, because more[i + 1] is read for each key.
        StringBuilder platforms = new StringBuilder();
        String[][] ids = {{"GDT_BannerId", banner}, {"GDT_FullscreenId", splash}, {"GDT_NativeId", nativeId}};
        for (String[] id : ids)
            if (!id[1].isEmpty())
                platforms.append(platforms.length() == 0 ? "" : ",")
                        .append("{\"name\":\"").append(id[0]).append("\",\"percent\":\"").append(id[1]).append("\"}");
        StringBuilder json = new StringBuilder("{\"newAdIdData\":{\"switcher\":\"on\",\"platforms\":[" + platforms + "]}");
        for (int i = 0; i < more.length; i += 2)
            json.append(",\"").append(more[i]).append("\":\"").append(more[i + 1]).append('"');
        // The file must exist before InitSDK runs.
        Files.write(new File(activity.getFilesDir(), OnlineConfigAgent.FILE_NAME).toPath(), json.append('}').toString().getBytes());
    }

    /**
     * Polls every 20 ms and idles the main looper on each round so that posted callbacks run.
     * After 10 seconds it fails with "timed out". A condition that is already true returns at
     * once, without idling the looper.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The decor view also holds views added with addContentView, so find can see overlays as well
     * as the content.
     */
    View screen() {
        return activity.getWindow().getDecorView();
    }
}
