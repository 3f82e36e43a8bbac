/*
 * Callback for the text fetched by JsonDownloadTask, or null on failure.
 */
package eric.newsnew.empty.net;

public interface JsonListener {
    void onJsonLoaded(String json);
}
