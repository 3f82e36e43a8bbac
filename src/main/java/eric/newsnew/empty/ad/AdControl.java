/*
 * Keeps all SDK state in one lazily created instance. init attaches a banner container, starts the
 * blacklist check, and puts the online-config load and an auto-splash poll on Timers. Once
 * parameters are in, loadBanner moves to the UI thread, where applyConfig picks platforms from the
 * slot ids and may start the mini-program download and the default banner. Banner, splash and
 * native units are replaced by a new object on every show, report their states back through the
 * notify methods, and retry or refresh through Timers and a main-looper Handler. destroy cancels
 * pending work and releases the units.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import adnetwork.PlaceholderBanner;
import adnetwork.PlaceholderNative;
import adnetwork.PlaceholderSplash;

import eric.newsnew.empty.net.BlackListClient;
import eric.newsnew.empty.net.ImageDownloadTask;
import eric.newsnew.empty.net.JsonDownloadTask;
import eric.newsnew.empty.net.Logger;
import eric.newsnew.empty.net.ScreenUtil;

import fm.clear.control.ADStateCallback;
import fm.clear.control.AD_BANNER_ALIGN;
import fm.clear.control.Control.ADPLATFORM;
import fm.clear.control.Control.ADSTATE;
import fm.clear.control.Control.ADTYPE;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static eric.newsnew.empty.net.AdConfig.adIdDataKey;
import static eric.newsnew.empty.net.AdConfig.bannerDataKey;
import static eric.newsnew.empty.net.AdConfig.blacklistChannelKey;
import static eric.newsnew.empty.net.AdConfig.channelListKey;
import static eric.newsnew.empty.net.AdConfig.getVersionName;
import static eric.newsnew.empty.net.AdConfig.nativeDataKey;
import static eric.newsnew.empty.net.AdConfig.oldAdIdDataKey;
import static eric.newsnew.empty.net.AdConfig.openDataKey;
import static eric.newsnew.empty.net.AdConfig.versionNameListKey;
import static eric.newsnew.empty.net.AdConfig.wxDataKey;
import static eric.newsnew.empty.net.AdConfig.wxIsShowKey;

/**
 * The SDK's singleton behind Control: online parameters, the ad units, the blacklist check and the
 * WeChat mini-program card. It keeps no activity of its own: calls that get none use the one that
 * InitSDK gave ScreenUtil. Its listeners and tasks are the package's own classes beside it.
 */
public final class AdControl {
    static final long SPLASH_CHECK_MS = 500;// 等待开屏平台的间隔
    static final long BANNER_REFRESH_MS = 30000;// banner刷新间隔
    static final long RETRY_MS = 10000;// banner失败或关闭后的重试间隔
    static final long WX_RETURN_MS = 2000;// 打开小程序后恢复banner的延时

    static AdControl instance;

    AdConfig adConfig = new AdConfig();
    OnlineConfig onlineConfig = new OnlineConfig(false);
    BlackListClient blackList = new BlackListClient();
    /**
     * Bound to the main looper, so banner retries run on the UI thread whichever thread reported
     * the state.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    boolean nativeEnabled = false;
    boolean adsEnabled = false;
    boolean bannerAllowed = false;
    /**
     * refreshBanner reads and clears this and re-shows the banner only while it is true;
     * openWxMiniProgram clears it too.
     */
    boolean showAfterResume = false;
    /**
     * Each Timer owns a thread, and a cancelled Timer can never schedule again, so every restart
     * below creates a new one.
     */
    Timer initTimer;
    Timer delayTimer;
    Timer bannerTimer;
    Timer wxLaunchTimer;

    RelativeLayout bannerContainer;
    BaseAdView bannerUnit;
    ADPLATFORM bannerPlatform = ADPLATFORM.NONE;
    ADStateCallback splashScreenCallback;

    BaseAdSplash splashUnit;
    ADPLATFORM splashPlatform = ADPLATFORM.NONE;
    ADStateCallback splashCallback;
    /**
     * Both show calls set this before loading, and notifySplashState clears it on every state
     * except READY.
     */
    boolean splashWaiting = false;
    boolean orientationChanged = false;

    BaseAdFullscreen nativeUnit;

