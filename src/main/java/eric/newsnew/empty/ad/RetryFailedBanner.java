/*
 * Queued on behalf of a failed banner. When run, it asks the manager to retry with the activity
 * held here. The test shows a failed unit replaced after RETRY_MS once a slot id is set.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;

import eric.newsnew.empty.net.NetUtil;

import fm.clear.control.Control.ADPLATFORM;

/**
 * Queued retry. It resets the platform to GDT only with a network connection, but always retries
 * the banner.
 */
final class RetryFailedBanner implements Runnable {

    private AdControl manager;

    private final Activity activity;

    private final ADPLATFORM platform;

    RetryFailedBanner(AdControl manager ,  Activity activity, ADPLATFORM platform) {
        this.manager = manager;
        this.activity = activity;
        this.platform = platform;
    }

    /**
     * Without a network connection the platform keeps its current value.
     */
    @Override
    public final void run() {
        if (NetUtil.isNetworkAvailable(activity)) {
            manager.bannerPlatform = ADPLATFORM.GDT;
        }
        // retryBanner receives only the activity. The platform comes from bannerPlatform as it
        // stands now.
        manager.retryBanner(activity);
    }
}
