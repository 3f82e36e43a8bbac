/*
 * Adapts native ad events into manager state changes for one interstitial request. The constructor
 * captures the requested layout. Show, ready and fail report ADSTATE through notifyNativeState,
 * and a click only logs. When the ad loads, it reports CLOSE and then asks the manager to build
 * the interstitial from the captured layout and the loaded arguments.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;

import eric.newsnew.empty.net.Logger;

import fm.clear.control.Control.ADSTATE;

/* Native对象的回调 */
final class NativeAdAdapter extends AdAdapter {

    private final Activity activity;

    /**
     * Passed unchanged to showInterstitialInternal together with the size and offsets below.
     */
    private final boolean fullscreen;

    private final int sizeW;

    private final int sizeH;

    private final int offsetX;

    private final int offsetY;

    /**
     * Shared with the rest of the ad flow. notifyNativeState, showInterstitialInternal and the log
     * lookups all go through it.
     */
    private AdControl manager;

    /**
     * The interstitial's size and offsets are captured when it is requested and reused once the
     * native ad loads.
     */
    NativeAdAdapter(AdControl manager , Activity activity, boolean fullscreen, int sizeW, int sizeH, int offsetX, int offsetY) {
        this.manager = manager;
        this.activity = activity;
        this.fullscreen = fullscreen;
        this.sizeW = sizeW;
        this.sizeH = sizeH;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Logging reads the manager's native unit, so it must be non-null when show, ready or click
     * fire.
     */
    @Override
    public final void onAdShow() {
        Logger.getInstance().log("info", "Native->OnShow", manager.nativeUnit.getNativeInfo().getPlatform().toString());
        manager.notifyNativeState(ADSTATE.SHOW,activity);
    }

    /**
     * Reports CLOSE before the interstitial is built from the loaded arguments.
     */
    @Override
    public final void onAdLoaded(Object[] args) {
        manager.notifyNativeState(ADSTATE.CLOSE,activity);
        // The args come from the ad source and are passed through untouched. Only the layout
        // values were fixed by this adapter.
        manager.showInterstitialInternal(activity, fullscreen, sizeW, sizeH, offsetX, offsetY, args);
    }

    @Override
    public final void onAdReady() {
        Logger.getInstance().log("info", "Native->OnReady", manager.nativeUnit.getNativeInfo().getPlatform().toString());
        // READY is reported after logging. Unlike a load, it does not build the interstitial.
        manager.notifyNativeState(ADSTATE.READY,activity);
    }

    /**
     * Unlike the other callbacks, a failure is not logged and does not touch the native unit.
     */
    @Override
    public final void onAdFailed() {
        manager.notifyNativeState(ADSTATE.FAIL, activity);
    }

    @Override
    public final void onAdClicked() {
        Logger.getInstance().log("info", "Native->OnClick", manager.nativeUnit.getNativeInfo().getPlatform().toString());
    }
}
