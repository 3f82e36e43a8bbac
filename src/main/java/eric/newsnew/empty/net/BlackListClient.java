/*
 * Reports this device to a web service and asks whether it is on that service's block list, using
 * XmlDownloadTask for each request. Both calls build a GET URL from baseUrl plus query parameters
 * and start a new task with a 3 second limit. The task's fail or ready callback is then translated
 * into a call on listener. Results arrive later on the main thread, so setListener should come
 * before either call; with no listener set, the result is dropped.
 */
package eric.newsnew.empty.net;

import android.app.Activity;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class BlackListClient {
    /**
     * The service root can be overridden with the promotion.ws.url system property.
     */
    private String baseUrl = System.getProperty("promotion.ws.url", "http://ws.example/PromotionWS.asmx");
    DataListener listener;

    public final void addToBlackList(Activity a) {
        Logger.getInstance().log("info", "WebService->addBlackList", "");
        //AsyncTask
        XmlDownloadTask task = new XmlDownloadTask(3000);//超时设为3秒
        // Passes the reply text through unchanged on ready. data is never null there, because
        // XmlDownloadTask reports null results as fail.
        task.setListener(new DataListener() {//new对象 为监听器属性赋值以传递涵数 DataLoaded调用处listener.onDataLoaded(null，"fail")
            @Override
            public void onDataLoaded(String data, String code) {
                if (code.equals("fail")) {
                    Logger.getInstance().log("info", "WebService->addBlackList_", "dataLoaded_" + code);
                    if (listener != null) {
                        listener.onDataLoaded(null, "fail");
                    }
                } else if (code.equals("ready")) {
                    if (listener != null) {
                        listener.onDataLoaded(data, "ready");
                    }
                }
            }
        });

        String model = Build.MODEL;//手机型号
        String brand = Build.MANUFACTURER;//手机品牌
        TelephonyManager telephonyManager = (TelephonyManager)a.getSystemService("phone");
        String deviceID = telephonyManager.getDeviceId();//手机IMEI
        // Empty or missing values become "none" so every query parameter carries a value.
        if (model == "" || model == null) {
            model = "none";
        }
        if (brand == "" || brand == null) {
            brand = "none";
        }
        if (deviceID == "" || deviceID == null) {
            deviceID = "none";
        }

        String channel = eric.newsnew.empty.ad.AdConfig.channel;
        String versionName = AdConfig.getVersionName(a);
        String packageName = AdConfig.getPackageName(a);
        // Brand, model, channel and version are URL-encoded. A null channel or empty version
        // becomes an empty parameter, because urlEncode returns "" for them.
        String url = baseUrl + "/InformationCollotion?" + "sBrand="+NetUtil.urlEncode(brand) + "&" +"sModel="+NetUtil.urlEncode(model) + "&" + "sIMEI="+deviceID + "&" + "sChannel="+NetUtil.urlEncode(channel) + "&" + "sVersion="+NetUtil.urlEncode(versionName) + "&" + "sPkgName="+packageName;
        task.execute(new String[]{url});
    }

    public final void setListener(DataListener l) {
        this.listener = l;
    }

    public final void checkBlackList(Activity a) {
        Logger.getInstance().log("info", "WebService->checkBlackList", "");
        XmlDownloadTask task = new XmlDownloadTask(3000);
        task.setListener(new DataListener() {
            @Override
            public void onDataLoaded(String data, String code) {
                if (code.equals("fail")) {
                    Logger.getInstance().log("info", "WebService->checkBlackList_", "dataLoaded_" + code);
                    if (BlackListClient.this.listener != null)
                        BlackListClient.this.listener.onDataLoaded(null, "fail");
                } else if (code.equals("ready")) {
                    // Only the first character of the reply counts: "0" is passed on as "you" and
                    // "1" as "meiyou". Any other reply produces no callback at all.
                    if (data.startsWith("0")) {
                        if (BlackListClient.this.listener != null)//in黑名单
                            BlackListClient.this.listener.onDataLoaded("you", "ready");
                    } else if (data.startsWith("1")) {
                        if (BlackListClient.this.listener != null)//not in黑名单
                            BlackListClient.this.listener.onDataLoaded("meiyou", "ready");
                    }
                }

            }
        });

        TelephonyManager tm = (TelephonyManager)a.getSystemService("phone");//手机
        String deviceID = tm.getDeviceId();
        String url = baseUrl + "/CheckBlackList?" + "sIMEI="+deviceID;//字符串拼接 url=url+/
        task.execute(new String[]{url});
    }
}
