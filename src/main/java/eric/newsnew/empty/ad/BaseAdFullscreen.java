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
    public abstract void show(boolean visibility,int len, int x,int y,int speedX,Object[] cropStartX);
    public void onStop()
    {

    }
    public abstract void release();
}
