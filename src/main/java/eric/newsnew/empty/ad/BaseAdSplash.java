/*
 * Base for splash ad implementations that hold an Activity, an AdInfo and an AdListener set
 * through the setters. Subclasses implement init, load and show(jump) and may override the no-op
 * onDestroy.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;

public abstract class BaseAdSplash {


    public Activity activity;
    public AdInfo info;
    public AdListener listener;


    public final void setInfo(AdInfo info) {
        this.info = info;
    }

    public final AdInfo getAdInfo() {
        return info;
    }

    public final void  setListener(AdListener listener){
        this.listener = listener;
    }

    public abstract void init(Activity activity);

    public abstract void load();

    public abstract void show(boolean jump);

    public  void onDestroy()
    {

    }




}
