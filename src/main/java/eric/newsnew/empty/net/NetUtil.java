/*
 * Small network helpers: URL encoding of query values, a background lookup of the public IP that
 * only logs what it finds, and a check for an active connection. None of them throw to the caller;
 * failures become an empty string, a printed stack trace or false.
 */
package eric.newsnew.empty.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public final class NetUtil {
    /**
     * Null, empty and unencodable input all give "", never null. For example, "a b&c" becomes
     * "a+b%26c".
     */
    public static String urlEncode(String s) {
        if (s != null && !s.equals("")) {
            String result = "";
            try {
                //空格编码为 “+”号
                result = URLEncoder.encode(s,"UTF-8");
            } catch (Exception e) {
            }
            return result;
        }
        return "";
    }

    public static void fetchInternetIp() {
        // Runs on its own thread and returns at once; the IP is only written to the log and
        // nothing is handed back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL infoUrl = new URL(System.getProperty("ip.lookup.url", "http://ip.chinaz.com/getip.aspx"));
                    HttpURLConnection connection = (HttpURLConnection) infoUrl.openConnection(Proxy.NO_PROXY);
                    InputStream inStream = connection.getInputStream();

                    InputStreamReader isReader = new InputStreamReader(inStream);
                    BufferedReader bufReader = new BufferedReader(isReader);
                    String allWord = "";
                    String line;

                    try {
                        while((line = bufReader.readLine()) != null) {
                            allWord += line + "\n";
                        }
                    } finally {
                        isReader.close();
                        connection.disconnect();
                    }
                    // The whole reply must be one JSON object with both ip and address keys, or
                    // getString throws and the stack trace is printed.
                    JSONObject jsonObject = new JSONObject(allWord);
                    String ip = jsonObject.getString("ip");
                    String address = jsonObject.getString("address");
                    Logger.getInstance().log("info", "Network->getInternetIP", "当前地址: ip = " + ip);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 检测网络是否可以连接
     * @return boolean
     * @param context Instances
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one reported as unavailable, gives false.
        if (info != null && info.isAvailable()) {
            return true;
        } else {
           Logger.getInstance().log("info", "Network->netAvailable", "无网络");
           return false;
        }
    }

}
