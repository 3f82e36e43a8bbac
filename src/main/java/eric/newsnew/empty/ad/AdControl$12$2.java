package eric.newsnew.empty.ad;

import eric.newsnew.empty.net.Logger;

final class AdControl$12$2 extends ConfigCallback {

    AdControl$12$2(AdControl$12 outer) {
    }

    /**
     * The listener got data. This only logs, because the banner was already requested.
     */
    @Override
    public final void onConfigReady() {
        Logger.getInstance().log("info","umonline","listenDataDone_haveData");
    }
}
