/*
 * Abstract set of events a fullscreen ad reports through its adapter: loaded with arguments,
 * ready, shown, failed and clicked.
 */
package eric.newsnew.empty.ad;

public abstract class AdAdapter {


    public abstract void onAdLoaded(Object[] args);

    /*
     广告已加载
     */
    public abstract void onAdReady();

    /*
     广告已展示
     */
    public abstract void onAdShow();

    /*
     广告加载失败
     */
    public abstract void onAdFailed();

    /*
     广告被点击
     */
    public abstract void onAdClicked();
}
