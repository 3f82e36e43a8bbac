/*
 * Fetches the body of the first URL as a string on a background thread and passes it to a
 * JsonListener on the main thread. The request can optionally be a POST with a JSON content type.
 * Any exception during the request makes the result null, which is handed to the listener as is.
 */
package eric.newsnew.empty.net;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Arrays;

public final class JsonDownloadTask extends AsyncTask {

    private JsonListener listener;
    private int timeout = -1;
    private boolean usePost = false;

    public JsonDownloadTask(int timeout, boolean post) {
        this.timeout = timeout;
        this.usePost = post;
    }

    private String downloadJson(String... urls) {
        if (this.isCancelled()) {
            return null;
        } else {
            String result = null;
            try {
                // Only the first argument is used; any further URLs passed to execute are ignored.
                URL url = new URL(urls[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
                if (timeout != -1) {
                    connection.setReadTimeout(timeout);
                    connection.setConnectTimeout(timeout);
                }
                if (usePost) {
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestMethod("POST");
                    connection.setUseCaches(false);
                    connection.setInstanceFollowRedirects(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    connection.connect();
                }
                InputStream is = connection.getInputStream();
                try {
                    // readStream joins lines without separators, so line breaks in the reply are
                    // lost.
                    result = ScreenUtil.readStream(is);
                } finally {
                    is.close();
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.getInstance().log("error", "DownJson->doInBackground", "" + e.toString());
            }
            return result;
        }
    }

    public final void setListener(JsonListener l) {
        this.listener = l;
    }

    @Override
    protected final Object doInBackground(Object[] urls) {
        // The raw AsyncTask passes an Object array. Every argument must be a String, or the copy
        // throws ArrayStoreException before the request starts.
        return this.downloadJson(Arrays.copyOf(urls, urls.length, String[].class));
    }

    @Override
    protected final void onPostExecute(Object data) {
        this.listener.onJsonLoaded((String)data);
    }

}
