/*
 * Holds the key names used to fetch ad settings from the remote config. It picks a store-specific
 * ad ID key once, at class load, from the channel string. It also turns config key strings into
 * platform and ad-type enums. The static block runs before any field here is read, so
 * eric.newsnew.empty.ad.AdConfig.channel must already be set by then. A later change to that
 * channel does not update adIdDataKey.
 */
package eric.newsnew.empty.net;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.umeng.analytics.game.x;

import fm.clear.control.Control.ADPLATFORM;
import fm.clear.control.Control.ADTYPE;

public final class AdConfig {
    public static boolean sdkAvailable;
    public static String adIdDataKey = "newAdIdData";
    public static String bannerDataKey = "newBannerData";
    public static String nativeDataKey = "newNativeData";
    public static String openDataKey = "newOpenData";
    public static String channelListKey = "ChannelList";
    public static String versionNameListKey = "versionNameList";
    public static String oldAdIdDataKey = "oldAdIdData";
    public static String blacklistChannelKey = "blacklistChannel";
    public static String wxIsShowKey = "WXIsShow";
    public static String wxDataKey = "WXData";

    static {//跟华为等商店相关的在此

        // The checks run in order and use contains, so a channel that matches more than one
        // substring takes the key of the first matching branch. A null or unmatched channel keeps
        // the default newAdIdData.
        if (eric.newsnew.empty.ad.AdConfig.channel != null) {
             if (eric.newsnew.empty.ad.AdConfig.channel.contains("huawei")) {
                adIdDataKey = "newAdIdDataHuawei";
             } else if (eric.newsnew.empty.ad.AdConfig.channel.contains("meizu")) {
                adIdDataKey = "newAdIdDataMeizu";
             } else if (eric.newsnew.empty.ad.AdConfig.channel.contains("baidu")) {
                adIdDataKey = "newAdIdDataBaidu";
             } else if (eric.newsnew.empty.ad.AdConfig.channel.contains("oppo")) {
                adIdDataKey = "newAdIdDataOppo";
             } else if (eric.newsnew.empty.ad.AdConfig.channel.contains("360") || eric.newsnew.empty.ad.AdConfig.channel.contains("qihu360")) {
                adIdDataKey = "newAdIdData360";
             } else if (eric.newsnew.empty.ad.AdConfig.channel.contains("xiaomi")) {
                adIdDataKey = "newAdIdDataXiaomi";
             } else if (eric.newsnew.empty.ad.AdConfig.channel.contains("lianxiang") || eric.newsnew.empty.ad.AdConfig.channel.contains("lenovo")) {
                adIdDataKey = "newAdIdDataLianxiang";
             } else if (eric.newsnew.empty.ad.AdConfig.channel.contains("vivo")) {
                adIdDataKey = "newAdIdDataVivo";
             }
        }
    }

    //检测SDK是否可用
    public static boolean checkSdk() {
        // Caches the answer in sdkAvailable so later code can read the flag without asking again;
        // the flag stays false until this is called.
        sdkAvailable = x.isHave();
        return sdkAvailable;
    }

    //获取友盟data
    public static String getData(String key) {
        return x.getData(key);
    }

    /**
     * Maps a config name to its platform when it is an exact lowercase name or starts with the
     * capitalized prefix plus underscore. So "GDT_NativeId" gives GDT while "gdt_NativeId" gives
     * NONE. A null str throws NullPointerException.
     */
    public static ADPLATFORM toAdPlatform(String str) {
        ADPLATFORM platform = ADPLATFORM.NONE;
        //equals 用于相等比较(两个字符串的内容一模一样才能返回true) == 用于判断引用是否相等) startWith（）比较是否以某子字符串开头
        if (str.equals("baidu") || str.startsWith("Baidu_")) {
            platform = ADPLATFORM.BAIDU;
        } else if (str.equals("gdt") || str.startsWith("GDT_")) {
            platform = ADPLATFORM.GDT;
        }
        return platform;
    }

    /**
     * Reads only the suffix, so "GDT_FullscreenAPPId" yields SPLASH. The Key variants end in KeyId
     * and never match the shorter suffixes checked above them, and anything unmatched yields NONE.
     */
    public static ADTYPE toAdType(String str) {
        ADTYPE adType = ADTYPE.NONE;
        //返回此字符串是否以指定的后缀结束。
        if (str.endsWith("_BannerId")) {
            adType = ADTYPE.BANNER;
        } else if (str.endsWith("_FullscreenId") || str.endsWith("_FullscreenAPPId")) {
            adType = ADTYPE.SPLASH;
        } else if (str.endsWith("_NativeId") || str.endsWith("_NativeAPPId")) {
            adType = ADTYPE.NATIVE;
        } else if (str.endsWith("_BannerKeyId")) {
            adType = ADTYPE.BANNERKEY;
        } else if (str.endsWith("_NativeKeyId")) {
            adType = ADTYPE.NATIVEKEY;
        }    else if (str.endsWith("_FullscreenKeyId")) {
            adType = ADTYPE.SPLASHKEY;
        }
        return adType;
    }

    //版本
    public static String getVersionName(Activity a) {
        // Stays empty when the package lookup fails, so callers get "" rather than null.
        String versionName = "";
        try {
            PackageInfo e = a.getPackageManager().getPackageInfo(a.getPackageName(), 0);
            versionName = e.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return versionName;
    }

    //包名
    public static String getPackageName(Activity a) {
        return a.getPackageName();
    }
}
