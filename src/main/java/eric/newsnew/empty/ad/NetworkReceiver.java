/*
 * Connectivity broadcast receiver that retries the online config fetch. When its OnlineConfig has
 * no data yet and a network is available, it calls fetch with the owner's stored callback; in
 * every other case it only logs.
 */
package eric.newsnew.empty.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import eric.newsnew.empty.net.Logger;
import eric.newsnew.empty.net.NetUtil;

final class NetworkReceiver extends BroadcastReceiver {

    private OnlineConfig owner;

    NetworkReceiver(OnlineConfig owner) {
        this.owner = owner;
    }


    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            // ready and callback are package-private fields of OnlineConfig that are shared with
            // this receiver.
            if (owner.ready) {
                Logger.getInstance().log("info", "NetReceiver", "change->isReady: " + owner.ready);

            } else {
                boolean netAvailable = NetUtil.isNetworkAvailable(context);

                if (netAvailable) {
                    Logger.getInstance().log("info", "NetReceiver", "change->isReady: false netAvailable : true");
                    // fetch unregisters this receiver through the owner, so later connectivity
                    // changes no longer reach it.
                    owner.fetch(context, owner.callback);
                } else {
                    Logger.getInstance().log("info", "NetReceiver", "change->isReady: false netAvailable : false");
                }
            }

        }

    }
}
