package eric.newsnew.empty.ad;

import android.app.Activity;
import android.view.View;

final class AdControl$9$1 implements View.OnClickListener {

    private AdControl$9 outer;

    private final Activity activity;

    AdControl$9$1(AdControl$9 outer , Activity activity) {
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
