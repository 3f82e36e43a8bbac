/*
 * Callback for text fetched by XmlDownloadTask, with status "ready" or "fail".
 */
package eric.newsnew.empty.net;

public interface DataListener {
    void onDataLoaded(String data, String status);
}