    List wxMiniPrograms = new ArrayList();
    /**
     * Index into wxMiniPrograms. parseConfig sets it to the first visible program, or to 0 when
     * none is visible.
     */
    int currentProgramIndex = 0;
    RelativeLayout popupLayout;
    RelativeLayout popupBackground;
    PopupWindow popupWindow;

    private AdControl() {
    }

    /**
     * Synchronized so that a Timer thread and the UI thread calling at the same time cannot create
     * two instances.
     */
    public static synchronized AdControl getInstance() {
        if (instance == null)
            instance = new AdControl();
        return instance;
    }

    /* banner容器, 黑名单检查, 在线参数, 自动开屏 */
    public void init(Activity activity) {
        // Cancels timers left from an earlier init, so their tasks cannot keep running against the
        // previous activity.
        cancelTimers();
        activity.runOnUiThread(new AddBannerContainer(this, activity));
        blackList.setListener(new BlackListListener(this, activity));
        blackList.checkBlackList(activity);
        // The online-config task runs at once on this timer's thread. The auto-splash task then
        // polls every SPLASH_CHECK_MS, first 500 ms after init, until a splash platform is set.
        setInitTimer(new Timer());
        initTimer.schedule(new OnlineConfigTask(this, activity), 0);
        setDelayTimer(new Timer());
        delayTimer.schedule(new AutoSplashTask(this, activity), SPLASH_CHECK_MS, SPLASH_CHECK_MS);
    }

