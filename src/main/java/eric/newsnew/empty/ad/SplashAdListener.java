/*
 * Turns splash ad events into manager state and banner changes. Every event logs. All except click
 * report an ADSTATE through notifySplashState before calling the optional callbacks. Show hides
 * the banner and requests the default one. Fail and close restore landscape after a GDT splash
 * that changed orientation. Ready shows the splash at once if splashWaiting is set.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import eric.newsnew.empty.net.Logger;

import fm.clear.control.Control.ADPLATFORM;
import fm.clear.control.Control.ADSTATE;

/**
 * Splash callbacks. Each one forwards the state to both optional listeners and decides what
 * happens to the banner.
 */
final class SplashAdListener extends AdListener {

    private final Activity activity;

    /**
     * Shared with the rest of the ad flow. This listener reads and changes its splash, banner and
     * callback fields.
     */
    private AdControl manager;

    SplashAdListener(AdControl manager ,Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    /**
     * While the splash is on screen the banner unit gets show(false), and then the default banner
     * is requested as well.
     */
    @Override
    public final void onAdShow() {
        // splashUnit must be non-null for show, close, ready and click. Only the failure path logs
        // without reading it.
        Logger.getInstance().log("info", "Splash->OnShow", manager.splashUnit.getAdInfo().getPlatform().toString());
        manager.notifySplashState(activity,ADSTATE.SHOW);
        if (manager.splashScreenCallback != null)
            manager.splashScreenCallback.show();
        if (manager.splashCallback != null)
            manager.splashCallback.show();
        if (manager.bannerUnit != null)
            manager.bannerUnit.show(false);
        manager.showBannerDefault(activity);
    }

    @Override
    public final void onAdFailed(String message) {
        // The message becomes part of the log tag and the detail is empty, unlike the banner
        // callbacks.
        Logger.getInstance().log("info", "Splash->OnFailed->" + message, "");
        manager.notifySplashState(activity,ADSTATE.FAIL);
        // Landscape is restored only after a GDT splash that changed orientation.
        if (manager.splashPlatform == ADPLATFORM.GDT && manager.orientationChanged)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The default banner is shown only when no splash screen callback is registered. A registered
        // callback takes over that choice.
        if (manager.splashScreenCallback != null)
            manager.splashScreenCallback.fail();
        else
            manager.showBannerDefault(activity);
        if (manager.splashCallback != null)
            manager.splashCallback.fail();
        // After a failure the banner unit gets show(true), the opposite of the show path.
        if (manager.bannerUnit != null)
            manager.bannerUnit.show(true);
    }

    @Override
    public final void onAdClosed() {
        Logger.getInstance().log("info", "Splash->OnClose", manager.splashUnit.getAdInfo().getPlatform().toString());
        // A close is reported as NONE rather than a separate close state.
        manager.notifySplashState(activity,ADSTATE.NONE);
        if (manager.splashPlatform == ADPLATFORM.GDT && manager.orientationChanged)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The choice between the screen callback and the default banner matches the failure path.
        // The banner unit's visibility is not touched here.
        if (manager.splashScreenCallback != null)
            manager.splashScreenCallback.close();
        else
            manager.showBannerDefault(activity);
        if (manager.splashCallback != null)
            manager.splashCallback.close();
    }

    @Override
    public final void onAdReady() {
        Logger.getInstance().log("info", "Splash->OnReady", manager.splashUnit.getAdInfo().getPlatform().toString());
        // The state is reported before either callback runs, so the callbacks run after the
        // manager has been notified.
        manager.notifySplashState(activity,ADSTATE.READY);
        if (manager.splashScreenCallback != null)
            manager.splashScreenCallback.ready();
        if (manager.splashCallback != null)
            manager.splashCallback.ready();
        // If a caller is already waiting, the splash is shown as soon as it is ready. Otherwise it
        // stays loaded.
        if (manager.splashWaiting)
            manager.splashUnit.show(true);
    }

    @Override
    public final void onAdClicked() {
        Logger.getInstance().log("info", "Splash->OnClick", manager.splashUnit.getAdInfo().getPlatform().toString());
    }
}
