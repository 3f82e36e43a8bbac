/*
 * Fetches an XML reply on a background thread and extracts the text of the root element's first
 * child. It reports that text to a DataListener on the main thread as "ready", or reports null
 * with "fail". downloadXml opens the first URL, parseXmlText builds a DOM from the stream, and
 * onPostExecute picks the status from whether a string came back. Every failure along the way,
 * from connection errors to malformed XML, ends as a null result.
 */
package eric.newsnew.empty.net;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public final class XmlDownloadTask extends AsyncTask {

    private DataListener listener;
    /**
     * Only -1 leaves the connection's default timeouts in place.
     */
    private int timeout = -1;//默认不使用超时控制

    public XmlDownloadTask(int timeout) {
        this.timeout = timeout;
    }

    private static String parseXmlText(InputStream inputStream) {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();//Factory to create instance from XML
        // refuse DOCTYPE declarations (external entities); parsers without this feature go on as before
        try {
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        Document doc = null;
        DocumentBuilder db = null;
        try {
            db = documentBuilderFactory.newDocumentBuilder();//get an instance from factory
        } catch (ParserConfigurationException e) {
            Logger.getInstance().log("error", "DownWS->parseXML_", e.toString());
            e.printStackTrace();
            return null;
        }
            try {
                doc = db.parse(inputStream);//parse InputStream into Document
            } catch (SAXException e) {
                Logger.getInstance().log("error", "DownWS->parseXML_", e.toString());
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                Logger.getInstance().log("error", "DownWS->parseXML_", e.toString());
                e.printStackTrace();
                return null;
            }
        Element posts = doc.getDocumentElement();//get the root element
        // Takes only the first child: for <string>1</string> this is the text node, which yields
        // "1". If the first child is an element, the value is null. An empty root makes item(0)
        // null, so the next line throws, and downloadXml catches that.
        Node post = posts.getChildNodes().item(0);//Returns a NodeList of all child Nodes of this node
        String content = post.getNodeValue();//Returns the value of this node.
        return content;
    }

    private String downloadXml(String... urls) {
        String result = null;
            try {
                // Only the first URL passed to execute is used.
                URL url = new URL(urls[0]);
                URLConnection urlConnection = url.openConnection(Proxy.NO_PROXY);//Proxy.NO_PROXY,如果设为Null会报错
                if (timeout != -1) {
                    urlConnection.setReadTimeout(timeout);
                    urlConnection.setConnectTimeout(timeout);
                }
                InputStream inputStream = urlConnection.getInputStream();
                result = parseXmlText(inputStream);
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.getInstance().log("error", "DownWS->doInBackground", "" + e.toString());
            }
        return result;
    }

    public final void setListener(DataListener l) {
        this.listener = l;
    }

    /**
     * 省略号等于数组args[]
     * @return result String
     * @param urls 从execute()中传递的参数
     */
    @Override
    protected final Object doInBackground(Object... urls) {
        // Every execute argument must be a String, or the copy throws ArrayStoreException.
        return downloadXml(Arrays.copyOf(urls, urls.length, String[].class));
    }

    @Override
    protected final void onPostExecute(Object o) {
        String result = (String) o;
        // A null listener here throws, so setListener must come before execute.
        if (result == null)
            this.listener.onDataLoaded(null, "fail");
        else
            this.listener.onDataLoaded(result, "ready");
    }
}
