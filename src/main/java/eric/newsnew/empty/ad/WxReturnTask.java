/*
 * Timer task that runs after a return from WeChat. It sets showAfterResume on the timer thread,
 * then queues RestoreBannerAfterWx on the UI thread to rebuild the banner and stop wxLaunchTimer.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;

import java.util.TimerTask;

final class WxReturnTask extends TimerTask {

    /**
     * Package-visible so RestoreBannerAfterWx can reach the manager through this task.
     */
    AdControl manager;

    private final Activity activity;

    WxReturnTask(AdControl manager ,  Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The flag is set right away on the timer thread, before the UI work is queued.
        manager.setShowAfterResume(true);
        activity.runOnUiThread(new RestoreBannerAfterWx(this,activity));
    }
}
