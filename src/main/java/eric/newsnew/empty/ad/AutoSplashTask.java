/*
 * Polls on init's delay timer for a splash platform chosen by applyConfig. Runs before one is
 * chosen do nothing. The first run that sees a platform enables ads, starts the splash for the
 * game and ends the polling.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;
import android.content.Intent;

import fm.clear.control.Control.ADPLATFORM;
import fm.clear.control.MyWebActivity;

import java.util.TimerTask;

/**
 * Runs after a delay. Only when a splash platform is set does it open the splash and tear down its
 * own timer.
 */
final class AutoSplashTask extends TimerTask {

    private final Activity activity;

    private AdControl manager;

    AutoSplashTask(AdControl manager , Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The first check comes SPLASH_CHECK_MS (500 ms) after init, then one follows every 500
        // ms, while applyConfig sets the platform on the UI thread.
        if (manager.splashPlatform != ADPLATFORM.NONE) {
            manager.adsEnabled = true;
            // Two listed packages load the splash in place. Every other package opens it in a
            // separate web activity flagged as splash.
            if (activity.getPackageName().contains("com.lhyy.childrenhamburger") ||
                    activity.getPackageName().contains("com.lhyy.ltm.babysweetmeats")) {
                manager.loadSplash(activity);
            } else {
                Intent intent = new Intent(activity, MyWebActivity.class);
                intent.putExtra("isSplash", true);
                activity.startActivity(intent);
            }
            // The delay timer is only cancelled and cleared inside this branch, when a splash
            // platform is set.
            if (manager.delayTimer != null) {
                manager.delayTimer.purge();
                // Cancelling from inside the timer's own task is allowed: this run finishes, and
                // no further run starts.
                manager.delayTimer.cancel();
                manager.setDelayTimer(null);
            }
        }
    }
}
