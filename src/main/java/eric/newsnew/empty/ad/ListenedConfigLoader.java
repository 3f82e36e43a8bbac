/*
 * Config callback for the offline path where the banner was not loaded up front. When the listener
 * ends with no data, it logs and then loads the banner.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;

import eric.newsnew.empty.net.Logger;

final class ListenedConfigLoader extends ConfigCallback {

    /**
     * Its manager field supplies the AdControl passed to loadBanner.
     */
    private OnlineConfigTask outer;

    private final Activity activity;

    ListenedConfigLoader(OnlineConfigTask outer,Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    /**
     * The listener got no data, so the banner is loaded here rather than before listening.
     */
    @Override
    public final void onConfigReady() {
        Logger.getInstance().log("info","umonline","listenDataDone_noData");
        AdControl.loadBanner(outer.manager,activity);
    }
}
