package eric.newsnew.empty.ad;

import android.app.Activity;

import eric.newsnew.empty.net.Logger;

final class AdControl$12$4 extends ConfigCallback {

    private AdControl$12 outer;

    private final Activity activity;

    AdControl$12$4(AdControl$12 outer,Activity activity) {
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
