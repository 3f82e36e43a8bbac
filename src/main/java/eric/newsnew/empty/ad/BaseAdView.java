/*
 * Base for ad views placed in a RelativeLayout. Subclasses receive the Activity and parent layout
 * in initView and report events through the AdCallback stored by setCallback. They also implement
 * load, show and a variadic update, and may override the no-op onDestroy.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;
import android.widget.RelativeLayout;

public abstract class BaseAdView {

    public RelativeLayout container = null;
    public Activity activity;
    public AdInfo info;
    public RelativeLayout.LayoutParams layoutParams;
    public abstract void initView(Activity activity, RelativeLayout viewGroup);
    public final void setInfo(AdInfo info) {
        this.info = info;
    }

    public final AdInfo getAdInfo() {
        return info;
    }

    public AdCallback callback;

    public final void setCallback(AdCallback cb) {
        this.callback = cb;
    }

    public abstract void load();

    public abstract void show(boolean visibility);

    public abstract void update(Object...params);

     public void onDestroy() {

     }
}
