/*
 * Abstract callbacks for a banner-style ad view; the failure, click and close events each carry a
 * message string.
 */
package eric.newsnew.empty.ad;

public abstract class AdCallback {
    public abstract void onAdReady();
    public abstract void onAdFailed(String msg);
    public abstract void onAdShow();/*广告视图被显示*/
    public abstract void onAdClicked(String msg);/*广告被点击*/
    public abstract void onAdClosed(String msg);/*广告视图被关闭*/
}
