/*
 * Downloads one or more images on a background thread and hands them to a BitmapListener on the
 * main thread. doInBackground reads each URL fully into memory with readBytes, decodes it, and
 * stores the results in URL order. onPostExecute then passes the array, or null, to the listener.
 * The result is all or nothing: one failed decode or any exception gives null instead of a partial
 * array.
 */
package eric.newsnew.empty.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public final class ImageDownloadTask extends AsyncTask<String, Void, Bitmap[]> {
    private BitmapListener listener;
    /**
     * Only -1 skips the timeout calls; any other value is applied to both connect and read.
     */
    private int timeout = -1;//默认不使用超时控制

    public ImageDownloadTask(int timeout) {
        this.timeout = timeout;
    }

    private static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024 * 4;
        byte[] buffer = new byte[bufferSize];
        // Reads in 4 KB chunks until read returns -1, so the whole body is held in memory before
        // decoding.
        while (true) {
            int len = inputStream.read(buffer);
            if (-1 == len) {
                break;
            } else
                byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    private Bitmap[] downloadBitmaps(String... urls) {
        if (isCancelled())
              return null;
        if (urls == null || urls.length == 0)
              return null;
        Bitmap[] bitmaps = new Bitmap[urls.length];
        try {
            boolean error = false;
            for (int i = 0; i <= urls.length-1; i++) {
                // A null URL leaves its slot null without counting as an error, so a non-null
                // result can still contain null entries.
                if (urls[i] != null) {
                    URL url = new URL(urls[i]);//url for http
                    URLConnection urlConnection = url.openConnection(Proxy.NO_PROXY);//open
                    //禁止使用代理|不使用任何代理（无论是系统设置还是VM中设定的代理信息）
                    if (timeout != -1) {
                        urlConnection.setReadTimeout(timeout);
                        urlConnection.setConnectTimeout(timeout);
                    }
                    InputStream is = urlConnection.getInputStream();
                    try {
                        byte[] buf = readBytes(is);//array of 8bit
                        bitmaps[i] = BitmapFactory.decodeByteArray(buf, 0, buf.length);//字节流抽出图片
                        if (bitmaps[i] == null) {
                            error = true;
                        }
                    } finally {
                        is.close();
                    }
                }
            }
            // Example: with three URLs where the second decodes to null, the first and third are
            // discarded too and null is returned.
            if (error) {
                bitmaps = null;
                Logger.getInstance().log("error", "DownImage->bitmaps=null", "");
            }
        } catch (Exception e) {
            bitmaps = null;
            e.printStackTrace();
            Logger.getInstance().log("error", "DownImage->doInBackground", "" + e.toString());
        }
        return bitmaps;
    }

    public final void setListener(BitmapListener listener) {
        this.listener = listener;
    }

    @Override
    protected final Bitmap[] doInBackground(String... urls) {
        return downloadBitmaps(urls);
    }

    @Override
    protected final void onPostExecute(Bitmap[] result) {
        // There is no null check here, so setListener must be called before execute.
        this.listener.onBitmapsLoaded(result);
    }
}
