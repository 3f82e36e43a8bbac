package eric.newsnew.empty.ad;

import android.view.KeyEvent;
import android.view.View;

final class AdControl$7 implements View.OnKeyListener {

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    AdControl$7(AdControl manager) {
    }
}
