/*
 * One-shot timer task that starts the banner and the online config. The WeChat check picks the
 * path. In one path the banner loads now and the config callback only logs. In the other the
 * banner is just marked allowed and a loading callback starts it if the config brings no data.
 * Network availability decides between fetching and listening. Afterwards the task stops and
 * clears the manager's initTimer.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;

import eric.newsnew.empty.net.NetUtil;

import java.util.TimerTask;

final class OnlineConfigTask extends TimerTask {

    private final Activity activity;

    /**
     * Package-visible so the config callbacks can reach the manager through this task.
     */
    AdControl manager;

    OnlineConfigTask(AdControl manager ,Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    /**
     * If the WeChat check passes, the banner loads at once. Otherwise the banner is only marked
     * allowed, and loading waits for the config callback.
     */
    @Override
    public final void run() {
        if (AdControl.isWeChatInstalled(manager,activity)) {
            AdControl.loadBanner(manager,activity);
            // With a network connection the config is fetched. Without one, a listener waits for
            // it.
            if (NetUtil.isNetworkAvailable(activity)) {
                manager.onlineConfig.fetchConfig(activity, new FetchedConfigLogger(this));
            } else {
                manager.onlineConfig.listenConfig(activity, new ListenedConfigLogger(this));
            }

        } else {
            AdControl.setBannerAllowed(manager,true);
            if (NetUtil.isNetworkAvailable(activity)) {
                manager.onlineConfig.fetchConfig(activity, new FetchedConfigLoader(this,activity));
            } else {
                manager.onlineConfig.listenConfig(activity, new ListenedConfigLoader(this,activity));
            }
        }
        // Runs once, then cancels and clears its own timer.
        if (manager.initTimer != null) {
            manager.initTimer.purge();
            manager.initTimer.cancel();
            manager.setInitTimer(null);
        }
    }
}
