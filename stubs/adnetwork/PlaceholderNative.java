package adnetwork;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import eric.newsnew.empty.ad.BaseAdFullscreen;

/**
 * Stand-in for an ad network's native ad (GDT, Baidu): its loaded data is {title, slot id}; show puts a solid
 * orange placeholder with that data at the given size and place over the activity. An empty slot id fails;
 * a tap reports a click.
 */
public class PlaceholderNative extends BaseAdFullscreen {
    private TextView view;

    @Override
    public void init(Activity ac) {
        activity = ac;
    }

    @Override
    public void load() {
        if (info.getKey().isEmpty()) {
            adapter.onAdFailed();
            return;
        }
        adapter.onAdReady();
        adapter.onAdLoaded(new Object[]{info.getPlatform() + " native ad", info.getKey()});
    }

    @Override
    public void show(boolean visibility, int width, int height, int left, int top, Object[] data) {
        if (view == null) {
            view = PlaceholderBanner.label(activity, TextUtils.join("\n", data), 0xFFBF360C);
            view.setOnClickListener(v -> adapter.onAdClicked());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            lp.leftMargin = left;
            lp.topMargin = top;
            activity.addContentView(view, lp);
        }
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        if (visibility)
            adapter.onAdShow();
    }

    @Override
    public void release() {
        PlaceholderBanner.remove(view);
        view = null;
    }
}
