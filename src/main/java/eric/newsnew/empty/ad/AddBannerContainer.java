/*
 * Creates the full-screen layer that banner units are placed into and attaches it to the activity.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/* 初始化banner容器,并添加 */
final class AddBannerContainer implements Runnable {

    private final Activity activity;

    private AdControl manager;

    AddBannerContainer(AdControl manager , Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Adds a view to the activity, so it must run on the UI thread. Each run replaces the
        // container field with a new full-screen one.
        manager.bannerContainer = new RelativeLayout(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // addContentView adds the layer on top of the existing content instead of replacing it, so
        // banners overlay the game's own views.
        activity.addContentView(manager.bannerContainer, lp);
    }
}
