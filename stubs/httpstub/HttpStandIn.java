/*
 * Stand-in for the program's HTTP hosts (update check, server list, notices, version check, error
 * log, data collection, other-edition list). It is not a rebuild of those servers: one small server
 * on 127.0.0.1 answers by path, in the formats the program's parsers read. The program reaches it
 * through the device's proxy setting (http.proxyHost/http.proxyPort), so no URL in the code changes
 * and no address the code names is ever contacted.
 */
package httpstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpStandIn {
    /** Where the data files of the program lie (the stand-in serves the quest file from there). */
    public static Path assets = Path.of("src/main/assets");
    /** The game-server stand-in's port, named in the server list. */
    public static int gamePort = 41005;
    /** When false, the server list answers with no area (the program then falls back to its files). */
    public static volatile boolean serveAreas = true;
    /** Every request that reached the stand-in: "path?query" and, for a POST, its body. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private static HttpServer server;

    /** Starts the server on a free loopback port and points the proxy setting at it. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", HttpStandIn::handle);
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        requests.add(path + "?" + ex.getRequestURI().getRawQuery()
                + (body.length > 0 ? " " + new String(body, StandardCharsets.ISO_8859_1) : ""));
        byte[] reply;
        try {
            reply = answer(path, q, body);
        } catch (Exception e) {
            reply = null;
        }
        if (reply == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply);
            }
        }
        ex.close();
    }

    static byte[] answer(String path, Map<String, String> q, byte[] body) throws Exception {
        if (path.endsWith("/getxml_byzip.asp")) {
            byte[] quest = questFile();
            return text("0|quest|" + md5(quest) + "|http://mobile.sgs.example:8080/sgs/2.0/Quest.xml|,|");
        }
        if (path.endsWith("/Quest.xml")) {
            return questFile();
        }
        if (path.endsWith("/serverlist_new.asp")) {
            return text(serveAreas ? "Area 1|127.0.0.1|" + gamePort + "|1|10087|0|0|,|" : "0");
        }
        if (path.endsWith("/sgs_login.asp") || path.endsWith("/errorlog.asp") || path.endsWith("/action.asp")) {
            return text("0");
        }
        if (path.startsWith("/download/sgs/android")) {
            String c = q.getOrDefault("c", "");
            return text("[{\"type\":0,\"url\":\"http://mobile.game.example/download/sgs/android/hd_" + c
                    + ".apk\"},{\"type\":1,\"url\":\"http://mobile.game.example/download/sgs/android/std_" + c + ".apk\"}]");
        }
        String req = q.get("req");
        if (req != null) {
            return text(json(req, q));
        }
        return null;
    }

    /** The JSON-over-HTTP services (NewStartHttp): the request code picks the service. */
    static String json(String req, Map<String, String> q) {
        switch (req) {
            case "C.N.1":
                return "{\"code\":1,\"content\":[{\"s\":0,\"tip\":\"Area " + q.get("areaid")
                        + " is open.\"},{\"s\":0,\"tip\":\"Channel " + q.get("channel") + " welcomes you.\"}]}";
            case "C.V.1":
                return "{\"code\":1,\"is_update\":0}";
            case "L.U.1":
                return "{\"code\":1}";
            default:
                return "{\"code\":0,\"msg\":\"unknown request " + req + "\"}";
        }
    }

    /** The quest file on offer: the shipped one with one task more, so a first run takes it. */
    static byte[] questFile() throws IOException {
        String s = new String(Files.readAllBytes(assets.resolve("data/Quest.xml")), StandardCharsets.UTF_8);
        String task = "<Task id=\"4\" name=\"百战百胜\" resume=\"赢得十局游戏。\" flag=\"0\" prevTask=\"3\" nextTask=\"0\""
                + " originTask=\"1\" reqGameMode=\"1\">\n<ConditionReq reqId=\"1\" reqType=\"2\" conditionFlag=\"0\" count=\"10\""
                + " desc=\"赢得游戏\" param1=\"0\" param2=\"0\" param3=\"0\" param4=\"0\"/>\n<Reward xp=\"50\" tongQian=\"500\">\n"
                + "<RewardItem itemId=\"100000\" count=\"50\" name=\"经验\" pic=\"100000\"/>\n</Reward>\n</Task>\n";
        return s.replace("</Quest>", task + "</Quest>").getBytes(StandardCharsets.UTF_8);
    }

    static byte[] text(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) {
            return m;
        }
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }
}
