/*
 * Callback that receives the images fetched by ImageDownloadTask, or null on failure.
 */
package eric.newsnew.empty.net;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onBitmapsLoaded(Bitmap[] bitmaps);
}