    void applyAdState(Activity activity, boolean enabled) {
        if (bannerContainer != null)
            bannerContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    static boolean isWeChatInstalled(AdControl manager, Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static void setBannerAllowed(AdControl manager, boolean allowed) {
        manager.bannerAllowed = allowed;
    }

    /* 在线参数就绪: 在UI线程应用广告ID, 选择平台, 下载小程序列表, 上报黑名单渠道, 展示默认banner */
    static void loadBanner(AdControl manager, Activity activity) {
        activity.runOnUiThread(() -> manager.applyConfig(activity));
    }

    private void applyConfig(Activity activity) {
        // A build whose channel and version are both listed takes the old ad ids.
        boolean old = listed(activity, channelListKey, AdConfig.channel)
                && listed(activity, versionNameListKey, getVersionName(activity));
        String ids = OnlineConfig.getConfigParam(activity, old ? oldAdIdDataKey : adIdDataKey);
        // A null parameter means it is absent, and the platforms already loaded are kept.
        if (ids != null)
            adConfig.loadPlatforms(ids);
        // The arrays are parallel: the share parameter at shareKeys[i] sets the percentages for
        // types[i], and an absent one is skipped.
        String[] shareKeys = {bannerDataKey, openDataKey, nativeDataKey};
        ADTYPE[] types = {ADTYPE.BANNER, ADTYPE.SPLASH, ADTYPE.NATIVE};
        for (int i = 0; i < types.length; i++) {
            String shares = OnlineConfig.getConfigParam(activity, shareKeys[i]);
            if (shares != null)
                adConfig.loadPercents(shares, types[i]);
        }
        bannerPlatform = choosePlatform(ADTYPE.BANNER);
        splashPlatform = choosePlatform(ADTYPE.SPLASH);
        // Putting the constant first makes equals null-safe, so a missing value or any value other
        // than on skips the mini-program download.
        if ("on".equals(OnlineConfig.getConfigParam(activity, wxIsShowKey))) {
            JsonDownloadTask task = new JsonDownloadTask(3000, false);
            task.setListener(new WxListListener(this, activity));
            task.execute(new String[]{OnlineConfig.getConfigParam(activity, wxDataKey)});
        }
        if (listed(activity, blacklistChannelKey, AdConfig.channel))
            blackList.addToBlackList(activity);
        // Without permission the default banner is not shown, and a banner appears only through an
        // explicit show call.
        if (bannerAllowed)
            showBannerDefault(activity);
    }

    private static boolean listed(Activity activity, String key, String value) {
        String list = OnlineConfig.getConfigParam(activity, key);
        // Entries are split on commas and compared exactly, without trimming. Value b matches
        // "a,b" but not "a, b", and a missing parameter matches nothing.
        return list != null && Arrays.asList(list.split(",")).contains(value);
    }

    /* 第一个有版位ID的平台 */
    private ADPLATFORM choosePlatform(ADTYPE type) {
        // Platforms are tried in enum declaration order; NONE is returned when no platform has a
        // slot id for the type.
        for (ADPLATFORM platform : ADPLATFORM.values())
            if (platform != ADPLATFORM.NONE && !adConfig.getSlotId(platform, type).isEmpty())
                return platform;
        return ADPLATFORM.NONE;
    }

    /**
     * Every unit starts in LOADING with the slot id of its platform and type, and isLoaded later
     * counts both READY and SHOW as loaded.
     */
    private AdInfo newInfo(ADPLATFORM platform, ADTYPE type) {
        AdInfo info = new AdInfo();
        info.setPlatform(platform);
        info.setKey(adConfig.getSlotId(platform, type));
        info.setState(ADSTATE.LOADING);
        return info;
    }

    private static boolean isLoaded(AdInfo info) {
        return info.getState() == ADSTATE.READY || info.getState() == ADSTATE.SHOW;
    }

    /* ---------------- banner ---------------- */

    public void showBannerDefault(Activity activity) {
        showBannerAligned(activity, AD_BANNER_ALIGN.BOTTOM);
    }

    public void showBannerAt(Activity activity, int width, int height, int leftMargin, int topMargin) {
        showBannerInternal(activity, new Object[]{width, height, leftMargin, topMargin, AD_BANNER_ALIGN.CUSTOM});
    }

    public void showBannerAligned(Activity activity, AD_BANNER_ALIGN align) {
        // Full width, 50 dp high and zero margins, so align alone decides the edge; the default
        // banner uses BOTTOM.
        showBannerInternal(activity, new Object[]{ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dpToPx(activity, 50.0F), 0, 0, align});
    }

    /* args: 宽, 高, 左边距, 上边距, AD_BANNER_ALIGN */
    void showBannerInternal(Activity activity, Object[] args) {
        // The old unit is destroyed before its replacement is built, so the container holds one
        // live banner unit at a time.
        if (bannerUnit != null)
            bannerUnit.onDestroy();
        AdInfo info = newInfo(bannerPlatform, ADTYPE.BANNER);
        info.setParams(args);
        // Info and callback are attached before initView and load, so state reports from the new
        // unit find both in place.
        setBannerUnit(new PlaceholderBanner());
        bannerUnit.setInfo(info);
        bannerUnit.setCallback(new BannerAdCallback(this, activity));
        bannerUnit.initView(activity, bannerContainer);
        bannerUnit.update(args);
        // The refresh is one-shot, so cancelling and rescheduling gives every new banner a full
        // BANNER_REFRESH_MS of 30 s.
        if (bannerTimer != null)
            bannerTimer.cancel();
        setBannerTimer(new Timer());
        bannerTimer.schedule(new BannerRefreshTask(this, activity), BANNER_REFRESH_MS);
        bannerUnit.load();
    }

    public void hideBanner() {
        // Cancelling the refresh timer and clearing bannerUnit stops any recreation. Handler
        // retries still queued find bannerUnit null in retryBanner and do nothing.
        if (bannerTimer != null)
            bannerTimer.cancel();
        setBannerTimer(null);
        if (bannerUnit != null)
            bannerUnit.onDestroy();
        setBannerUnit(null);
    }

    /* 从小程序返回后重新显示banner */
    public void refreshBanner() {
        // Re-shows only a banner that is still present. The flag is cleared either way, so a
        // second call does nothing.
        if (showAfterResume && bannerUnit != null)
            bannerUnit.show(true);
        setShowAfterResume(false);
    }

    /* 排队的重试: banner未关闭且未在展示时, 用原参数重新创建 */
    void retryBanner(Activity activity) {
        if (bannerUnit != null && bannerUnit.getAdInfo().getState() != ADSTATE.SHOW)
            showBannerInternal(activity, bannerUnit.getAdInfo().getArgs());
    }

    void notifyBannerState(ADSTATE state, Activity activity) {
        // Requires a current bannerUnit. READY shows the banner at once. FAIL and CLOSE queue a
        // retry on the handler RETRY_MS (10 s) later. Other states are only recorded.
        bannerUnit.getAdInfo().setState(state);
        if (state == ADSTATE.READY)
            bannerUnit.show(true);
        else if (state == ADSTATE.FAIL)
            handler.postDelayed(new RetryFailedBanner(this, activity, bannerPlatform), RETRY_MS);
        else if (state == ADSTATE.CLOSE)
            handler.postDelayed(new RetryClosedBanner(this, activity, bannerPlatform), RETRY_MS);
    }

    void setShowAfterResume(boolean show) {
        showAfterResume = show;
    }

    void setBannerUnit(BaseAdView unit) {
        bannerUnit = unit;
    }

    /* ---------------- splash ---------------- */

    /* 加载开屏; 有调用方在等待时(splashWaiting)就绪即展示 */
    void loadSplash(Activity activity) {
        // The whole load runs on the UI thread because it builds views and may change the
        // requested orientation.
        activity.runOnUiThread(() -> {
            if (splashUnit != null)
                splashUnit.onDestroy();
            splashUnit = new PlaceholderSplash();
            splashUnit.setInfo(newInfo(splashPlatform, ADTYPE.SPLASH));
            splashUnit.setListener(new SplashAdListener(this, activity));
            // GDT's splash is portrait only: a landscape activity turns for it, SplashAdListener turns it back.
            orientationChanged = splashPlatform == ADPLATFORM.GDT
                    && Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE)
                    .contains(activity.getRequestedOrientation());
            if (orientationChanged)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            splashUnit.init(activity);
            splashUnit.load();
        });
    }

    /* Control.ShowSplash */
    public void showSplash(ADStateCallback callback) {
        splashCallback = callback;
        // A unit that is already READY shows at once. Anything else, including a unit still
        // loading, is replaced by a fresh load.
        if (splashUnit != null && splashUnit.getAdInfo().getState() == ADSTATE.READY) {
            splashUnit.show(true);
        } else {
            splashWaiting = true;
            loadSplash(ScreenUtil.activity);
        }
    }

    /* MyWebActivity: its callback finishes it on close or fail */
    public void showSplashWithCallback(Activity activity, ADStateCallback callback) {
        splashScreenCallback = callback;
        splashWaiting = true;
        loadSplash(activity);
    }

    public boolean isSplashReady() {
        return splashUnit != null && isLoaded(splashUnit.getAdInfo());
    }

    void notifySplashState(Activity activity, ADSTATE state) {
        splashUnit.getAdInfo().setState(state);
        // Only READY leaves the flag set; SHOW, CLOSE, FAIL and LOADING all clear it.
        if (state != ADSTATE.READY)
            splashWaiting = false;
    }

    void setDelayTimer(Timer timer) {
        delayTimer = timer;
    }

    /* ---------------- native ---------------- */

    public void showInterstitial(Activity activity, boolean fullScreen, int width, int height, int gravity, int cornerX) {
        showInterstitialAt(activity, fullScreen, gravity, width, height, cornerX, 0, 0, 0, 0);
    }

    public void showInterstitialAligned(Activity activity, boolean fullScreen, int gravity, int width, int height, int leftMargin, AD_BANNER_ALIGN align) {
        // TOP, BOTTOM and MIDDLE replace the vertical gravity bits, and any other align keeps the
        // caller's. The horizontal bits always come from gravity. Example: CENTER with TOP gives
        // CENTER_HORIZONTAL | TOP.
        int vertical = align == AD_BANNER_ALIGN.TOP ? Gravity.TOP : align == AD_BANNER_ALIGN.BOTTOM ? Gravity.BOTTOM
                : align == AD_BANNER_ALIGN.MIDDLE ? Gravity.CENTER_VERTICAL : gravity & Gravity.VERTICAL_GRAVITY_MASK;
        showInterstitialAt(activity, fullScreen, (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | vertical,
                width, height, leftMargin, 0, 0, 0, 0);
    }

    /* 按gravity在屏幕内定位, 边距和偏移移动位置; 黑名单设备(nativeEnabled为false)不展示 */
    public void showInterstitialAt(Activity activity, boolean fullScreen, int gravity, int width, int height,
                                   int leftMargin, int topMargin, int leftOffset, int topOffset, int rightOffset) {
        if (!nativeEnabled)
            return;
        Rect place = new Rect();
        // Gravity.apply fits width x height into the screen rectangle, then shifts it by the x and
        // y adjustments. Example: CENTER and 200x150 on a 1080x1920 screen with no margins gives
        // left 440 and top 885.
        Gravity.apply(gravity, width, height, new Rect(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight),
                leftMargin + leftOffset - rightOffset, topMargin + topOffset, place);
        closeNative();
        nativeUnit = new PlaceholderNative();
        nativeUnit.setInfo(newInfo(choosePlatform(ADTYPE.NATIVE), ADTYPE.NATIVE));
        nativeUnit.adapter = new NativeAdAdapter(this, activity, fullScreen, width, height, place.left, place.top);
        nativeUnit.init(activity);
        nativeUnit.load();
    }

    void showInterstitialInternal(Activity activity, boolean fullscreen, int sizeW, int sizeH, int offsetX, int offsetY, Object[] args) {
        nativeUnit.getNativeInfo().setParams(args);
        // Fullscreen ignores the size and offsets and shows MATCH_PARENT in both directions at
        // 0,0.
        if (fullscreen)
            nativeUnit.show(true, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, args);
        else
            nativeUnit.show(true, sizeW, sizeH, offsetX, offsetY, args);
    }

    public void closeNative() {
        if (nativeUnit != null)
            nativeUnit.release();
        nativeUnit = null;
    }

    public boolean isNativeReady() {
        return nativeUnit != null && isLoaded(nativeUnit.getNativeInfo());
    }

    void notifyNativeState(ADSTATE state, Activity activity) {
        nativeUnit.getNativeInfo().setState(state);
    }

    /* ---------------- WeChat mini programs ---------------- */

    /* {"programs":[{name,title,url,desc,count,visible,enabled,image}], "images":{名称: 地址}} */
    void parseConfig(Activity activity, String json) {
        // A null body returns before the list is cleared, so the previous programs stay.
        if (json == null)
            return;
        try {
            JSONObject config = new JSONObject(json);
            // The programs array and each program's name, title, url and image are required. A
            // missing one throws JSONException, which is caught below, and the list then keeps
            // only the programs parsed before it.
            JSONArray programs = config.getJSONArray("programs");
            List<String> urls = new ArrayList<String>();
            List<String> paths = new ArrayList<String>();
            wxMiniPrograms.clear();
            // -1 means no visible program has been seen yet. Example: visible flags false, true,
            // true select index 1, while all false fall back to 0 after the loop.
            currentProgramIndex = -1;
            for (int i = 0; i < programs.length(); i++) {
                JSONObject program = programs.getJSONObject(i);
                AdSettings settings = new AdSettings();
                settings.setName(program.getString("name"));
                settings.setTitle(program.getString("title"));
                settings.setUrl(program.getString("url"));
                // desc defaults to the empty string, count to 0, and visible and enabled to true.
                settings.setDesc(program.optString("desc"));
                settings.setCount(program.optInt("count"));
                settings.setVisible(program.optBoolean("visible", true));
                settings.setEnabled(program.optBoolean("enabled", true));
                wxMiniPrograms.add(settings);
                if (currentProgramIndex < 0 && settings.getVisible())
                    currentProgramIndex = i;
                // urls and paths stay paired by index, so the image of the program titled
                // puzzleCard goes to puzzleCard.png in the files dir.
                urls.add(program.getString("image"));
                paths.add(new File(activity.getFilesDir(), settings.getTitle() + ".png").getAbsolutePath());
            }
            currentProgramIndex = Math.max(currentProgramIndex, 0);
            ImageDownloadTask cards = new ImageDownloadTask(5000);
            cards.setListener(new ProgramImageSaver(this, paths));
            cards.execute(urls.toArray(new String[0]));

            JSONObject images = config.optJSONObject("images");
            if (images == null)
                return;
            List<String> imageUrls = new ArrayList<String>();
            List<String> imagePaths = new ArrayList<String>();
            // Each key names its file, so the key firstHome is saved as firstHome.png. The url and
            // path are added in the same step, so the two lists stay paired whatever order the
            // keys come in.
            for (Iterator<String> names = images.keys(); names.hasNext(); ) {
                String name = names.next();
                imageUrls.add(images.getString(name));
                imagePaths.add(new File(activity.getFilesDir(), name + ".png").getAbsolutePath());
            }
            ImageDownloadTask named = new ImageDownloadTask(5000);
            named.setListener(new NamedImageSaver(this, imagePaths));
            named.execute(imageUrls.toArray(new String[0]));
        } catch (JSONException e) {
            Logger.getInstance().log("error", "WX->parseConfig", e.toString());
        }
    }

    private AdSettings currentProgram() {
        return wxMiniPrograms.isEmpty() ? null : (AdSettings) wxMiniPrograms.get(currentProgramIndex);
    }

    public String getImagePath(Activity activity, String name) {
        File file = new File(activity.getFilesDir(), name + ".png");
        return file.exists() ? file.getAbsolutePath() : "";
    }

    /* 名为name的小程序是否开启(visible) */
    public boolean switchWX(Activity activity, String name) {
        // The first program with that exact name decides the result. Its visible flag is returned,
        // not enabled, and an unknown name gives false.
        for (Object program : wxMiniPrograms)
            if (((AdSettings) program).getName().equals(name))
                return ((AdSettings) program).getVisible();
        return false;
    }

    /* 显示当前小程序的介绍 */
    public void reportWxRead(Activity activity) {
        if (currentProgram() != null)
            Toast.makeText(activity, currentProgram().getDesc(), Toast.LENGTH_LONG).show();
    }

    public void tryShowWxCard(Activity activity) {
        if (currentProgram() != null && currentProgram().getVisible())
            activity.runOnUiThread(new ShowWxCard(this, activity));
    }

    /* 打开当前小程序; hideBanner: 游戏直接调用时先隐藏banner (弹窗已自行隐藏) */
    public void openWxMiniProgram(Activity activity, boolean hideBanner) {
        if (currentProgram() == null)
            return;
        if (hideBanner && bannerUnit != null)
            bannerUnit.show(false);
        try {
            // If no app handles the program's url, the error is logged and the return task is not
            // scheduled.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(currentProgram().getUrl())));
        } catch (ActivityNotFoundException e) {
            Logger.getInstance().log("error", "WX->open", e.toString());
            return;
        }
        // Each launch cancels any pending WxReturnTask, so only one runs, WX_RETURN_MS (2 s) after
        // the latest launch.
        setShowAfterResume(false);
        if (wxLaunchTimer != null)
            wxLaunchTimer.cancel();
        setWxLaunchTimer(new Timer());
        wxLaunchTimer.schedule(new WxReturnTask(this, activity), WX_RETURN_MS);
    }

    void showPopupWindow(Activity activity) {
        // The popup is full screen and focusable, so it covers the game and receives key events
        // for PopupKeyListener.
        popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        popupLayout.setOnKeyListener(new PopupKeyListener(this));
        showPopup(this, popupLayout);
    }

    static void showPopup(AdControl manager, RelativeLayout layout) {
        // Requires popupBackground and popupWindow to be set. The background is made visible and
        // serves as the anchor view, and the layout then takes focus so key events reach its
        // listener.
        manager.popupBackground.setVisibility(View.VISIBLE);
        manager.popupWindow.showAtLocation(manager.popupBackground, Gravity.CENTER, 0, 0);
        layout.requestFocus();
    }

    void setWxLaunchTimer(Timer timer) {
        wxLaunchTimer = timer;
    }

    /* ---------------- lifecycle ---------------- */

    void setInitTimer(Timer timer) {
        initTimer = timer;
    }

    void setBannerTimer(Timer timer) {
        bannerTimer = timer;
    }

    private void cancelTimers() {
        // Cancels whichever of the four timers exist, then clears the fields so later null checks
        // see no timer.
        for (Timer timer : new Timer[]{initTimer, delayTimer, bannerTimer, wxLaunchTimer})
            if (timer != null)
                timer.cancel();
        initTimer = delayTimer = bannerTimer = wxLaunchTimer = null;
    }

    public void destroy() {
        // Timers are stopped first so no task can queue new work, then the queued handler retries
        // are removed, then the units and popup are released. The instance and its loaded config
        // remain for a later init.
        cancelTimers();
        handler.removeCallbacksAndMessages(null);
        hideBanner();
        if (splashUnit != null)
            splashUnit.onDestroy();
        splashUnit = null;
        closeNative();
        if (popupWindow != null)
            popupWindow.dismiss();
        popupWindow = null;
        popupLayout = null;
        popupBackground = null;
    }
}
