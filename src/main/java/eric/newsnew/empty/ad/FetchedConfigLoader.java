/*
 * Config callback for the path where the banner was not loaded up front. When a fetch finishes
 * with no data, it logs and then loads the banner through AdControl.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;

import eric.newsnew.empty.net.Logger;

final class FetchedConfigLoader extends ConfigCallback {

    /**
     * Its manager field supplies the AdControl passed to loadBanner.
     */
    private OnlineConfigTask outer;

    private final Activity activity;

    FetchedConfigLoader(OnlineConfigTask outer,Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    /**
     * The fetch returned no data, so the banner is loaded here rather than before the fetch.
     */
    @Override
    public final void onConfigReady() {
        Logger.getInstance().log("info","umonline","fetchDataDone_noData");
        AdControl.loadBanner(outer.manager,activity);
    }
}
