/*
 * Abstract splash-ad listener; onAdSkipped defaults to doing nothing, so only the other events
 * must be implemented.
 */
package eric.newsnew.empty.ad;

public abstract class AdListener {


    public abstract void onAdShow();

    public abstract void onAdReady();

    public abstract void onAdFailed(String msg);

    public abstract void onAdClosed();


    public abstract void  onAdClicked();//点击回调

    public void onAdSkipped() {}//跳过按钮点击回调


}
