/*
 * Holds slot and app IDs and per-platform share percentages parsed from online JSON parameters. It
 * also offers static helpers for DES decryption, for reading the channel from manifest meta-data
 * and for a per-day click mark kept in SharedPreferences. loadPlatforms fills adIds through
 * setAppId and setSlotId, and getAppId and getSlotId read it back with the same key scheme, so
 * lookups return an empty string until a load has run.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import eric.newsnew.empty.net.Logger;
import eric.newsnew.empty.net.ScreenUtil;

import fm.clear.control.Control.ADPLATFORM;
import fm.clear.control.Control.ADTYPE;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {
    /**
     * Slot IDs are keyed as platform + "_" + type and app IDs as platform + "_APP"; setting a key
     * a second time overwrites its value.
     */
    private Map<String, String> adIds = new HashMap<String, String>();// 广告平台对应版位id

	public static String channel;

    /**
     * Values are each platform's slice of a cumulative percentage scale, as computed by
     * loadPercents.
     */
    private Map<String, Integer> percents = new HashMap<String, Integer>();// 平台_版位--平台盈利占比

	/**
	 * 从在线参数加载广告平台的应用ID和版位ID
	 * @param param
	 */
    public final void loadPlatforms(String param) {
		// Any JSON error, including a missing "switcher" or "platforms" field, is caught and
		// printed, and entries parsed before it stay in place.
		try {
			JSONObject jsonObject = new JSONObject(param);
			if (!jsonObject.get("switcher").equals("on")) {
				return;
			}
			JSONArray platforms = jsonObject.getJSONArray("platforms");

			for (int i = 0; i < platforms.length(); i++) {
				String name = platforms.getJSONObject(i).getString("name");
				if(name!=null)
				{
					// Names containing "_APPId" go under the platform's "_APP" key, and every
					// other name becomes a slot ID keyed by platform and type.
					if(name.contains("_APPId")){// 应用ID存放在 "percent" 字段中
						setAppId(eric.newsnew.empty.net.AdConfig.toAdPlatform(name), platforms.getJSONObject(i).getString("percent"));
					}else{
						setSlotId(eric.newsnew.empty.net.AdConfig.toAdPlatform(name), eric.newsnew.empty.net.AdConfig.toAdType(name), platforms.getJSONObject(i).getString("percent"));
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns cumulative thresholds into per-platform shares: percents of 30, 70 and 100 in order
	 * are stored as 30, 40 and 30. Entries of 0 or less are skipped and do not move lastPercent,
	 * so 30, 0 and 100 yield 30 and 70.
	 */
	public final void loadPercents(String param, ADTYPE type) {
		try {
			JSONObject jsonObject = new JSONObject(param);
			if (!jsonObject.get("switcher").equals("on")) {
				return;
			}
			JSONArray platforms = jsonObject.getJSONArray("platforms");
			int lastPercent = 0;
			for (int i = 0; i < platforms.length(); ++i) {
				String adPlatform = platforms.getJSONObject(i).getString("name");
				// getInt throws on a non-numeric value, which ends the loop with only the earlier
				// platforms recorded.
				int percent = platforms.getJSONObject(i).getInt("percent");
				if (percent > 0) { // key 纯ADPLATFORM adplatform + "_" + type
					percents.put(eric.newsnew.empty.net.AdConfig.toAdPlatform(adPlatform)
									+ "_" + type.toString(), percent
							- lastPercent);
					lastPercent = percent;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    /**
     * Uses the first eight UTF-8 bytes of password as the DES key, and DESKeySpec throws
     * InvalidKeyException when there are fewer. Mode and padding are the provider's defaults for
     * "DES", so content must have been encrypted with the same transformation.
     */
    public static byte[] decrypt(byte[] content, String password) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
         SecureRandom random = new SecureRandom();
         DESKeySpec desKey = new DESKeySpec(password.getBytes("UTF-8"));
         SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
         SecretKey securekey = keyFactory.generateSecret(desKey);
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, securekey, random);

         return cipher.doFinal(content);
     }

    /**
     * When the package lookup fails or there is no meta-data, channel is set to an empty string; a
     * missing UMENG_CHANNEL entry leaves it null.
     */
    public static void loadChannel(Activity activity) {
        ApplicationInfo appInfo;
        try {
            appInfo = activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appInfo = null;
        }
        Bundle metaData = null;
        if (appInfo != null) {
            metaData = appInfo.metaData;
        }
        channel = "";
        if (metaData != null) {
            channel = metaData.getString("UMENG_CHANNEL");
        }
    }

    /**
     * Stores 1 under ScreenUtil.dayOfYear joined directly to PlatformName, so day 12 and "X" give
     * the key "12X"; commit writes synchronously.
     */
    public static void markClicked(Context context, int count,
                                   String PlatformName) {

        // 获取公用偏好设置，如果不存在，就新建一个
        SharedPreferences sp = context.getSharedPreferences("countClickIP", Context.MODE_PRIVATE);
        // 获取编辑器
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(ScreenUtil.dayOfYear + PlatformName, 1); // 保存数据，今天已经点击
        edit.commit(); // 提交
    }

    /**
     * Returns 1 after markClicked ran for this platform under the current dayOfYear value,
     * otherwise the default 0.
     */
    public static int getClickCount(Context context, String PlatformName) {

        // 获取公用偏好设置，如果不存在，就新建一个
        SharedPreferences sp = context.getSharedPreferences("countClickIP", Context.MODE_PRIVATE);
        return sp.getInt(ScreenUtil.dayOfYear + PlatformName, 0);
    }

    /**
     * Logs an error and returns an empty string when no ID was stored for the platform and type.
     */
    public final String getSlotId(ADPLATFORM platform, ADTYPE type) {
        String id = "";
        if (adIds.containsKey(platform.toString() + "_"
                + type.toString())) {
            id = adIds.get(platform.toString() + "_"
                            + type.toString()
            );
        }
        else {
            Logger.getInstance().log("error", "ADData->getSlotID",
                    platform + "_" + type + "_不存在此类型的ID");
        }
        return id;
    }

    public final void setSlotId(ADPLATFORM platform, ADTYPE type, String id) {

        if (adIds.containsKey(platform.toString() + "_"
                + type.toString())) {
            Logger.getInstance().log("warning", "ADData->setSlotID",
                    "已存在此类型的ID，更新完成");
        }
        adIds.put(platform.toString() + "_" + type.toString(), id);
    }

    public final String getAppId(ADPLATFORM platform) {
        String id = "";
        if (adIds.containsKey(platform.toString() + "_"
                + "APP")) {
            id = adIds.get(platform.toString() + "_"
                    + "APP"
            );
        }
        else {
            Logger.getInstance().log("error", "ADData->getAppID",
                    platform + "_不存在此类型的ID");
        }
        return id;
    }

    public final void setAppId(ADPLATFORM platform, String id) {

        if (adIds.containsKey(platform.toString() + "_"
                + "APP")) {
            Logger.getInstance().log("warning", "ADData->setAppID",
                    "已存在此类型的ID，更新完成");
        }
        adIds.put(platform.toString() + "_" + "APP", id);
    }

}
