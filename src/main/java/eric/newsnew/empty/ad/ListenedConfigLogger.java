/*
 * Listener-path counterpart to FetchedConfigLogger. It logs completion only, and its constructor
 * keeps nothing.
 */
package eric.newsnew.empty.ad;

import eric.newsnew.empty.net.Logger;

final class ListenedConfigLogger extends ConfigCallback {

    ListenedConfigLogger(OnlineConfigTask outer) {
    }

    /**
     * The listener got data. This only logs, because the banner was already requested.
     */
    @Override
    public final void onConfigReady() {
        Logger.getInstance().log("info","umonline","listenDataDone_haveData");
    }
}
