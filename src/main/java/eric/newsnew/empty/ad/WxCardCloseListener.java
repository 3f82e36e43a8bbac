/*
 * Handles the close icon. If the current program's settings are enabled and the stored
 * "isFirstHaveClick" count is zero, it opens the mini program and records 1 under that key. Later
 * closes skip this while the count stays nonzero. The popup is dismissed either way.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;
import android.view.View;

final class WxCardCloseListener implements View.OnClickListener {

    private ShowWxCard outer;

    private final Activity activity;

    WxCardCloseListener(ShowWxCard outer ,  Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Reads the program at currentProgramIndex, the same entry ShowWxCard took its image from.
        AdSettings settings = (AdSettings) outer.manager.wxMiniPrograms.get(outer.manager.currentProgramIndex);
        if (settings.getEnabled()) {
            if (AdConfig.getClickCount(activity, "isFirstHaveClick") == 0) {
                outer.manager.openWxMiniProgram(activity, false);
                AdConfig.markClicked(activity, 1, "isFirstHaveClick");
            }
        }
        if (outer.manager.popupWindow != null)
            outer.manager.popupWindow.dismiss();
    }
}
