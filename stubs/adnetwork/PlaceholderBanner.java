package adnetwork;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eric.newsnew.empty.ad.BaseAdView;

import fm.clear.control.AD_BANNER_ALIGN;

/**
 * Stand-in for an ad network's banner (GDT, Baidu): a solid blue placeholder labelled with its platform,
 * put into the given container and laid out from the args {width, height, left margin, top margin, align}.
 * An empty slot id fails; a tap reports a click.
 */
public class PlaceholderBanner extends BaseAdView {
    private TextView view;

    /* a solid placeholder with white text, shared by the three stand-ins */
    static TextView label(Context context, String text, int color) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(color);
        label.setGravity(Gravity.CENTER);
        return label;
    }

    /* takes a stand-in's view off the screen */
    static void remove(View view) {
        if (view != null && view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
    }

    @Override
    public void initView(Activity activity, RelativeLayout viewGroup) {
        this.activity = activity;
        container = viewGroup;
        view = label(activity, info.getPlatform() + " banner", 0xFF1565C0);
        view.setOnClickListener(v -> callback.onAdClicked(info.getKey()));
    }

    @Override
    public void update(Object... args) {
        layoutParams = new RelativeLayout.LayoutParams((Integer) args[0], (Integer) args[1]);
        AD_BANNER_ALIGN align = (AD_BANNER_ALIGN) args[4];
        if (align == AD_BANNER_ALIGN.CUSTOM) {
            layoutParams.leftMargin = (Integer) args[2];
            layoutParams.topMargin = (Integer) args[3];
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(align == AD_BANNER_ALIGN.TOP ? RelativeLayout.ALIGN_PARENT_TOP
                    : align == AD_BANNER_ALIGN.BOTTOM ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.CENTER_VERTICAL);
        }
    }

    @Override
    public void load() {
        if (info.getKey().isEmpty()) {
            callback.onAdFailed("no BANNER slot id");
            return;
        }
        view.setVisibility(View.GONE);
        container.addView(view, layoutParams);
        callback.onAdReady();
    }

    @Override
    public void show(boolean visibility) {
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        if (visibility)
            callback.onAdShow();
    }

    @Override
    public void onDestroy() {
        container.removeView(view);
    }
}
