// Replacement for the app's backend (not to be had): a plain JVM HTTP server on loopback that does
// the work the app's calls imply and keeps its state in memory while it runs.
package com.talsavex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Routes are matched on the path alone, since every host of the app points here (see Hosts).
 * Requests that carry tm/device_id/key are refused with 403 unless key is the MD5 of
 * device_id + seed + tm, seed being the archive MD5 (yun.php, sp.php), the unionid (buylist.php)
 * or empty. The feedback routes check their own key and the sign over the sorted query.
 * Purchases are never confirmed and nobody is VIP.
 */
public class BackendServer {
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final File dataDir;
    /** Seconds added to the clock, so a test can move the server to another day. */
    private long offset;
    /** Set when run on its own: each request is printed. */
    private boolean verbose;

    /** Shared archive passwords by MD5: md5, en (the DES text the app sent), createtime, device. */
    private final Map<String, Map<String, String>> shares = new LinkedHashMap<>();
    /** Free-credit claims by user and day, the users whose claim was opened, credits by user. */
    private final Map<String, Integer> claims = new HashMap<>();
    private final Set<String> openClaims = new HashSet<>();
    private final Map<String, Integer> credits = new HashMap<>();
    /** Feedback threads by device, oldest first: type 0 from the user, 1 a reply. */
    private final Map<String, List<Map<String, Object>>> feedback = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File data = new File(args.length > 1 ? args[1] : "stubs/com/talsavex/backend/data");
        BackendServer server = start(port, data);
        server.verbose = true;
        System.out.println("backend at " + server.url() + "; run the app with -D" + Hosts.SETTING + "=" + server.url());
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public static BackendServer start(int port, File dataDir) throws IOException {
        return new BackendServer(port, dataDir);
    }

    private BackendServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void shiftDays(int days) {
        offset += days * 86400L;
    }

    /** Adds a reply of the support side to a device's feedback thread. */
    public synchronized void reply(String deviceId, String content) {
        addFeedback(deviceId, 1, content, "");
    }

    public synchronized boolean hasShare(String md5) {
        return shares.containsKey(md5);
    }

    public synchronized List<Map<String, Object>> feedbackOf(String deviceId) {
        return new ArrayList<>(thread(deviceId));
    }

