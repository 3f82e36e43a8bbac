/*
 * UI-thread step of a refresh for nonzero refresh types. It ends the banner without replacing it.
 */
package eric.newsnew.empty.ad;

import fm.clear.control.Control.ADPLATFORM;

final class RemoveBanner implements Runnable {

    private BannerRefreshTask outer;

    private final ADPLATFORM platform;

    RemoveBanner(BannerRefreshTask outer , ADPLATFORM platform) {
        this.outer = outer;
        this.platform = platform;
    }

    /**
     * Destroys the banner and resets the platform without showing a new one. The timer uses this
     * for refresh types other than zero.
     */
    @Override
    public final void run() {
        if (outer.manager.bannerUnit != null)
            outer.manager.bannerUnit.onDestroy();
        // Cleared even when the unit was already null, so later code sees no banner.
        outer.manager.setBannerUnit(null);
        outer.manager.bannerPlatform = ADPLATFORM.GDT;
    }

}
