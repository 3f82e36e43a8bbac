/*
 * Reports the back key as handled, which consumes it, and lets every other key through. The
 * manager argument is not kept.
 */
package eric.newsnew.empty.ad;

import android.view.KeyEvent;
import android.view.View;

final class PopupKeyListener implements View.OnKeyListener {

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    PopupKeyListener(AdControl manager) {
    }
}
