/*
 * Timer task that ends one banner refresh cycle. On the timer thread it reads the banner's
 * platform, copies its arguments and chooses by refresh type. It then queues RecreateBanner or
 * RemoveBanner on the UI thread and stops the timer that ran it. It shares the manager's
 * bannerUnit and bannerTimer with those UI-thread runnables, which change them later.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;

import fm.clear.control.Control.ADPLATFORM;

import java.util.Timer;
import java.util.TimerTask;

/* banner loop时间到,重新刷新广告 */
final class BannerRefreshTask extends TimerTask {

    /**
     * Package-visible so RecreateBanner and RemoveBanner can reach the manager through this task.
     */
    AdControl manager;

    private final Activity activity;

    BannerRefreshTask(AdControl manager ,  Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The timer that fired this task is taken and the field cleared first, so the cleanup below
        // ends this timer's thread and leaves the one that the new banner sets.
        final Timer timer = manager.bannerTimer;
        manager.setBannerTimer(null);
        // With no banner unit nothing is queued, but the captured timer is still stopped below.
        if (manager.bannerUnit != null) {
            final ADPLATFORM platform = manager.bannerUnit.getAdInfo().getPlatform();
            // The arguments are copied here because the banner unit is destroyed on the UI thread
            // before they are used.
            final Object[] args = manager.bannerUnit.getAdInfo().getArgs().clone();
            // Refresh type 0 recreates the banner. Any other type only removes it.
            if (manager.bannerUnit.getAdInfo().getRefreshType() == 0) {
                activity.runOnUiThread(new RecreateBanner(this, platform, activity, args));
            } else {
                activity.runOnUiThread(new RemoveBanner(this, platform));
            }
        }
        if (timer != null) {
            // cancel() ends the timer's thread. The test checks that scheduling on that timer
            // afterwards throws IllegalStateException.
            timer.purge();
            timer.cancel();
        }
    }
}
