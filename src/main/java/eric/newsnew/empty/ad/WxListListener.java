/*
 * Receives the downloaded configuration JSON. It hands the text, along with the activity that
 * asked for it, to the manager's parseConfig.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;

import eric.newsnew.empty.net.JsonListener;

final class WxListListener implements JsonListener {

    private final Activity activity;

    private AdControl manager;

    WxListListener(AdControl manager , Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    /**
     * Passes the raw JSON to the parser together with the activity that asked for it.
     */
    @Override
    public final void onJsonLoaded(String jsonStr) {
        manager.parseConfig(activity, jsonStr);
    }
}
