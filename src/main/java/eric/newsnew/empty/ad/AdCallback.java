package eric.newsnew.empty.ad;

public abstract class AdCallback {
    public abstract void onAdLoaded();
    public abstract void onAdFailed(String msg);
    public abstract void onAdShown(String msg);/*广告视图被显示*/
    public abstract void onAdClicked(String msg);/*广告被点击*/
    public abstract void onAdClosed();/*广告视图被关闭*/
}
