/*
 * Config callback for the path where the banner was already loaded before the fetch. On completion
 * it only logs. The constructor ignores the task it receives.
 */
package eric.newsnew.empty.ad;

import eric.newsnew.empty.net.Logger;

final class FetchedConfigLogger extends ConfigCallback {

    FetchedConfigLogger(OnlineConfigTask outer) {
    }

    /**
     * The fetch returned data. This only logs, because the banner was already requested.
     */
    @Override
    public final void onConfigReady() {
        Logger.getInstance().log("info","umonline","fetchDataDone_haveData");

    }
}
