package promotion;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the promotion web service behind BlackListClient (PromotionWS.asmx) and the files it hosts:
 * a JDK HttpServer on 127.0.0.1. InformationCollotion records the device (sIMEI) as blacklisted;
 * CheckBlackList answers 0 (listed) or 1 in the service's XML form; getip.aspx, the IP lookup of NetUtil,
 * answers the caller's address and host name as JSON; any other path is a file of the folder.
 */
public class PromotionServer {
    private final HttpServer server;
    private final Set<String> blacklist = ConcurrentHashMap.newKeySet();

    public PromotionServer(File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/PromotionWS.asmx/InformationCollotion", exchange -> {
            blacklist.add(imei(exchange));
            reply(exchange, 200, xml("1"));
        });
        server.createContext("/PromotionWS.asmx/CheckBlackList",
                exchange -> reply(exchange, 200, xml(blacklist.contains(imei(exchange)) ? "0" : "1")));
        server.createContext("/getip.aspx", exchange -> {
            InetAddress caller = exchange.getRemoteAddress().getAddress();
            reply(exchange, 200, ("{\"ip\":\"" + caller.getHostAddress() + "\",\"address\":\"" + caller.getHostName() + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isFile())
                reply(exchange, 200, Files.readAllBytes(file.toPath()));
            else
                reply(exchange, 404, new byte[0]);
        });
        server.start();
    }

    /* the address of the folder's files */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /* the base URL that BlackListClient takes from the setting promotion.ws.url */
    public String serviceUrl() {
        return url() + "/PromotionWS.asmx";
    }

    /* the IP lookup that NetUtil takes from the setting ip.lookup.url */
    public String ipLookupUrl() {
        return url() + "/getip.aspx";
    }

    public void stop() {
        server.stop(0);
    }

    private static String imei(HttpExchange exchange) {
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&"))
            if (pair.startsWith("sIMEI="))
                return pair.substring(6);
        return "";
    }

    private static byte[] xml(String value) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">" + value + "</string>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
