/*
 * Static entry points that hand banner, splash, native and WeChat requests to the AdControl
 * singleton, plus lifecycle hooks that also report to MobclickAgent. InitSDK and InitWXSDK do the
 * same setup: screen metrics, internet IP fetch and channel load, then AdControl init. Several
 * methods ignore their Activity argument. Many others have empty bodies or return fixed false or
 * empty values. The WeChat wrappers catch and discard any Exception and fall back to false or an
 * empty string.
 */
package fm.clear.control;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import eric.newsnew.empty.ad.AdConfig;
import eric.newsnew.empty.ad.AdControl;
import eric.newsnew.empty.net.Logger;
import eric.newsnew.empty.net.NetUtil;
import eric.newsnew.empty.net.ScreenUtil;

public class Control {
    public enum ADPLATFORM {
        NONE,
        GDT,
        BAIDU
    }

    public enum ADSTATE {
        NONE,
        LOADING,
        READY,
        SHOW,
        FAIL,
        CLOSE,
    }

    public enum ADTYPE {
        NONE,
        BANNER,
        SPLASH,
        NATIVE,
        INFOMATION,
        SPLASHKEY,
        BANNERKEY,
        NATIVEKEY,
    }

    public static void ShowBanner(Activity oActivity) {
        AdControl.getInstance().showBannerDefault(oActivity);
    }

    public static void ShowBanner(Activity oActivity, int iWidth, int iHeight, int iLeftMargin, int iTopMargin) {
        AdControl.getInstance().showBannerAt(oActivity, iWidth, iHeight, iLeftMargin, iTopMargin);
    }

    public static void ShowBanner(Activity oActivity, AD_BANNER_ALIGN eAlignMode) {
        AdControl.getInstance().showBannerAligned(oActivity, eAlignMode);
    }

    public static void CloseBanner() {
        AdControl.getInstance().hideBanner();
    }

    /**
     * The Activity is not passed on, and a null callback goes to AdControl, so this caller
     * supplies no ready, show, close or fail handler.
     */
    public static void ShowSplash(Activity oActivity) {
        AdControl.getInstance().showSplash(null);
    }

    public static void ShowSplash(Activity oActivity, ADStateCallback oCallback) {
        AdControl.getInstance().showSplash(oCallback);
    }

    /**
     * Ignores the Activity and returns AdControl's splash readiness as it stands.
     */
    public static boolean IsSplashReady(Activity oActivity) {
        return AdControl.getInstance().isSplashReady();
    }

    /**
     * Parameter order differs between overloads: here width and height come before gravity, while
     * the next two take gravity first. Since all are int, swapped arguments still compile.
     */
    public static void ShowNative(Activity oActivity, boolean bFullScreen, int iWidth, int iHeight, int iGravity, int iCornerX) {
        AdControl.getInstance().showInterstitial(oActivity, bFullScreen, iWidth, iHeight, iGravity, iCornerX);
    }

    public static void ShowNative(Activity oActivity, boolean bFullScreen, int iGravity, int iWidth, int iHeight, int iLeftMargin, int iTopMargin, int iLeftOffset, int iTopOffset, int iRightOffset) {
        AdControl.getInstance().showInterstitialAt(oActivity, bFullScreen, iGravity, iWidth, iHeight, iLeftMargin, iTopMargin, iLeftOffset, iTopOffset, iRightOffset);
    }

    public static void ShowNative(Activity oActivity, boolean bFullScreen, int iGravity, int iWidth, int iHeight, int iLeftMargin, AD_BANNER_ALIGN eAlignMode) {
        AdControl.getInstance().showInterstitialAligned(oActivity, bFullScreen, iGravity, iWidth, iHeight, iLeftMargin, eAlignMode);
    }

    public static void CloseNative() {
        AdControl.getInstance().closeNative();
    }

    public static boolean IsNativeReady(Activity oActivity) {
        return AdControl.getInstance().isNativeReady();
    }

    /**
     * Static synchronized locks Control.class, so concurrent InitSDK and InitWXSDK calls run one
     * at a time. The three setup steps run before AdControl.init.
     */
    public static synchronized void InitSDK(Activity oActivity) {
        ScreenUtil.initScreen(oActivity);
        NetUtil.fetchInternetIp();
        AdConfig.loadChannel(oActivity);
        AdControl.getInstance().init(oActivity);
    }

