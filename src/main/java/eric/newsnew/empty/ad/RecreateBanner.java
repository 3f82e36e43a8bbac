/*
 * UI-thread step of a banner refresh. It destroys the current banner, then shows a new one from
 * the arguments that BannerRefreshTask copied on the timer thread.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;

import fm.clear.control.Control.ADPLATFORM;

final class RecreateBanner implements Runnable {

    private BannerRefreshTask outer;

    private final ADPLATFORM platform;

    private final Activity activity;

    /**
     * The clone made on the timer thread, separate from the old unit's own array.
     */
    private final Object[] args;

    RecreateBanner(BannerRefreshTask outer , ADPLATFORM platform ,
                  Activity activity,
                  Object[] args) {
        this.outer = outer;
        this.platform = platform;
        this.activity = activity;
        this.args = args;
    }

    /**
     * The old banner is destroyed and cleared before a new one is shown, so only one banner unit
     * exists at a time.
     */
    @Override
    public final void run() {
        if (outer.manager.bannerUnit != null)
            outer.manager.bannerUnit.onDestroy();
        outer.manager.setBannerUnit(null);
        // The platform is reset to GDT before showing, whatever platform the old banner used.
        outer.manager.bannerPlatform = ADPLATFORM.GDT;
        // The test shows the new banner keeps the first one's arguments and size, for example
        // width 300, and that a fresh bannerTimer is set afterwards.
        outer.manager.showBannerInternal(activity, args);
    }
}
