/*
 * Covers SDK start-up. InitSDK puts the banner container under the activity's content view and
 * takes GDT slot ids from the online parameters file. With no network, applying the parameters
 * waits for a connectivity broadcast. With EnableLog, Logger output goes to the "FMSD" tag.
 * OnResume can show a hidden banner again, and OnDestroy cancels the delay timer and drops the
 * banner unit.
 */
package eric.newsnew.empty.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import fm.clear.control.Control;
import fm.clear.control.Control.ADPLATFORM;
import fm.clear.control.Control.ADTYPE;

import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;

import eric.newsnew.empty.net.Logger;

public class InitTest extends SdkTest {
    @Test
    public void initSdkAddsTheContainerAndAppliesTheOnlineParameters() throws Exception {
        params("b1", "", "n1");
        Control.InitSDK(activity);
        AdControl control = AdControl.getInstance();
        assertSame(activity.findViewById(android.R.id.content), control.bannerContainer.getParent());
        await(() -> control.bannerUnit != null && control.nativeEnabled);
        // params writes only GDT ids, so GDT becomes the banner platform. Because the splash id
        // was empty, splashPlatform stays NONE.
        assertEquals("b1", control.adConfig.getSlotId(ADPLATFORM.GDT, ADTYPE.BANNER));
        assertEquals("n1", control.adConfig.getSlotId(ADPLATFORM.GDT, ADTYPE.NATIVE));
        assertEquals(ADPLATFORM.GDT, control.bannerPlatform);
        assertEquals(ADPLATFORM.NONE, control.splashPlatform);
        assertEquals(View.VISIBLE, control.bannerContainer.getVisibility());
    }

    @Test
    public void withoutNetworkTheParametersWaitForConnectivity() throws Exception {
        // Keeps the real network info so it can be put back later in the test.
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        NetworkInfo network = manager.getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        params("b1", "", "");
        Control.InitSDK(activity);
        AdControl control = AdControl.getInstance();
        // initTimer being null means the init step has ended. The 200 ms sleep gives background
        // work time, so a null banner shows that nothing loaded without network.
        await(() -> control.initTimer == null);
        Thread.sleep(200);
        await(() -> true);
        assertNull(control.bannerUnit);
        connectivity.setActiveNetworkInfo(network);
        // Restoring the network info alone is not what the test waits on: the CONNECTIVITY_ACTION
        // broadcast is expected to make the SDK fetch the parameters again.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> control.bannerUnit != null);
        // The banner unit's key is the banner slot id taken from the parameters.
        assertEquals("b1", control.bannerUnit.getAdInfo().getKey());
    }

    @Test
    public void enableLogLogsTheIpLookupAndTheLifecycleCalls() throws Exception {
        // Logging is turned on before init so that the IP lookup, answered by the local server,
        // logs 127.0.0.1.
        Control.EnableLog(true);
        params("b1", "", "");
        Control.InitSDK(activity);
        AdControl control = AdControl.getInstance();
        await(() -> control.bannerUnit != null && ShadowLog.getLogsForTag("FMSD").stream()
                .anyMatch(log -> log.msg.equals("info:Network->getInternetIP_当前地址: ip = 127.0.0.1")));
        // Once EnableLog(false) is called, even a direct Logger call writes nothing under the tag.
        Control.EnableLog(false);
        ShadowLog.clear();
        Logger.getInstance().log("info", "test", "silenced");
        assertTrue(ShadowLog.getLogsForTag("FMSD").isEmpty());

        // Hides the banner, then sets showAfterResume so that the next OnResume makes it visible
        // again.
        control.bannerUnit.show(false);
        control.setShowAfterResume(true);
        Control.OnResume(activity);
        assertEquals(View.VISIBLE, control.bannerContainer.getChildAt(0).getVisibility());
        Control.OnPause(activity);
        // Keeps a reference because OnDestroy nulls the field. Scheduling on a cancelled Timer
        // throws IllegalStateException, which proves the timer was cancelled and not just dropped.
        Timer delay = control.delayTimer;
        Control.OnDestroy(activity);
        assertNull(control.delayTimer);
        assertNull(control.bannerUnit);
        assertThrows(IllegalStateException.class, () -> delay.schedule(new TimerTask() {
            public void run() {
            }
        }, 1));
    }
}
