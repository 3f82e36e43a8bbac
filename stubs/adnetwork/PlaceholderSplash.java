package adnetwork;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import eric.newsnew.empty.ad.BaseAdSplash;

/**
 * Stand-in for an ad network's splash (GDT, Baidu): a full-screen solid green placeholder labelled with its
 * platform over the activity. An empty slot id fails; a tap is a click and closes it; with jump a "Skip"
 * control reports the skip, then the close.
 */
public class PlaceholderSplash extends BaseAdSplash {
    private FrameLayout view;

    @Override
    public void init(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void load() {
        if (info.getKey().isEmpty())
            listener.onAdFailed("no SPLASH slot id");
        else
            listener.onAdReady();
    }

    @Override
    public void show(boolean jump) {
        onDestroy();
        view = new FrameLayout(activity);
        TextView splash = PlaceholderBanner.label(activity, info.getPlatform() + " splash", 0xFF2E7D32);
        splash.setOnClickListener(v -> {
            listener.onAdClicked();
            close();
        });
        view.addView(splash, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (jump) {
            TextView skip = PlaceholderBanner.label(activity, "Skip", 0xFF1B1B1B);
            skip.setOnClickListener(v -> {
                listener.onAdSkipped();
                close();
            });
            view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
    }

    private void close() {
        onDestroy();
        listener.onAdClosed();
    }

    @Override
    public void onDestroy() {
        PlaceholderBanner.remove(view);
        view = null;
    }
}