    private long now() {
        return System.currentTimeMillis() / 1000 + offset;
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                q.putAll(params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
            String path = ex.getRequestURI().getPath();
            if (verbose) {
                System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            String answer;
            synchronized (this) {
                answer = route(path, name, q);
            }
            if (answer == null) {
                send(ex, 404, "not found");
            } else if (answer.equals(FORBIDDEN)) {
                send(ex, 403, "bad key");
            } else {
                send(ex, 200, answer);
            }
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e));
        }
    }

    private static final String FORBIDDEN = "\u0000403";

    private String route(String path, String name, Map<String, String> q) throws IOException {
        switch (path) {
            case "/compressnew/sign.php": {
                // The last sign-in time the app stored: a day already signed by server time answers
                // "0", otherwise the server time, which the app stores as the new sign-in.
                String tm = q.get("tm");
                boolean signed = tm != null && tm.matches("\\d+") && day(Long.parseLong(tm)).equals(day(now()));
                return signed ? "0" : String.valueOf(now());
            }
            case "/compressnew/update.php":
                return data("config.json");
            case "/compressnew/ys.html":
            case "/compressnew/userys.html":
                return data(name);
            case "/feedback/list.php":
            case "/feedback/send.php":
                return feedbackRoute(name, q);
            default:
                break;
        }
        String seed = name.equals("yun.php") || name.equals("sp.php") ? q.get("md5")
                : name.equals("buylist.php") ? q.get("unionid") : "";
        if (!keyOk(q, seed)) {
            return FORBIDDEN;
        }
        String device = q.get("device_id");
        String user = empty(q.get("unionid")) ? device : q.get("unionid");
        String today = user + "/" + day(now());
        switch (path) {
            case "/viplist.php":
                return data("goods.json");
            case "/apppath.php":
                return data("apppath.json");
            case "/checkvip.php":
                return "{\"isvip\":false,\"endtime\":\"\",\"islogout\":false,\"msg\":\"not VIP\"}";
            case "/buylist.php":
                return "[]";
            case "/wxpaybill.php": {
                Map<String, String> bill = new LinkedHashMap<>();
                bill.put("noncestr", md5(device + now()).substring(0, 16));
                bill.put("partnerid", "0");
                bill.put("packagevalue", "Sign=WXPay");
                bill.put("prepayid", "tid" + q.get("tid") + "-" + now());
                bill.put("timestamp", String.valueOf(now()));
                bill.put("sign", md5(bill.toString()));
                return GSON.toJson(bill);
            }
            case "/recover.php":
                return data("recover.html");
            case "/compressnew/yun.php": {
                Map<String, String> share = shares.get(q.get("md5"));
                return share == null ? result(404, "未找到此文件的密码", null) : result(200, "ok", share);
            }
            case "/compressnew/sp.php": {
                Map<String, String> share = new LinkedHashMap<>();
                share.put("md5", q.get("md5"));
                share.put("en", q.get("a"));
                share.put("createtime", time(now()));
                share.put("device", device);
                shares.put(q.get("md5"), share);
                return result(200, "ok", null);
            }
            case "/compressnew/getusersharelist.php": {
                List<Map<String, String>> mine = new ArrayList<>();
                for (Map<String, String> share : shares.values()) {
                    if (device.equals(share.get("device"))) {
                        mine.add(share);
                    }
                }
                return result(200, "ok", mine);
            }
            case "/compressnew/removeshare.php": {
                Map<String, String> share = shares.get(q.get("md5"));
                if (share == null || !device.equals(share.get("device"))) {
                    return "";
                }
                shares.remove(q.get("md5"));
                return q.get("md5");
            }
            case "/compressnew/usercs/requestcss.php":
                // Opens today's claim; the app then launches the FM app and claims on return.
                if (claims.getOrDefault(today, 0) >= 1) {
                    return result(201, "今天已经领取过了", null);
                }
                openClaims.add(user);
                return result(200, "请收听30秒后返回领取", null);
            case "/compressnew/usercs/requestcse.php":
                if (!openClaims.remove(user) || claims.getOrDefault(today, 0) >= 1) {
                    return result(201, "今天已经领取过了", null);
                }
                claims.put(today, claims.getOrDefault(today, 0) + 1);
                credits.put(user, credits.getOrDefault(user, 0) + 1);
                return result(200, "领取成功", null);
            case "/compressnew/usercs/getusercs.php":
                return String.valueOf(credits.getOrDefault(user, 0));
            default:
                return null;
        }
    }

    private String feedbackRoute(String name, Map<String, String> q) {
        TreeMap<String, String> signed = new TreeMap<>(q);
        String sign = signed.remove("sign");
        signed.remove("content");
        String device = q.get("device_id");
        if (device == null || q.get("tm") == null || !md5(device + "feedback" + q.get("tm")).equals(q.get("key"))
                || !md5(join(signed)).equals(sign)) {
            return FORBIDDEN;
        }
        if (name.equals("send.php")) {
            if (empty(q.get("content"))) {
                return result(1, "empty", "");
            }
            addFeedback(device, 0, q.get("content"), q.get("c_number"));
            return result(0, "ok", "感谢您的反馈，我们会尽快回复。");
        }
        // Newest first, page 1 being the newest; "data" is the page as JSON text.
        List<Map<String, Object>> thread = new ArrayList<>(thread(device));
        Collections.reverse(thread);
        int limit = Integer.parseInt(q.getOrDefault("limit", "10"));
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int from = Math.max(0, (page - 1) * limit);
        Map<String, Object> feedBacks = new LinkedHashMap<>();
        feedBacks.put("results", page < 1 || from >= thread.size() ? new ArrayList<>()
                : thread.subList(from, Math.min(thread.size(), from + limit)));
        feedBacks.put("total", thread.size());
        feedBacks.put("total_pages", (thread.size() + limit - 1) / limit);
        return result(1, "ok", new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().toJson(feedBacks));
    }

    private List<Map<String, Object>> thread(String device) {
        return feedback.computeIfAbsent(device, d -> new ArrayList<>());
    }

    private void addFeedback(String device, int type, String content, String cNumber) {
        List<Map<String, Object>> thread = thread(device);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("aid", thread.size() + 1);
        item.put("type", type);
        item.put("device", device);
        item.put("img", "");
        item.put("content", content);
        item.put("c_number", cNumber);
        item.put("createTime", time(now()));
        thread.add(item);
    }

    private boolean keyOk(Map<String, String> q, String seed) {
        String tm = q.get("tm");
        String device = q.get("device_id");
        return tm != null && device != null && md5(device + (seed == null ? "" : seed) + tm).equals(q.get("key"));
    }

    private static String result(int code, String message, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("message", message);
        r.put("data", data);
        return GSON.toJson(r);
    }

    private String data(String file) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, file).toPath()), StandardCharsets.UTF_8);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || s.equals("null");
    }

    static String join(Map<String, String> sorted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String type = body.startsWith("<") ? "text/html" : body.startsWith("{") || body.startsWith("[") ? "application/json" : "text/plain";
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
