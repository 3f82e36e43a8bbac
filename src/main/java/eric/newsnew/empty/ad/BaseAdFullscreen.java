/*
 * Base for fullscreen ad implementations that hold an Activity, an AdInfo and an AdAdapter.
 * Subclasses implement init, load, a positioned and sized show with extra data, and release;
 * onStop is an optional no-op hook.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;

public abstract class BaseAdFullscreen {


    public Activity activity;
    public AdInfo info;
    public AdAdapter adapter;

    public final void setInfo(AdInfo info) {
        this.info = info;
    }

    public final AdInfo getNativeInfo() {
        return info;
    }



    public abstract void init(Activity ac);

    public abstract void load();
    public abstract void show(boolean visibility,int width, int height,int left,int top,Object[] data);
    public void onStop()
    {

    }
    public abstract void release();
}
