/*
 * Wraps the Umeng online configuration agent. fetch either reports readiness at once or requests
 * an update that notifies a ConfigCallback, and listenConfig registers a NetworkReceiver that
 * retries fetch when connectivity changes. The ready flag and callback are shared with that
 * receiver, and every fetch unregisters the receiver, so it only acts until the next fetch.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

import eric.newsnew.empty.net.Logger;

import org.json.JSONObject;

public final class OnlineConfig {

    private NetworkReceiver receiver;
    ConfigCallback callback;
    boolean ready = false;

    public OnlineConfig(boolean debugMode)
    {
        OnlineConfigAgent.getInstance().setDebugMode(debugMode);

    }

    /**
     * Logs a warning and returns null when the agent has no value, or an empty one, for key.
     */
    public static String getConfigParam(Activity ac, String key){

         String config = OnlineConfigAgent.getInstance().getConfigParams(ac, key);
         if (config == null || config.isEmpty())
         {
              Logger.getInstance().log("warning", "友盟在线参数->getData", key + "_不存在此字段");
            return null;

        }

        return config;

    }


    public final void listenConfig(Activity ac, ConfigCallback cb){
         callback = cb;
        receiver = new NetworkReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        ac.registerReceiver(receiver, filter);
    }



    public final void fetchConfig(Activity ac, ConfigCallback  cb)
    {
        fetch(ac, cb);
    }


    public final void fetch(Context ctx, ConfigCallback  cb) {


        callback = cb;

        // Once ready, fetch calls cb synchronously on the calling thread, so cb must be non-null.
        if (ready)
        {
            callback.onConfigReady();
        }
        else
        {
            UmengOnlineConfigureListener listener = new UmengOnlineConfigureListener() {
                @Override
                public final void onDataReceived(JSONObject data) {
                    // update data callback
                    ready = true;
                    // The listener reads the callback field at delivery time, so the cb from the
                    // most recent fetch call is the one notified.
                    OnlineConfigAgent.getInstance().removeOnlineConfigListener();
                    callback.onConfigReady();
                }
            };

            OnlineConfigAgent.getInstance().setOnlineConfigListener(listener);
            OnlineConfigAgent.getInstance().updateOnlineConfig(ctx);
        }


        if (receiver != null) {
            ctx.unregisterReceiver(receiver);
            receiver = null;
        }

    }


}
