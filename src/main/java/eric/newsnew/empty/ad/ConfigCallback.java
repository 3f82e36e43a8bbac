/*
 * Single callback that OnlineConfig invokes once online parameters are available.
 */
package eric.newsnew.empty.ad;

public abstract class ConfigCallback {
    public abstract void onConfigReady();
}
