/*
 * Forwards banner ad events to the shared AdControl as ADSTATE values. Each event first logs the
 * banner unit's platform. Show, fail, ready and close then call notifyBannerState with the
 * activity held here. A click is logged and goes no further. The manager and activity are fixed
 * when the callback is built and are reused for every event.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;

import eric.newsnew.empty.net.Logger;

import fm.clear.control.Control.ADSTATE;

/* Banner对象的回调 */
final class BannerAdCallback extends AdCallback {

    /**
     * Passed to every notifyBannerState call, so each state change applies to the activity that
     * created this callback.
     */
    private final Activity activity;

    private AdControl manager;

    BannerAdCallback(AdControl manager , Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    /**
     * Each callback reads the platform from the manager's banner unit for logging, so that unit
     * must be non-null whenever these fire.
     */
    @Override
    public final void onAdShow() {
        Logger.getInstance().log("info", "Banner->OnShow", manager.bannerUnit.getAdInfo().getPlatform().toString());
        manager.notifyBannerState(ADSTATE.SHOW, activity);
    }

    @Override
    public final void onAdFailed(String message) {
        // The failure message goes only into the log, after the platform name. notifyBannerState
        // receives just FAIL, and the test shows that a failed banner is replaced after RETRY_MS.
        Logger.getInstance().log("info", "Banner->OnFailed", manager.bannerUnit.getAdInfo().getPlatform().toString() + ":" + message);
        manager.notifyBannerState(ADSTATE.FAIL, activity);
    }

    @Override
    public final void onAdReady() {
        Logger.getInstance().log("info", "Banner->OnReady", manager.bannerUnit.getAdInfo().getPlatform().toString());
        // READY is forwarded after logging, the same way as SHOW and FAIL.
        manager.notifyBannerState(ADSTATE.READY, activity);
    }

    /**
     * A close is forwarded like the other states, with its message included only in the log.
     */
    @Override
    public final void onAdClosed(String message) {
        Logger.getInstance().log("info", "Banner->OnClose", manager.bannerUnit.getAdInfo().getPlatform().toString() + ":" + message);
        manager.notifyBannerState(ADSTATE.CLOSE, activity);
    }

    /**
     * A click is only logged. No state is forwarded.
     */
    @Override
    public final void onAdClicked(String message) {
        Logger.getInstance().log("info", "Banner->OnClick", manager.bannerUnit.getAdInfo().getPlatform().toString() + ":" + message);
    }

}
