/*
 * Handles a tap on the card image. It opens the current mini program through the manager with
 * false, then dismisses the popup window if one exists.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;
import android.view.View;

final class WxCardClickListener implements View.OnClickListener {

    private ShowWxCard outer;

    private final Activity activity;

    WxCardClickListener(ShowWxCard outer , Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
            outer.manager.openWxMiniProgram(activity,false);
            if (outer.manager.popupWindow != null)
                outer.manager.popupWindow.dismiss();
    }
}