    /**
     * Same steps as InitSDK, under the same class lock.
     */
    public static synchronized void InitWXSDK(Activity oActivity) {
        ScreenUtil.initScreen(oActivity);
        NetUtil.fetchInternetIp();
        AdConfig.loadChannel(oActivity);
        AdControl.getInstance().init(oActivity);
    }

    /**
     * Reports the process kill to MobclickAgent before AdControl is destroyed.
     */
    public static void OnDestroy(Context oContext) {
        MobclickAgent.onKillProcess(oContext);
        AdControl.getInstance().destroy();
    }

    /**
     * Refreshes the banner before reporting resume to analytics. OnPause only reports to analytics
     * and does not touch ads.
     */
    public static void OnResume(Context oContext) {
        AdControl.getInstance().refreshBanner();
        MobclickAgent.onResume(oContext);
    }

    public static void OnPause(Context oContext) {
        MobclickAgent.onPause(oContext);
    }

    public static void EnableLog(boolean bEnable) {
        Logger.getInstance().setEnabled(bEnable);
    }

    /**
     * This and the stubs through showIconAD have empty bodies, so calls do nothing.
     */
    public static void ShowExitAD(Activity oActivity) {
    }

    public static void ShowInterstitial(Activity oActivity, boolean bTouPing) {
    }

    public static void ShowInterstitial(Activity oActivity, boolean bVertical, int iIndex) {
    }

    public static void showGameRecommend(Activity oActivity) {
    }

    public static void showIconAD(Activity oActivity) {
    }

    /**
     * Returns false for every button name.
     */
    public static boolean StandardButtonIsShow(Activity oActivity, String strBtnName) {
        return false;
    }

    /**
     * The catch only covers posting the Runnable. openWxMiniProgram runs later on the UI thread,
     * outside this try, so its exceptions are not caught here.
     */
    public static void showToWX(final Activity oActivity) {
        try {
            oActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdControl.getInstance().openWxMiniProgram(oActivity, true);
                }
            });
        } catch (Exception oException) {
        }
    }

    /**
     * Runs on the caller's thread, unlike showToWX and showWXRead, and any exception is dropped.
     */
    public static void showSecondHome(Activity oActivity) {
        try {
            AdControl.getInstance().tryShowWxCard(oActivity);
        } catch (Exception oException) {
        }

    }

    /**
     * Looks up the fixed key "firstHome". If the lookup throws, the initial empty string is
     * returned.
     */
    public static String getImageWX(Activity oActivity) {
        String strImagePath = "";
        try {
            String strImage = "firstHome";
            strImagePath = AdControl.getInstance().getImagePath( oActivity, strImage );
        } catch (Exception oException) {
        }
        return strImagePath;
    }

    /**
     * Same lookup with a caller-chosen key, still falling back to an empty string on exception.
     */
    public static String getImageWX(Activity oActivity, String strImage) {
        String strImagePath = "";
        try {
            strImagePath = AdControl.getInstance().getImagePath( oActivity, strImage );
        } catch (Exception oException) {
        }
        return strImagePath;
    }

    /**
     * Starts at false, so an exception from AdControl reads as switched off.
     */
    public static boolean switchWX(Activity oActivity, String strName) {
        boolean bSwitch = false;
        try {
            bSwitch = AdControl.getInstance().switchWX(oActivity, strName);
        } catch (Exception oException) {
        }
        return bSwitch;
    }

    /**
     * Returns false regardless of the Activity.
     */
    public static boolean isShowRelax(Activity oActivity) {
        return false;
    }

    public static void showPushWX(Activity oActivity) {
    }

    /**
     * As in showToWX, only posting is guarded. reportWxRead runs later on the UI thread, outside
     * the try.
     */
    public static void showWXRead(final Activity oActivity) {
        try {
            oActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdControl.getInstance().reportWxRead(oActivity);
                }
            });
        } catch (Exception oException) {
        }
    }

    /**
     * This, showVideo and showParentsCenter have empty bodies, so the callbacks they receive are
     * never called.
     */
    public static void showGmaeCenter(Activity oActivity, MyStandardPlayVideoCallback oStandardPlayVideoCallback) {
    }

    public static void showVideo(Activity oActivity, MyStandardPlayVideoCallback oStandardPlayVideoCallback) {
    }

    public static void showParentsCenter(Activity oActivity, String strBtnTxt, MyStandardParentsFlowCallback oStandardParentsFlowCallback) {
    }

    /**
     * Returns an empty string for any Activity.
     */
    public static String getIconSrc(Activity oActivity) {
        return "";
    }
}
