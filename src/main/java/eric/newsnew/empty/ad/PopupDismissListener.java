/*
 * Hides the dim background view that ShowWxCard adds whenever the popup closes. Does nothing if
 * that view was never created.
 */
package eric.newsnew.empty.ad;

import android.view.View;
import android.widget.PopupWindow;

/* popupWindow回调 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {


    private AdControl manager;

    PopupDismissListener(AdControl manager) {
        this.manager = manager;
    }

    @Override
    public final void onDismiss() {
        if (manager.popupBackground != null)
            manager.popupBackground.setVisibility(View.GONE);
    }
}
