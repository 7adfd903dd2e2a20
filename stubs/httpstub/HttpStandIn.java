/*
 * Stand-in for the program's HTTP hosts (update check, server list, notices, version check, error
 * log, data collection, other-edition list, shop, rank lists, quick buy). It is not a rebuild of
 * those servers: one small server on 127.0.0.1 answers by path, in the formats the program's parsers
 * read. The program reaches it through the device's proxy setting (http.proxyHost/http.proxyPort),
 * so no URL in the code changes and no address the code names is ever contacted.
 * The shop keeps a small catalogue and a wallet per account of the game-server stand-in (the game's
 * currency and vouchers); buying with the currency lowers it and gives the goods to that account.
 * Recharge orders are created but never paid, as the billing stand-ins answer. The rank lists are
 * made from what the game-server stand-in's accounts keep (achievements, games won).
 */
package httpstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import gameserver.GameServerStandIn;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpStandIn {
    /** Where the data files of the program lie (the stand-in serves the quest file from there). */
    public static Path assets = Path.of("src/main/assets");
    /** The game-server stand-in's port, named in the server list. */
    public static int gamePort = 41005;
    /** When false, the server list answers with no area (the program then falls back to its files). */
    public static volatile boolean serveAreas = true;
    /** The newest client version on offer (e.g. "2.0"); null offers none. */
    public static volatile String latestVersion;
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
            // the second area has activities (its role creation asks for the city and birthday)
            return text(serveAreas ? "Area 1|127.0.0.1|" + gamePort + "|1|10087|0|0|,|Area 2|127.0.0.1|" + gamePort
                    + "|2|10087|0|1|,|" : "0");
        }
        if (path.endsWith("/sgs_login.asp") || path.endsWith("/errorlog.asp") || path.endsWith("/action.asp")) {
            return text("0");
        }
        if (path.startsWith("/download/sgs/android")) {
            String c = q.getOrDefault("c", "");
            return text("[{\"type\":0,\"url\":\"http://mobile.game.example/download/sgs/android/hd_" + c
                    + ".apk\"},{\"type\":1,\"url\":\"http://mobile.game.example/download/sgs/android/std_" + c + ".apk\"}]");
        }
        if (path.equals("/goods_tips.zip")) {
            return goodsTips();
        }
        if (path.equals("/lottery") || path.equals("/cdkey")) {
            return text("<html><body>" + path.substring(1) + "</body></html>");
        }
        String req = q.get("req");
        if (req != null) {
            return text(json(req, q, body));
        }
        return null;
    }

    /** The JSON-over-HTTP services (NewStartHttp, the shop, the rank lists): the request code picks the service. */
    static String json(String req, Map<String, String> q, byte[] body) throws Exception {
        switch (req) {
            case "C.N.1":
                return "{\"code\":1,\"content\":[{\"s\":0,\"tip\":\"Area " + q.get("areaid")
                        + " is open.\"},{\"s\":0,\"tip\":\"Channel " + q.get("channel") + " welcomes you.\"}]}";
            case "C.V.1":
                return versionCheck(q.get("appversion"));
            case "L.U.1":
                return "{\"code\":1}";
            case "R.0.2":
                return rank(Integer.parseInt(q.get("r")), q.get("nickname"));
            case "T.K.1":
                return quickBuyList();
            case "T.K.2":
                return quickBuy(body);
            case "U.0.1":
                return shopLogin(q, body);
            default:
                if (q.containsKey("token")) {
                    return shop(req, q);
                }
                return "{\"code\":0,\"msg\":\"unknown request " + req + "\"}";
        }
    }

    // ---------------------------------------------------------------- version check

    /** An update when the stand-in offers a version newer than the client's. */
    static String versionCheck(String app) throws Exception {
        String v = latestVersion;
        if (v == null || compareVersions(v, app) <= 0) {
            return "{\"code\":1,\"is_update\":0}";
        }
        JSONArray urls = new JSONArray();
        for (int s = 0; s < 3; s++) {
            urls.put(new JSONObject().put("s", s).put("url", "http://mobile.game.example/download/sgs/android/sgs_" + v + "_" + s + ".apk"));
        }
        JSONObject update = new JSONObject().put("v", v).put("utype", 1).put("content", "Version " + v + " is out.")
                .put("url", urls.toString());
        return new JSONObject().put("code", 1).put("is_update", 1).put("update", update).toString();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- rank lists

    /**
     * Rank list r of the game server's players, highest value first: 1 战功 (achievement points), 2 等级
     * (level, 1 for all), 3 文功, 4 武勋, 5 勇武 (games won in identity, 3v3 and 1v1 games).
     */
    static String rank(int r, String nickname) throws Exception {
        List<Object[]> rows = new ArrayList<>();
        synchronized (GameServerStandIn.class) {
            for (GameServerStandIn.Account a : GameServerStandIn.accounts.values()) {
                if (!a.nickname.isEmpty()) {
                    rows.add(new Object[] {a.nickname, r == 1 ? GameServerStandIn.achievementPoints(a) : r == 2 ? 1 : a.games[r - 3][0]});
                }
            }
        }
        rows.sort((x, y) -> (int) y[1] - (int) x[1]);
        JSONArray rank = new JSONArray();
        int pos = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (i < 10) {
                rank.put(new JSONObject().put("pos", i + 1).put("nickname", rows.get(i)[0]).put("nvalue", rows.get(i)[1]));
            }
            pos = rows.get(i)[0].equals(nickname) ? i + 1 : pos;
        }
        return new JSONObject().put("code", 1).put("msg", "").put("total_count", rows.size()).put("total_page", 1)
                .put("pos", pos).put("rank", rank).toString();
    }

    // ---------------------------------------------------------------- shop

    /** An account's money at the shop: the game's currency (元宝), vouchers (点券), and whether it drew the free currency. */
    public static class Wallet {
        public int yuanbao = 20, vouchers = 30;
        boolean drew;
    }

    /** Wallets by the game server's account name. */
    public static final Map<String, Wallet> wallets = new HashMap<>();
    /** Shop sessions: token to account name. */
    static final Map<String, String> tokens = new HashMap<>();
    /** Recharge orders by number: {account name, currency it would give}. None is ever paid. */
    static final Map<String, Object[]> orders = new HashMap<>();
    static final Random rnd = new Random();
    static final String SHOP = "http://shop-server.example:8000/";
    /** The catalogue: {goods id (the bag's config id; base id = id*100+1), type, price, name, description}. */
    static final Object[][] GOODS = {
        {1002, 1, 10, "点将卡", "开局前可以指定使用的武将。"},
        {1003, 1, 2, "手气卡", "发牌后可以重新摸一次手牌。"},
        {1004, 2, 5, "换将卡", "选将时可以更换一次候选武将。"}};
    /** Recharge by SMS: {id, cost in fen, currency, name, operator type (0 China Mobile, 1 China Telecom, 3 MM)}. */
    static final Object[][] SMS = {{1, 200, 20, "移动短信20元宝", 0}, {2, 200, 20, "电信短信20元宝", 1}, {3, 200, 20, "MM 20元宝", 3}};
    /** Recharge by card or online: {grade id, product no, name, currency, price in fen}; price 0 is the free draw. */
    static final Object[][] PRODUCTS = {{1, "P60", "60元宝", 60, 600}, {2, "FREE", "免费领元宝", 5, 0}};

    public static Wallet wallet(String name) {
        synchronized (wallets) {
            return wallets.computeIfAbsent(name, k -> new Wallet());
        }
    }

    /** Login (POST): the account is the game server's player with that temp id, signed by its name. */
    static String shopLogin(Map<String, String> q, byte[] body) throws Exception {
        String name = null;
        synchronized (GameServerStandIn.class) {
            for (GameServerStandIn.Account a : GameServerStandIn.accounts.values()) {
                if (String.valueOf(a.tempId).equals(q.get("tempid")) && a.online()) {
                    name = a.name;
                }
            }
        }
        JSONObject b = new JSONObject(new String(body, StandardCharsets.UTF_8));
        String sign = URLEncoder.encode(name == null ? "" : name, "utf-8") + b.opt("") + b.opt("tongqian") + b.opt("exp")
                + b.opt("vip") + b.opt("win") + b.opt("run") + b.opt("time");
        if (name == null || !md5(text(sign)).equals(b.optString("key"))) {
            return "{\"code\":1,\"status\":0,\"reason\":\"登录商城失败\"}";
        }
        String token = String.format("%016x", rnd.nextLong());
        synchronized (wallets) {
            tokens.put(token, name);
        }
        JSONArray types = new JSONArray().put(new JSONObject().put("", 1).put("name", "道具"))
                .put(new JSONObject().put("", 2).put("name", "卡牌"));
        return new JSONObject().put("code", 1).put("status", 1).put("msg", "").put("token", token)
                .put("user", new JSONObject().put("yb_count", wallet(name).yuanbao)).put("goodstype", types)
                .put("", new JSONObject().put("", 1).put("url", SHOP + "lottery")).toString();
    }

    /** The shop's requests after login. The SMS orders' request code is blank, and their id follows the token. */
    static String shop(String req, Map<String, String> q) throws Exception {
        String t = q.get("token"), name;
        synchronized (wallets) {
            name = tokens.get(t.length() > 16 ? t.substring(0, 16) : t);
        }
        if (name == null) {
            return "{\"code\":0,\"msg\":\"请重新登录商城\"}";
        }
        Wallet w = wallet(name);
        JSONObject r = new JSONObject().put("code", 1).put("msg", "");
        switch (req) {
            case "U.0.2":
                return r.put("user", new JSONObject().put("yb_count", w.yuanbao)).toString();
            case "U.0.3":
                synchronized (wallets) {
                    tokens.remove(t);
                }
                return r.toString();
            case "T.0.1":
                return goodsList(r).toString();
            case "T.0.2":
                return buy(r, name, w, Integer.parseInt(q.get("goodsid")), Integer.parseInt(q.get("quantity"))).toString();
            case "T.0.3":
                return chargeList(r).toString();
            case "T.0.4":
                for (Object[] p : PRODUCTS) {
                    if (p[1].equals(q.get("product_no")) && (int) p[4] > 0) {
                        String no = order(name, (int) p[3]);
                        return r.put("status", 1).put("order", new JSONObject().put("order_no", no).put("product_no", p[1])
                                .put("order_name", p[2]).put("yb_count", p[3]).put("cost", p[4]).put("grade_id", p[0])).toString();
                    }
                }
                return r.put("status", -1).toString();
            case "T.0.5":
            case "":
                if (q.containsKey("order_no")) {
                    // the order's state: never paid
                    return r.put("status", orders.containsKey(q.get("order_no")) ? 0 : -2).toString();
                }
                for (Object[] m : SMS) {
                    if (t.substring(16).equals(String.valueOf(m[0]))) {
                        String no = order(name, (int) m[2]);
                        return r.put("status", 1).put("order", new JSONObject().put("order_no", no).put("order_id", orders.size())
                                .put("smsgate", 10658000 + (int) m[0]).put("sms", "SGS" + no).put("yb_count", m[2]).put("cost", m[1])
                                .put("code", "30000" + m[0])).toString();
                    }
                }
                return r.put("status", -1).toString();
            case "A.0.1":
                synchronized (wallets) {
                    if (w.drew) {
                        return r.put("status", -1).put("tips", "").toString();
                    }
                    w.drew = true;
                    w.yuanbao += (int) PRODUCTS[1][3];
                    return r.put("status", 1).put("tips", "").put("user", new JSONObject().put("yb_count", w.yuanbao)).toString();
                }
            default:
                // N.0.1: the voucher exchange's report; the game server has already credited it
                return r.toString();
        }
    }

    static String order(String name, int yuanbao) {
        synchronized (wallets) {
            String no = String.format("SO%06d", orders.size() + 1);
            orders.put(no, new Object[] {name, yuanbao});
            return no;
        }
    }

    static JSONObject goodsList(JSONObject r) throws Exception {
        JSONArray goods = new JSONArray();
        for (Object[] g : GOODS) {
            goods.put(new JSONObject().put("goodsid", g[0]).put("goods_name", g[3]).put("typeid", g[1])
                    .put("notes", new JSONObject().put("notetype", 0)).put("tips", "").put("stackid", 0).put("shopmaybuy", 1)
                    .put("quantity", 0).put("maxbuycount", 0).put("prices", g[2]).put("list_prices", g[2]).put("picid", g[0])
                    .put("iconid", 0).put("p_tag", "元宝"));
        }
        return r.put("goods_count", GOODS.length).put("version", 1).put("url", SHOP + "goods_tips.zip").put("goods", goods);
    }

    /** Buys count of the goods with the currency; the goods go to the account at the game server. */
    static JSONObject buy(JSONObject r, String name, Wallet w, int id, int count) throws Exception {
        for (Object[] g : GOODS) {
            if ((int) g[0] == id && count > 0) {
                int cost = (int) g[2] * count;
                synchronized (wallets) {
                    if (cost > w.yuanbao) {
                        return r.put("status", -3).put("tips", "元宝不足");
                    }
                    w.yuanbao -= cost;
                }
                GameServerStandIn.giveGoods(name, id * 100 + 1, count);
                return r.put("status", 1).put("tips", "购买成功：" + g[3] + "×" + count).put("nCurrentYB", w.yuanbao)
                        .put("goods", new JSONObject().put("goodsid", id).put("shopmaybuy", 1).put("quantity", 0)
                                .put("maxbuycount", 0).put("activetype", 1).put("tips", ""))
                        .put("rel_goods", new JSONArray());
            }
        }
        return r.put("status", -1).put("tips", "");
    }

    static JSONObject chargeList(JSONObject r) throws Exception {
        JSONArray products = new JSONArray(), sms = new JSONArray();
        for (Object[] p : PRODUCTS) {
            products.put(new JSONObject().put("grade_id", p[0]).put("product_no", p[1]).put("product_name", p[2])
                    .put("yb_Count", p[3]).put("prices", p[4]).put("is_use", 1));
        }
        for (Object[] m : SMS) {
            sms.put(new JSONObject().put("", m[0]).put("cost", m[1]).put("yb_count", m[2]).put("name", m[3]).put("type", m[4]));
        }
        JSONArray web = new JSONArray().put(new JSONObject().put("name", "CD-KEY").put("WebURL", SHOP + "cdkey"));
        return r.put("OpenChangeDQ", 1).put("product_count", PRODUCTS.length).put("WebChargeCount", 1).put("sms_count", SMS.length)
                .put("Products", products).put("WebCharge", web).put("sms", sms);
    }

    /** The goods descriptions (client_goods_tips.xml) in a zip. */
    static byte[] goodsTips() throws IOException {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<goods_tips>\n");
        for (Object[] g : GOODS) {
            x.append("<goods ID=\"").append(g[0]).append("\" tipcount=\"1\"><tip color=\"255,255,255\" tipdesc=\"")
                    .append(g[4]).append("\"/></goods>\n");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("client_goods_tips.xml"));
            zip.write(text(x.append("</goods_tips>\n").toString()));
        }
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------- quick buy

    static String quickBuyList() throws Exception {
        JSONArray goods = new JSONArray();
        for (Object[] g : GOODS) {
            goods.put(new JSONObject().put("baseid", g[0]).put("id", g[0]).put("prices", g[2]).put("name", g[3]));
        }
        return new JSONObject().put("code", 1).put("goods", goods).toString();
    }

    /** The AES key and IV the client's quick buy encrypts with (AgEncrypt's). */
    static final byte[] AES_IV = {0x15, (byte) 0xFF, 0x01, 0x00, 0x34, (byte) 0xAB, 0x4C, (byte) 0xD3, 0x55, (byte) 0xFE,
        (byte) 0xA1, 0x22, 0x08, 0x4F, 0x13, 0x07};

    /** One of the goods bought with the currency; the body is the encrypted, signed request. */
    static String quickBuy(byte[] body) throws Exception {
        Cipher c = Cipher.getInstance("AES/CFB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(new byte[32], "AES"), new IvParameterSpec(AES_IV));
        JSONObject o = new JSONObject(new String(c.doFinal(body), StandardCharsets.UTF_8));
        String signed = "area_id=" + o.opt("area_id") + "&user_name=" + o.opt("user_name") + "&id=" + o.opt("id")
                + "&time=" + o.opt("time") + "&key=YOUR_SIGN_KEY";
        if (!md5(text(signed)).equals(o.optString("sign"))) {
            return "{\"code\":0,\"tips\":\"购买失败\"}";
        }
        String name = URLDecoder.decode(o.getString("user_name"), StandardCharsets.UTF_8);
        JSONObject r = buy(new JSONObject().put("code", 1), name, wallet(name), o.getInt("id"), 1);
        if (r.getInt("status") != 1) {
            return new JSONObject().put("code", 0).put("tips", r.getString("tips")).toString();
        }
        return new JSONObject().put("code", 1).put("tips", r.getString("tips")).put("goods", r.getJSONObject("goods").toString()).toString();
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
