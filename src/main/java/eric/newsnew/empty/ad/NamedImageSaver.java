/*
 * Saves downloaded bitmaps to storage. Each bitmap is stored under the list entry at the same
 * index. The manager argument is not kept.
 */
package eric.newsnew.empty.ad;

import android.graphics.Bitmap;

import eric.newsnew.empty.net.BitmapListener;
import eric.newsnew.empty.net.ScreenUtil;

import java.util.List;

final class NamedImageSaver implements BitmapListener {

    /**
     * Raw List whose entries are cast to String on save, so a non-String entry throws
     * ClassCastException.
     */
    private final List urls;

    NamedImageSaver(AdControl manager ,List urls) {
        this.urls = urls;
    }

    /**
     * Bitmaps pair with urls by index, so urls must hold at least as many entries. A null array
     * saves nothing.
     */
    @Override
    public final void onBitmapsLoaded(Bitmap[] bitmaps) {
        if (bitmaps != null)
            for (int i = 0; i < bitmaps.length; i++)
                ScreenUtil.saveBitmap((String) urls.get(i), bitmaps[i]);
    }
}
