/*
 * Turns the server's reply into the manager's nativeEnabled flag, then applies that flag to the
 * activity through applyAdState.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;

import eric.newsnew.empty.net.DataListener;
import eric.newsnew.empty.net.Logger;

/* 加载服务器状态 判断是否开启广告 */
final class BlackListListener implements DataListener {


    private final Activity activity;

    private AdControl manager;

    BlackListListener(AdControl manager ,Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }


    @Override
    public final void onDataLoaded(String result, String state) {
        // The state "fail" disables the flag. Under "ready", the result "you" disables it and
        // "meiyou" enables it. Any other state or result keeps the old value. state must be
        // non-null, and result must be non-null when state is "ready", because equals is called on
        // them.
        if (state.equals("fail"))
            manager.nativeEnabled = false;
        else if (state.equals("ready")) {
            if (result.equals("you"))
                manager.nativeEnabled = false;
            else if (result.equals("meiyou"))
                manager.nativeEnabled = true;
        }
        Logger.getInstance().log("test","ADControl->setADDate_","WSLoadTask:" + state +" isHaveAD:" + manager.nativeEnabled);
		// Called on every callback, so the current flag is pushed to the activity even when it did
		// not change.
		manager.applyAdState(activity,manager.nativeEnabled);
    }
}
