/*
 * Runs on the UI thread after a return from WeChat. If a banner exists, it is rebuilt from a copy
 * of its own arguments with the platform set to GDT. Then showAfterResume is set and wxLaunchTimer
 * is stopped and cleared.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;

import fm.clear.control.Control.ADPLATFORM;

final class RestoreBannerAfterWx implements Runnable {

    /**
     * The task that queued this runnable. Its manager field holds the banner state changed here.
     */
    private WxReturnTask outer;

    private final Activity activity;

    RestoreBannerAfterWx(WxReturnTask outer , Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The arguments are copied before the unit is destroyed, so the new banner reuses them.
        if (outer.manager.bannerUnit != null) {
            Object[] args = outer.manager.bannerUnit.getAdInfo().getArgs().clone();
            outer.manager.bannerUnit.onDestroy();
            outer.manager.setBannerUnit(null);
            outer.manager.bannerPlatform = ADPLATFORM.GDT;
            // The new banner is requested with the same arguments as the one just destroyed.
            outer.manager.showBannerInternal(activity, args);
        }
        // The flag is set again on the UI thread, after the banner swap.
        outer.manager.setShowAfterResume(true);
        // Runs once, then cancels and clears the timer that scheduled it.
        if (outer.manager.wxLaunchTimer != null) {
            outer.manager.wxLaunchTimer.purge();
            outer.manager.wxLaunchTimer.cancel();
            outer.manager.setWxLaunchTimer(null);
        }
    }
}
