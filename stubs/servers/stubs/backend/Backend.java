// Stand-in for the app's backend (the HTTP API of com.evtedex.api.api.HttpApiService): a plain server on
// 127.0.0.1 that checks the signed form (r, data, TimeStamp, RequestID, sign) and answers each path from
// the request and an in-memory state seeded from seed.json. Reached through the JVM proxy settings
// (http.proxyHost/http.proxyPort), so every host the app names leads here; routes by path.
package stubs.backend;

import com.evtedex.utils.MD5Util;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Backend {

    static final int OK = 0, BAD_SIGN = 1001, BAD_REQUEST = 1002, TOKEN_FAIL = 1005, DENIED = 1006, EXPIRED = 1007, UNPAID = 3001;

    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One signed call: the decoded data, the caller (null on open paths) and the exchange. */
    static class Call {
        JsonObject d;
        JsonObject user;
    }

    interface H {
        Object handle(Call c) throws Fail;
    }

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static HttpServer server;
    private static JsonObject seed;
    private static final Map<String, H> OPEN = new HashMap<>(), AUTH = new HashMap<>();
    private static final Map<String, Object[]> TOKENS = new ConcurrentHashMap<>();   // token -> {userId, expiresMs}
    private static final Map<String, Object[]> CODES = new ConcurrentHashMap<>();    // account|type -> {code, expiresMs}
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    private static final Map<String, String> PUT_GRANTS = new ConcurrentHashMap<>();  // signed upload URL (the token) -> key
    private static final List<JsonObject> COMMANDS = new ArrayList<>();
    private static long nextId = 100000;

    public static synchronized void start() throws Exception {
        if (server != null) return;
        seed = loadSeed();
        long startMs = System.currentTimeMillis();
        TOKENS.clear();
        CODES.clear();
        OBJECTS.clear();
        PUT_GRANTS.clear();
        COMMANDS.clear();
        for (JsonElement e : arr("devices")) {
            JsonObject dev = e.getAsJsonObject();
            if (!dev.has("ExpireAt")) expireAt(dev, startMs);
        }
        for (JsonElement e : arr("authCodes")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "State") == 2 && !a.has("UseTime")) a.addProperty("UseTime", startMs / 1000);
        }
        routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", Backend::serve);
        // each exchange on its own thread: a request whose body or answer is slow to pass holds up no other request
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "Backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static synchronized int port() {
        return server.getAddress().getPort();
    }

    public static void stop() {
        HttpServer s;
        synchronized (Backend.class) { // not held while stopping: a request in serve() waits for this lock and the stop waits for it
            s = server;
            server = null;
        }
        if (s != null) s.stop(0);
    }

    /** Points the seeded phone deviceOrderId at the device stand-in (stubs.device.Phone) listening on this machine. */
    public static synchronized void setDeviceAddress(long deviceOrderId, String ip, int messagePort, int controlPort, int voicePort, int videoPort) {
        seed.addProperty("deviceHost", ip);
        JsonObject dev = deviceById(deviceOrderId);
        dev.addProperty("MessagePort", messagePort);
        dev.addProperty("ControlPort", controlPort);
        dev.addProperty("VoicePort", voicePort);
        dev.addProperty("WebRTCPort", String.valueOf(videoPort));
    }

    /** The paid time of phone deviceOrderId runs out now. */
    public static synchronized void expire(long deviceOrderId) {
        deviceById(deviceOrderId).addProperty("ExpireAt", System.currentTimeMillis() / 1000);
    }

    /** Whether token is the device token device/GetDeviceTokens hands a signed-in owner of the live phone deviceOrderId. */
    public static synchronized boolean deviceTokenValid(long deviceOrderId, String token) {
        JsonObject dev = deviceById(deviceOrderId);
        for (Map.Entry<String, Object[]> t : TOKENS.entrySet()) {
            long user = ((Number) t.getValue()[0]).longValue();
            if ((user == num(dev, "UserID") || runningCode(user, deviceOrderId) != null) && remaining(dev) > 0
                    && deviceToken(t.getKey(), deviceOrderId).equals(token)) return true;
        }
        return false;
    }

    /** Publishes a new app version code, which sys/GetAppVersion reports from then on. */
    public static synchronized void publishAppVersion(long versionCode) {
        seed.addProperty("appVersion", versionCode);
    }

    /** Adds a record (JSON) to one of the seeded lists, e.g. a further phone of an account ("devices", ExpireInHours as in seed.json). */
    public static synchronized void add(String list, String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        if (o.has("ExpireInHours")) expireAt(o, System.currentTimeMillis());
        arr(list).add(o);
    }

    /** The verification code last mailed/texted to an account (the stand-in's outbox). */
    public static String lastCode(String account, int codeType) {
        Object[] c = CODES.get(codeKey(account, codeType));
        return c == null ? null : (String) c[0];
    }

    /** The live state list of that name (e.g. "accounts", "ads", "switchConfigs", "collected"): tests read it, or set it up before the app asks. */
    public static synchronized JsonArray state(String name) {
        return arr(name);
    }

    /** Commands the app sent through device/CommandChannel, oldest first. */
    public static synchronized List<JsonObject> commands() {
        return new ArrayList<>(COMMANDS);
    }

    /** A copy of the state list name (e.g. "files", "installs", "vpns"), oldest first. */
    public static synchronized List<JsonObject> records(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(name)) l.add(e.getAsJsonObject().deepCopy());
        return l;
    }

    /** The stored object under key (what the storage host received), or null. */
    public static byte[] object(String key) {
        return OBJECTS.get(key);
    }

    /** A copy of the stand-in's record of an account (its lock, nickname, notification switches ...), or null. */
    public static synchronized JsonObject account(String email) {
        JsonObject u = first("accounts", x -> email.equalsIgnoreCase(str(x, "EmailAccount")));
        return u == null ? null : u.deepCopy();
    }

    /** A copy of the stand-in's record of a phone (hidden, security code ...), or null. */
    public static synchronized JsonObject device(long deviceOrderId) {
        JsonObject d = deviceById(deviceOrderId);
        return d == null ? null : d.deepCopy();
    }

    /** Releases a newer app version: GetAppVersion reports it and the app-store config points at its package in the file store. */
    public static synchronized void publishVersion(int version, byte[] apk) {
        String key = "app/update-" + version + ".apk";
        OBJECTS.put(key, apk);
        publishAppVersion(version);
        arr("appStores").add(obj("Channel", "default", "DownLoadUrl", "http://files.service.example/obj/" + key, "Describe", "version " + version));
    }

    /** Posts a message to every user; a popup one is shown as a dialog on the main screen, its link opened in the web view. */
    public static synchronized void postMessage(String title, String content, boolean popup, String link) {
        long max = 0;
        for (JsonElement m : arr("messages")) max = Math.max(max, num(m.getAsJsonObject(), "ID"));
        arr("messages").add(obj("ID", max + 1, "UserID", 0, "MsgType", 3, "Title", title, "Content", content, "MsgDisplay", popup ? 1 : 0,
                "RedirectType", 2, "RedirectPath", link, "MsgDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
    }

    private static JsonObject loadSeed() throws Exception {
        try (InputStreamReader r = new InputStreamReader(Files.newInputStream(new File("stubs/servers/stubs/backend/seed.json").toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    // ------------------------------------------------------------------ transport

    private static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (System.getProperty("backend.trace") != null) System.out.println("BACKEND " + ex.getRequestMethod() + " " + ex.getRequestURI());
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (Backend.class) {
                if (path.startsWith("/obj/")) {
                    if ("PUT".equals(ex.getRequestMethod())) {
                        OBJECTS.put(path.substring(5), body);
                        send(ex, 200, "text/plain", new byte[0]);
                    } else {
                        byte[] b = OBJECTS.containsKey(path.substring(5)) ? OBJECTS.get(path.substring(5)) : art(path.substring(5));
                        send(ex, b == null ? 404 : 200, "application/octet-stream", b == null ? new byte[0] : b);
                    }
                } else if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/form-data")) {
                    formUpload(ex, body);
                } else if ("GET".equals(ex.getRequestMethod())) {
                    get(ex, path);
                } else {
                    send(ex, 200, "application/json", post(path, form(new String(body, StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    /** The storage host's form upload (token, key, file): stores the file under a key that sys/CreateSignUrl signed for "Put". */
    private static void formUpload(HttpExchange ex, byte[] body) throws Exception {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] sep = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String text = new String(body, StandardCharsets.ISO_8859_1), marker = new String(sep, StandardCharsets.ISO_8859_1);
        for (int at = text.indexOf(marker); at >= 0; ) {
            int next = text.indexOf(marker, at + marker.length());
            if (next < 0) break;
            String part = text.substring(at + marker.length() + 2, next - 2);
            int head = part.indexOf("\r\n\r\n");
            String name = part.substring(0, head).replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
            if (name.equals("file")) {
                file = part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name, new String(part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            at = next;
        }
        String key = fields.get("key");
        if (key == null || file == null || !key.equals(PUT_GRANTS.get(fields.get("token")))) {
            send(ex, 401, "application/json", obj("error", "invalid upload token").toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        OBJECTS.put(key, file);
        send(ex, 200, "application/json", obj("key", key, "hash", MD5Util.MD5(new String(file, StandardCharsets.ISO_8859_1))).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The art of an ad or guide page in the state that names this stored file: a plain image of one colour (the placeholder; each file its own); null for none. */
    private static byte[] art(String key) throws Exception {
        if (first("ads", a -> str(a, "AdUrl").endsWith("/obj/" + key)) == null
                && first("guidePages", a -> str(a, "GuideImageUrl").endsWith("/obj/" + key)) == null) return null;
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(90, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((key.hashCode() & 0xff) / 255f, 0.6f, 0.9f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Plain GETs: domain settings, reachability probe and IP lookups, answered from the request. */
    private static void get(HttpExchange ex, String path) throws Exception {
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        String host = ex.getRequestURI().getHost() != null ? ex.getRequestURI().getHost() : ex.getRequestHeaders().getFirst("Host");
        String text;
        if (path.equals("/xydomainsetting.txt")) {
            JsonObject item = new JsonObject();
            item.addProperty("Protocol", "http");
            item.addProperty("Domain", "app." + host.substring(host.indexOf('.') + 1));
            JsonObject info = new JsonObject();
            info.add("DefaultSet", item);
            JsonArray special = new JsonArray();
            special.add(obj("key", "obs", "Protocol", "http", "SLD", "up", "Domain", host.substring(host.indexOf('.') + 1)));
            info.add("SpecialSet", special);
            text = info.toString();
        } else if (path.equals("/json")) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "success");
            o.addProperty("query", ip);
            o.addProperty("city", "Loopback");
            o.addProperty("regionName", "Local");
            o.addProperty("province", "Local");
            o.addProperty("isp", "local network");
            text = o.toString();
        } else if (path.equals("/dyndns/getip")) {
            text = ip;
        } else if (path.equals("/")) {
            text = "IP " + ip + "\n来自 " + host;
        } else {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String post(String path, Map<String, String> f) {
        String route = path.startsWith("/") ? path.substring(1) : path;
        try {
            H open = OPEN.get(route), auth = AUTH.get(route);
            if (open == null && auth == null) throw new Fail(BAD_REQUEST, "Unknown path " + route);
            int r = Integer.parseInt(f.getOrDefault("r", "-1"));
            String data = f.get("data");
            if (data == null || r < 0 || r > 7
                    || !hmac(arr("signKeys").get(r).getAsString(), data + f.get("RequestID") + f.get("TimeStamp")).equals(f.get("sign"))) {
                throw new Fail(BAD_SIGN, "Signature check failed");
            }
            Call c = new Call();
            c.d = JsonParser.parseString(data).getAsJsonObject();
            if (auth != null) {
                c.user = userOfToken(str(c.d, "AccessToken"));
                if (c.user == null || c.user.get("UserID").getAsLong() != num(c.d, "UserID")) {
                    throw new Fail(TOKEN_FAIL, "Your login has expired, please log in again");
                }
            }
            Object out = (open != null ? open : auth).handle(c);
            return envelope(OK, "", out == null ? "" : out instanceof String ? (String) out : GSON.toJson(out));
        } catch (Fail e) {
            return envelope(e.code, e.getMessage(), "");
        }
    }

    private static String envelope(int code, String msg, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Msg", msg);
        o.addProperty("Data", data);
        o.addProperty("TimeStamp", System.currentTimeMillis());
        return o.toString();
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> m = new HashMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    static String hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    // ------------------------------------------------------------------ state helpers

    static JsonArray arr(String name) {
        if (!seed.has(name)) seed.add(name, new JsonArray());
        return seed.getAsJsonArray(name);
    }

    public static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    public static long num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : 0;
    }

    static boolean bool(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean();
    }

    static List<Long> ids(JsonObject o, String k) {
        List<Long> l = new ArrayList<>();
        if (o.has(k) && o.get(k).isJsonArray()) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsLong());
        return l;
    }

    static List<JsonObject> find(String name, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(name)) if (p.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject first(String name, Predicate<JsonObject> p) {
        List<JsonObject> l = find(name, p);
        return l.isEmpty() ? null : l.get(0);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static long id() {
        return ++nextId;
    }

    static long uid(Call c) {
        return c.user.get("UserID").getAsLong();
    }

    /** The paging block and the requested slice; a PageSize of 0 or less takes everything. */
    static JsonObject page(JsonObject d, String listName, List<? extends JsonElement> all) {
        int size = (int) num(d, "PageSize");
        int cur = Math.max(1, (int) num(d, "CurrentPage"));
        if (size <= 0) {
            size = Math.max(1, all.size());
            cur = 1;
        }
        int pages = Math.max(1, (all.size() + size - 1) / size);
        JsonArray slice = new JsonArray();
        for (int i = (cur - 1) * size; i < Math.min(all.size(), cur * size); i++) slice.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add(listName, slice);
        o.add("Page", obj("CurrentPage", cur, "DataCount", all.size(), "IsLastPage", cur >= pages, "PageCount", pages));
        return o;
    }

    static JsonObject userOfToken(String token) {
        Object[] t = TOKENS.get(token);
        if (t == null || (long) t[1] < System.currentTimeMillis()) return null;
        return first("accounts", u -> u.get("UserID").getAsLong() == (long) t[0]);
    }

    static String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, new Object[]{user.get("UserID").getAsLong(), System.currentTimeMillis() + num(seed, "tokenTtlHours") * 3600_000L});
        return token;
    }

    static void checkCode(String account, int type, String code) throws Fail {
        Object[] c = CODES.get(codeKey(account, type));
        if (c == null || (long) c[1] < System.currentTimeMillis() || !c[0].equals(code)) {
            throw new Fail(DENIED, "The verification code is wrong or has expired");
        }
        CODES.remove(codeKey(account, type));
    }

    static JsonObject userInfo(JsonObject u, String token, boolean isNew) {
        JsonObject o = obj("UserID", num(u, "UserID"), "AccessToken", token, "UserName", str(u, "EmailAccount"),
                "EmailAccount", str(u, "EmailAccount"), "NickName", str(u, "NickName"), "MobilePhone", str(u, "MobilePhone"),
                "UploadFileSize", used(num(u, "UserID")), "UploadTotalSize", num(u, "UploadTotalSize"),
                "JWTToken", hmac(token, "jwt"), "IsNewRegister", isNew, "IsOpenSafetyLock", bool(u, "IsOpenSafetyLock"),
                "IsOpenHandLock", bool(u, "IsOpenHandLock"), "HandLockValue", str(u, "HandLockValue"),
                "IsOpenDigitLock", bool(u, "IsOpenDigitLock"), "DigitLockValue", str(u, "DigitLockValue"));
        return obj("UserData", o);
    }

    static long remaining(JsonObject dev) {
        return Math.max(0, num(dev, "ExpireAt") - System.currentTimeMillis() / 1000);
    }

    static JsonObject deviceById(long orderId) {
        return first("devices", x -> num(x, "DeviceOrderID") == orderId);
    }

    /** A phone of the caller. */
    static JsonObject ownDevice(Call c, long orderId) throws Fail {
        JsonObject dev = first("devices", x -> num(x, "DeviceOrderID") == orderId && num(x, "UserID") == uid(c));
        if (dev == null) throw new Fail(DENIED, "No such cloud phone");
        return dev;
    }

    static List<JsonObject> groupDevices(Call c, long groupId) {
        return find("devices", x -> num(x, "GroupID") == groupId && num(x, "UserID") == uid(c));
    }

    /** The device token of a signed-in owner (accessToken) for phone orderId. */
    static String deviceToken(String accessToken, long orderId) {
        return hmac(accessToken, "device" + orderId);
    }

    static String phoneGuid(JsonObject dev) {
        return MD5Util.MD5("phone" + num(dev, "MobileDeviceID"));
    }

    static String codeKey(String account, int type) {
        return account + "|" + type;
    }

    static void expireAt(JsonObject dev, long nowMs) {
        dev.addProperty("ExpireAt", nowMs / 1000 + num(dev, "ExpireInHours") * 3600);
    }

    /** The bytes a user's stored files take. */
    static long used(long userId) {
        long sum = 0;
        for (JsonObject f : find("files", x -> num(x, "UserID") == userId)) sum += num(f, "FileSize");
        return sum;
    }

    /** A phone of the caller that is still within its paid time. */
    static JsonObject liveDevice(Call c, long orderId) throws Fail {
        JsonObject dev = ownDevice(c, orderId);
        if (remaining(dev) == 0) throw new Fail(EXPIRED, "This cloud phone has expired, please renew it");
        return dev;
    }

    /** The code under which phone orderId is lent to userId while it runs (redeemed, not revoked, within its days and the phone's time), or null. */
    static JsonObject runningCode(long userId, long orderId) {
        return first("authCodes", a -> num(a, "UseUserID") == userId && num(a, "DeviceOrderID") == orderId && num(a, "State") == 2 && codeLeft(a) > 0);
    }

    /** The seconds a redeemed code has left: its days from redeeming, within the phone's own time. */
    static long codeLeft(JsonObject a) {
        JsonObject dev = deviceById(num(a, "DeviceOrderID"));
        long end = num(a, "UseTime") + num(a, "Days") * 86400;
        return dev == null ? 0 : Math.max(0, Math.min(remaining(dev), end - System.currentTimeMillis() / 1000));
    }

    /** The phones lent to the caller under running codes, as a borrower's app reads them: GetType 4, the time that the code has left. */
    static List<JsonObject> borrowedPhones(Call c, String nameHas) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : find("authCodes", x -> num(x, "UseUserID") == uid(c) && runningCode(uid(c), num(x, "DeviceOrderID")) == x)) {
            JsonObject dev = deviceById(num(a, "DeviceOrderID"));
            if (!str(dev, "MobileName").toLowerCase().contains(nameHas)) continue;
            JsonObject p = phone(dev);
            p.addProperty("GetType", 4);
            p.addProperty("IsAuthoriza", true);
            p.addProperty("ExpireTime", codeLeft(a));
            p.addProperty("DeviceExpireTime", System.currentTimeMillis() / 1000 + codeLeft(a));
            l.add(p);
        }
        return l;
    }

    /** A code with RemainDays: the whole days its phone has left beyond those already lent (what an extension may add);
     *  ExpirateTime, when it ends (a redeemed code its days from redeeming, one never redeemed with its phone); a redeemed code
     *  whose time has run out is timed out (state 4). */
    static JsonObject lendable(JsonObject a) {
        JsonObject dev = deviceById(num(a, "DeviceOrderID"));
        JsonObject o = a.deepCopy();
        o.addProperty("RemainDays", Math.max(0, (dev == null ? 0 : remaining(dev) / 86400) - num(a, "Days")));
        long phoneEnd = dev == null ? 0 : num(dev, "ExpireAt");
        o.addProperty("ExpirateTime", !a.has("UseTime") ? phoneEnd : Math.min(phoneEnd, num(a, "UseTime") + num(a, "Days") * 86400));
        if (num(a, "State") == 2 && codeLeft(a) == 0) o.addProperty("State", 4);
        return o;
    }

    static JsonObject model(long id) {
        return first("models", m -> num(m, "ID") == id);
    }

    /** A phone as the app's UserMobileDevice. */
    static JsonObject phone(JsonObject dev) {
        JsonObject vpn = first("vpns", v -> num(v, "ID") == num(dev, "UserVpnConfigID"));
        JsonObject info = obj("MobileDeviceID", num(dev, "MobileDeviceID"), "DeviceOrderID", num(dev, "DeviceOrderID"),
                "PhoneGUID", phoneGuid(dev), "MobileName", str(dev, "MobileName"),
                "HealthState", num(dev, "HealthState"), "JobState", num(dev, "JobState"), "UseState", remaining(dev) > 0 ? 1 : 2,
                "IP", str(seed, "deviceHost"), "LocalIP", str(seed, "deviceHost"), "MessagePort", num(dev, "MessagePort"),
                "ControlPort", num(dev, "ControlPort"), "VoicePort", num(dev, "VoicePort"), "WebRTCIP", str(seed, "deviceHost"), "WebRTCPort", str(dev, "WebRTCPort"), "IPPort", num(dev, "MessagePort"), "LocalPort", num(dev, "MessagePort"),
                "width", 720, "height", 1280, "MultiMode", 1, "IsRoot", bool(dev, "IsRoot"));
        return obj("ModelID", num(dev, "ModelID"), "ModelName", str(model(num(dev, "ModelID")), "Name"),
                "DeviceOrderID", num(dev, "DeviceOrderID"), "ExpireTime", remaining(dev), "DeviceExpireTime", num(dev, "ExpireAt"),
                "UserVpnConfigID", num(dev, "UserVpnConfigID"), "UserVpnConfigName", vpn == null ? "" : str(vpn, "Name"),
                "IsOpenSecurityCode", bool(dev, "IsOpenSecurityCode"), "IsHide", bool(dev, "IsHide"),
                "IsAuthoriza", num(dev, "OwnerID") != 0, "IsDesktopPreview", bool(first("accounts", u -> num(u, "UserID") == num(dev, "UserID")), "Notify4"),
                "IsOpenPreview", !dev.has("IsOpenPreview") || bool(dev, "IsOpenPreview"), "MobileDeviceInfo", info,
                "DeviceSystemInfo", systems(dev));
    }

    /** A dual-system phone's images, the one in use marked; null for a single-system phone. */
    static JsonObject systems(JsonObject dev) {
        if (!dev.has("SystemImages")) return null;
        JsonArray l = new JsonArray();
        for (JsonElement e : dev.getAsJsonArray("SystemImages")) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            i.addProperty("IsUseImage", num(i, "ImageSeries") == num(dev, "UseImage"));
            l.add(i);
        }
        return obj("DeviceSystemExpireTime", num(dev, "ExpireAt"), "DeviceSystemImageList", l);
    }

    static List<JsonObject> phones(List<JsonObject> devs) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : devs) l.add(phone(d));
        return l;
    }

    static List<JsonObject> devicesOf(Call c) {
        return find("devices", x -> num(x, "UserID") == uid(c));
    }

    static JsonObject orderIds(List<JsonObject> devs, JsonObject into) {
        JsonArray orders = new JsonArray(), mobiles = new JsonArray();
        for (JsonObject d : devs) {
            orders.add(num(d, "DeviceOrderID"));
            mobiles.add(num(d, "MobileDeviceID"));
        }
        into.add("DeviceOrderIDs", orders);
        into.add("MobileDeviceIDs", mobiles);
        into.addProperty("DeviceCount", devs.size());
        return into;
    }

    /** Quick install (command 23) on one phone: a keyword installs the store app it names, an APK link the stored APK; anything else fails. */
    static void quickInstall(Call c, JsonObject cmd, JsonObject dev) {
        String what = str(cmd, "SearchContent"), name = what, pkg = "";
        int type = (int) num(cmd, "InstallTaskType"), state = 3;
        if (type == 1) {
            for (JsonElement a : arr("apps")) {
                if (!what.isEmpty() && a.getAsString().toLowerCase().contains(what.toLowerCase())) {
                    name = a.getAsString();
                    pkg = "com.example." + name.toLowerCase();
                    state = 2;
                    break;
                }
            }
        } else if (type == 2) {
            String key = what.replaceAll("^.*?/obj/", "").replaceAll("\\?.*$", "");
            name = key.substring(key.lastIndexOf('/') + 1);
            JsonObject f = first("files", x -> num(x, "UserID") == uid(c) && str(x, "FilePth").equals(key));
            if (OBJECTS.containsKey(key) && f != null) {
                pkg = str(f, "FileExtendJson").split(",")[0];
                state = 2;
            }
        }
        arr("quickInstalls").add(obj("UserID", uid(c), "SearchContent", what, "InstallTaskType", type, "AppName", name, "Package", pkg,
                "FileMd5", pkg.isEmpty() ? "" : MD5Util.MD5("apk:" + pkg), "InstallState", state, "ModelID", num(dev, "ModelID"),
                "InstallTime", System.currentTimeMillis() / 1000, "PhoneGUID", phoneGuid(dev), "DeviceOrderID", num(dev, "DeviceOrderID")));
    }

    /** Risk check (command 24) of an app on a phone: done (state 4) when the app was installed there, failed (5) otherwise; findings from its package. */
    static void riskCheck(Call c, JsonObject cmd) {
        String pkg = str(cmd, "PackageName"), md5 = str(cmd, "ApkMd5");
        boolean installed = first("quickInstalls", x -> num(x, "UserID") == uid(c) && num(x, "DeviceOrderID") == num(cmd, "DeviceOrderID")
                && num(x, "InstallState") == 2 && str(x, "FileMd5").equals(md5)) != null;
        long id = id();
        JsonArray abstracts = new JsonArray();
        String[] parts = pkg.split("\\.");
        int risky = 0;
        for (int type = 1; type <= 3 && installed; type++) {
            int count = type == 1 ? 1 : type == 2 ? parts.length : (int) pkg.chars().filter(ch -> ch == 'e').count();
            int level = count >= 4 ? 99 : 1;
            risky += level == 99 ? 1 : 0;
            abstracts.add(obj("DetectionType", type, "DetectionCount", count, "RiskLevel", level));
            for (int i = 0; i < count; i++) {
                arr("detectionDetails").add(obj("DetectionID", id, "DetectionDetailID", id(), "DetectionType", type, "RiskLevel", level,
                        "DetectionContent", type == 2 ? "permission." + parts[i] : pkg, "DetectionResult", type == 1 ? obj("Name", str(cmd, "ApkName"),
                        "PackageName", pkg, "FileMd5", md5, "SoftwareSign", 1).toString() : level > 1 ? "risky" : "safe"));
            }
        }
        int worst = new int[]{1, 30, 40, 99}[risky];
        arr("detections").add(obj("UserID", uid(c), "DetectionID", id, "AppName", str(cmd, "ApkName"), "AppPic", str(cmd, "ApkPic"),
                "PackageName", pkg, "AppMd5", md5, "PhoneGuid", str(cmd, "PhoneGuid"), "DeviceOrderID", num(cmd, "DeviceOrderID"),
                "DetectionTime", System.currentTimeMillis() / 1000, "State", installed ? 4 : 5, "RiskLevel", installed ? worst : 0,
                "RiskValue", installed ? risky * 33 : 0, "DetectionAbstractList", abstracts));
    }

    /** A login: recorded in the account's login log, answered with the account and a new token. */
    static JsonObject signedIn(Call c, JsonObject u, boolean isNew) {
        arr("loginLogs").add(obj("UserID", num(u, "UserID"), "LoginAccount", str(u, "EmailAccount"), "LoginSource", num(c.d, "RequestSource"),
                "City", str(c.d, "City"), "LoginTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
        return userInfo(u, issueToken(u), isNew);
    }

    /** A sign-in through a provider (the app sends its account id as UniqueID, its token, e-mail and name): the account of that id,
     *  else the one of that e-mail (linked to the id from then on), else a new one. */
    static JsonObject providerLogin(Call c, String idKey) throws Fail {
        String pid = str(c.d, "UniqueID"), email = str(c.d, "Account");
        if (pid.isEmpty() || str(c.d, "AccessToken").isEmpty()) throw new Fail(DENIED, "The sign-in was not completed");
        JsonObject u = first("accounts", x -> pid.equals(str(x, idKey)));
        if (u == null && !email.isEmpty()) u = first("accounts", x -> email.equalsIgnoreCase(str(x, "EmailAccount")));
        boolean isNew = u == null;
        if (isNew) {
            long id = id();
            String name = str(c.d, "NickName").isEmpty() ? (email.isEmpty() ? "User" + id : email.split("@")[0]) : str(c.d, "NickName");
            u = obj("UserID", id, "EmailAccount", email, "PassWordMd5", "", "NickName", name, "MobilePhone", "", "UploadTotalSize", 1024);
            arr("accounts").add(u);
        }
        u.addProperty(idKey, pid);
        return signedIn(c, u, isNew);
    }

    static Object sysInit() {
        JsonObject o = obj("ModelInfos", arr("models"), "SwitchConfigs", arr("switchConfigs"), "ParamConfigs", arr("paramConfigs"), "Phoneresolutionconfigs", arr("resolutions"),
                "AppOpenPageUrls", arr("appOpenPageUrls"), "UploadFileSizeLimit", num(seed, "uploadFileSizeLimit"),
                "WebRtcIP", new JsonArray(), "ChannelShieldAppMarketPackages", new JsonArray(), "AppStoreConfigs", arr("appStores"), "ShareAppConfig", seed.get("shareAppConfig"),
                "NoviceGuideConfig", arr("guidePages"));
        JsonArray tools = new JsonArray();
        for (JsonElement m : arr("models")) {
            for (JsonElement t : arr("quickTools")) tools.add(obj("ModelID", num(m.getAsJsonObject(), "ID"), "ToolType", t.getAsInt(), "Sort", t.getAsInt()));
        }
        o.add("QuickTools", tools);
        return o;
    }

    // ------------------------------------------------------------------ handlers

    private static void routes() {
        OPEN.clear();
        AUTH.clear();
        // start
        OPEN.put("sys/SysInit", c -> sysInit());
        OPEN.put("sys/SysSwitch", c -> sysInit());
        OPEN.put("sys/ShieldAppPackages", c -> sysInit());
        OPEN.put("sys/GetAppVersion", c -> obj("AppVersion", num(seed, "appVersion")));
        OPEN.put("sys/ChannelAuthorize", c -> obj("AccessToken", hmac("channel" + num(c.d, "Channel"), str(c.d, "UniqueDeviceID"))));
        OPEN.put("sys/Advertise", c -> {
            JsonObject u = first("accounts", x -> num(x, "UserID") == num(c.d, "UserID"));
            // AdLocation 0 asks for the app-wide list (every place but the new-user gift), which the app then splits by place.
            long at = num(c.d, "AdLocation");
            return obj("AdList", find("ads", a -> (at == 0 ? num(a, "AdLocation") != 13 : num(a, "AdLocation") == at)
                    && (num(a, "AdLocation") != 13 || (u != null && !bool(u, "GiftClaimed")))));
        });
        OPEN.put("sys/AppDataCollect", c -> {
            arr("collected").add(obj("UserID", num(c.d, "UserID"), "Key", str(c.d, "Key"), "Data", str(c.d, "Data"), "DeviceOrderID", num(c.d, "DeviceOrderID")));
            return obj("SignFilePaths", new JsonArray());
        });
        OPEN.put("device/CollectData", c -> null);
        OPEN.put("device/SearchKeyWord", c -> {
            JsonArray l = new JsonArray();
            for (JsonElement a : arr("apps")) if (a.getAsString().toLowerCase().contains(str(c.d, "SearchWord").toLowerCase())) l.add(a);
            return obj("KeyWordList", l);
        });
        // sign-in
        H code = c -> {
            String account = str(c.d, "Account");
            if (!account.contains("@") && account.length() < 6) throw new Fail(DENIED, "Please enter a valid account");
            boolean known = first("accounts", u -> account.equalsIgnoreCase(str(u, "EmailAccount")) || account.equals(str(u, "MobilePhone"))) != null;
            int type = (int) num(c.d, "CodeType");
            if (type == 1 && known) throw new Fail(DENIED, "This e-mail is already registered");
            if (type == 2 && !known) throw new Fail(DENIED, "No account uses this e-mail");
            CODES.put(codeKey(account, type), new Object[]{String.format("%06d", RANDOM.nextInt(1000000)),
                    System.currentTimeMillis() + num(seed, "codeTtlMinutes") * 60_000L});
            return null;
        };
        OPEN.put("uc/GetEmailCode", code);
        OPEN.put("uc/GetCode", code);
        OPEN.put("uc/register", c -> {
            String email = str(c.d, "EmailAccount"), psd = str(c.d, "PassWord");
            if (first("accounts", u -> email.equalsIgnoreCase(str(u, "EmailAccount"))) != null) throw new Fail(DENIED, "This e-mail is already registered");
            if (psd.length() < 8) throw new Fail(DENIED, "The password needs at least 8 characters");
            checkCode(email, 1, str(c.d, "EmailCode"));
            JsonObject u = obj("UserID", id(), "EmailAccount", email, "PassWordMd5", MD5Util.MD5(psd), "NickName", email.split("@")[0],
                    "MobilePhone", "", "UploadTotalSize", 1024);
            arr("accounts").add(u);
            return userInfo(u, issueToken(u), true);
        });
        OPEN.put("uc/login", c -> {
            int type = (int) num(c.d, "LoginType");
            if (type == 4) {
                JsonObject u = userOfToken(str(c.d, "AccessToken"));
                if (u == null) throw new Fail(TOKEN_FAIL, "Your login has expired, please log in again");
                TOKENS.remove(str(c.d, "AccessToken"));
                return userInfo(u, issueToken(u), false);
            }
            if (type == 1 || type == 2) return providerLogin(c, type == 1 ? "GoogleID" : "FacebookID");
            if (type != 3) throw new Fail(DENIED, "This sign-in method is not available");
            JsonObject u = first("accounts", x -> str(c.d, "Account").equalsIgnoreCase(str(x, "EmailAccount")));
            if (u == null || !MD5Util.MD5(str(c.d, "PassWord")).equals(str(u, "PassWordMd5"))) throw new Fail(DENIED, "Wrong account or password");
            return signedIn(c, u, false);
        });
        OPEN.put("uc/ForgotPass", c -> {
            String email = str(c.d, "Email"), psd = str(c.d, "PassWord");
            JsonObject u = first("accounts", x -> email.equalsIgnoreCase(str(x, "EmailAccount")));
            if (u == null) throw new Fail(DENIED, "No account uses this e-mail");
            if (psd.length() < 8) throw new Fail(DENIED, "The password needs at least 8 characters");
            checkCode(email, 2, str(c.d, "EmailCode"));
            u.addProperty("PassWordMd5", MD5Util.MD5(psd));
            TOKENS.values().removeIf(t -> (long) t[0] == num(u, "UserID"));
            return null;
        });
        // account
        AUTH.put("uc/LoginInit", c -> obj("IsPushMsgSwitch", !c.user.has("Notify1") || bool(c.user, "Notify1"),
                "MsgPushSound", bool(c.user, "Notify2"), "IsDesktopPreview", bool(c.user, "Notify4")));
        AUTH.put("uc/SetUserNotifySwitch", c -> {
            c.user.addProperty("Notify" + num(c.d, "NotifyType"), bool(c.d, "IsOpen"));
            return null;
        });
        AUTH.put("uc/UserOnLineHeartbeat", c -> {
            c.user.addProperty("LastOnline", System.currentTimeMillis());
            c.user.addProperty("Heartbeats", num(c.user, "Heartbeats") + 1);
            return null;
        });
        AUTH.put("uc/AssignIMAccount", c -> obj("IMInfo", obj("IMAccount", "u" + uid(c), "IMUserSign", hmac("im", "u" + uid(c)))));
        AUTH.put("uc/AssignCustomerService", c -> obj("CustomerServiceIMAccount", "cs" + (uid(c) % 3 + 1)));
        AUTH.put("uc/UserAppBind", c -> {
            c.user.addProperty("PushToken", str(c.d, "PushToken"));
            return null;
        });
        AUTH.put("uc/UpdateUserInfo", c -> {
            if (str(c.d, "NickName").isEmpty()) throw new Fail(DENIED, "The nickname is empty");
            c.user.addProperty("NickName", str(c.d, "NickName"));
            return null;
        });
        AUTH.put("uc/BindAccount", c -> {
            checkCode(str(c.d, "MobilePhone"), 3, str(c.d, "Code"));
            c.user.addProperty("MobilePhone", str(c.d, "MobilePhone"));
            return null;
        });
        AUTH.put("uc/CheckEmailCode", c -> {
            checkCode(str(c.d, "Email"), (int) num(c.d, "CodeType"), str(c.d, "Code"));
            return null;
        });
        AUTH.put("uc/CheckPhoneCode", c -> {
            checkCode(str(c.d, "MobilePhone"), (int) num(c.d, "CodeType"), str(c.d, "Code"));
            return null;
        });
        AUTH.put("uc/AccountCancel", c -> {
            arr("accounts").remove(c.user);
            TOKENS.values().removeIf(t -> (long) t[0] == uid(c));
            for (JsonObject d : devicesOf(c)) d.addProperty("UserID", 0);
            return null;
        });
        AUTH.put("uc/ReportUserLoginDeviceMatch", c -> {
            String dc = str(c.d, "UniqueDeviceID");
            if (first("loginDevices", x -> num(x, "UserID") == uid(c) && dc.equals(str(x, "DeviceCode"))) == null) {
                arr("loginDevices").add(obj("UserID", uid(c), "DeviceCode", dc, "DeviceName", str(c.d, "Brand") + " " + str(c.d, "BrandModel"),
                        "DeviceType", num(c.d, "DeviceType"), "City", str(c.d, "City"), "LastLoginTime", System.currentTimeMillis() / 1000));
            }
            return null;
        });
        AUTH.put("uc/UserLoginDevice", c -> page(c.d, "UseDevices", find("loginDevices", x -> num(x, "UserID") == uid(c))));
        AUTH.put("uc/DeleteUserLoginDeviceMatch", c -> {
            checkCode(str(c.d, "MobilePhone"), 8, str(c.d, "Code"));
            JsonArray codes = c.d.getAsJsonArray("DeleteDeviceCodes");
            for (JsonObject x : find("loginDevices", x -> num(x, "UserID") == uid(c) && codes != null && codes.contains(x.get("DeviceCode")))) {
                arr("loginDevices").remove(x);
            }
            TOKENS.remove(str(c.d, "AccessToken"));
            String token = issueToken(c.user);
            return obj("NewAccessToken", token, "JWTToken", hmac(token, "jwt"));
        });
        AUTH.put("uc/LoginLog", c -> page(c.d, "LoginData", find("loginLogs", x -> num(x, "UserID") == uid(c))));
        AUTH.put("uc/SetSafetyLock", c -> {
            int opt = (int) num(c.d, "OptType");
            boolean open = bool(c.d, "IsOpen");
            String key = opt == 1 ? "IsOpenSafetyLock" : opt == 2 ? "IsOpenHandLock" : "IsOpenDigitLock";
            c.user.addProperty(key, open);
            if (opt == 2) c.user.addProperty("HandLockValue", open ? str(c.d, "SetValue") : "");
            if (opt == 3) c.user.addProperty("DigitLockValue", open ? str(c.d, "SetValue") : "");
            return null;
        });
        AUTH.put("uc/SafetyLockPower", c -> obj("IsPower", bool(c.user, "IsOpenHandLock") || bool(c.user, "IsOpenDigitLock")));
        AUTH.put("uc/GetSafetyLockFailNum", c -> obj("FailNum", num(c.user, "LockFails"), "RemainNum", Math.max(0, 5 - num(c.user, "LockFails"))));
        AUTH.put("uc/SafetyLockCheckFail", c -> {
            c.user.addProperty("LockFails", bool(c.d, "IsCheckSuccess") ? 0 : num(c.user, "LockFails") + 1);
            return null;
        });
        AUTH.put("uc/GetQuickExpireNum", c -> obj("Total", devicesOf(c).stream().filter(d -> remaining(d) > 0 && remaining(d) < 3 * 86400).count()));
        AUTH.put("uc/GetRemainReplaceNum", c -> {
            JsonArray l = new JsonArray();
            for (long o : ids(c.d, "DeviceOrderIDs")) l.add(obj("DeviceOrderID", o, "RemainReplaceNum", num(liveDevice(c, o), "RemainReplaceNum")));
            return obj("RemainReplaceNumList", l);
        });
        AUTH.put("uc/userfiles", c -> page(c.d, "FileDatas", find("files", x -> num(x, "UserID") == uid(c)
                && (num(c.d, "FileClassify") <= 0 || num(x, "FileClassify") == num(c.d, "FileClassify")))));
        // devices
        AUTH.put("uc/UserPhones", c -> {
            String key = str(c.d, "MobileName").toLowerCase();
            List<JsonObject> l = phones(find("devices", x -> num(x, "UserID") == uid(c) && str(x, "MobileName").toLowerCase().contains(key)));
            l.addAll(borrowedPhones(c, key));
            JsonObject o = page(c.d, "UserPhones", l);
            o.addProperty("ShowCount", devicesOf(c).size() + borrowedPhones(c, "").size());
            return o;
        });
        AUTH.put("device/Groups", c -> {
            JsonArray l = new JsonArray();
            for (JsonObject g : find("groups", x -> num(x, "UserID") == uid(c))) {
                l.add(obj("ID", num(g, "ID"), "Name", str(g, "Name"), "DeviceCount", groupDevices(c, num(g, "ID")).size()));
            }
            return obj("GroupDatas", l);
        });
        AUTH.put("device/DeveiceGroups", c -> {
            long gid = num(c.d, "GroupID"), mid = num(c.d, "ModelID");
            List<JsonObject> devs = find("devices", x -> num(x, "UserID") == uid(c) && (gid == 0 || num(x, "GroupID") == gid) && (mid == 0 || num(x, "ModelID") == mid));
            JsonObject o = page(c.d, "UserPhones", phones(devs));
            JsonArray groups = new JsonArray();
            for (JsonObject g : find("groups", x -> num(x, "UserID") == uid(c))) {
                groups.add(orderIds(groupDevices(c, num(g, "ID")), obj("Name", str(g, "Name"))));
            }
            o.add("GroupDevices", groups);
            o.addProperty("ShowCount", devs.size());
            return o;
        });
        AUTH.put("device/OpGroup", c -> {
            int op = (int) num(c.d, "OpType");
            String name = str(c.d, "GroupName").trim();
            if (op != 3 && name.isEmpty()) throw new Fail(DENIED, "The group name is empty");
            if (op == 1) {
                arr("groups").add(obj("ID", id(), "UserID", uid(c), "Name", name));
                return null;
            }
            JsonObject g = first("groups", x -> num(x, "ID") == num(c.d, "GroupID") && num(x, "UserID") == uid(c));
            if (g == null || op < 2 || op > 3) throw new Fail(DENIED, "No such group");
            if (op == 2) {
                g.addProperty("Name", name);
            } else {
                arr("groups").remove(g);
                for (JsonObject d : find("devices", x -> num(x, "GroupID") == num(g, "ID"))) d.addProperty("GroupID", 0);
            }
            return null;
        });
        AUTH.put("device/MoveDeveiceToGroup", c -> {
            long gid = num(c.d, "GroupID");
            if (first("groups", x -> num(x, "ID") == gid && num(x, "UserID") == uid(c)) == null) throw new Fail(DENIED, "No such group");
            List<Long> want = ids(c.d, "DeviceOrderIDs");
            if (want.isEmpty()) throw new Fail(DENIED, "Please choose a device");
            for (long o : want) {
                ownDevice(c, o).addProperty("GroupID", gid);
            }
            return null;
        });
        AUTH.put("device/GetUserDevice", c -> {
            List<Long> want = ids(c.d, "DeviceOrderIDs");
            List<JsonObject> l = phones(find("devices", x -> num(x, "UserID") == uid(c) && want.contains(num(x, "DeviceOrderID"))));
            for (JsonObject p : borrowedPhones(c, "")) if (want.contains(num(p, "DeviceOrderID"))) l.add(p);
            return obj("UserPhones", l);
        });
        AUTH.put("device/GetDeviceTokens", c -> {
            JsonArray l = new JsonArray();
            for (long o : ids(c.d, "DeviceOrderIDs")) {
                JsonObject dev = first("devices", x -> num(x, "DeviceOrderID") == o && (num(x, "UserID") == uid(c) || runningCode(uid(c), o) != null));
                if (dev == null || remaining(dev) == 0) continue;
                l.add(obj("DeviceOrderID", o, "DeviceAuthToken", obj("AccessToken", deviceToken(str(c.d, "AccessToken"), o),
                        "ExpireTime", System.currentTimeMillis() / 1000 + 3600, "ExpireCountDown", 3600)));
            }
            return obj("MobileDeviceTokens", l);
        });
        AUTH.put("device/GetComputerroomAgent", c -> {
            JsonArray l = new JsonArray();
            l.add(obj("RoomID", 1, "Type", 1, "Ip", str(seed, "deviceHost"), "AgentPort", port(), "LocalIp", str(seed, "deviceHost"), "AgentLocalPort", port()));
            return obj("IpList", l, "WebRtcIpList", new JsonArray(), "RoomIpList", l);
        });
        AUTH.put("device/ConnectPhone", c -> {
            // the caller's own live phone, or one lent to it under a running code
            JsonObject lent = runningCode(uid(c), num(c.d, "DeviceOrderID"));
            JsonObject dev = lent != null ? deviceById(num(c.d, "DeviceOrderID")) : liveDevice(c, num(c.d, "DeviceOrderID"));
            if (num(dev, "HealthState") != 1) throw new Fail(DENIED, "This cloud phone is under maintenance");
            JsonObject p = phone(dev);
            long left = lent != null ? codeLeft(lent) : remaining(dev);
            return obj("MobileDeviceInfo", p.get("MobileDeviceInfo"), "ModelInfoName", p.get("ModelName"), "ModelInfoID", num(dev, "ModelID"),
                    "ExpireTime", left, "ExpireCountDown", left, "MultiMode", 1);
        });
        AUTH.put("device/DeviceExpireTip", c -> {
            JsonObject dev = ownDevice(c, num(c.d, "DeviceOrderID"));
            long left = remaining(dev);
            return obj("Tips", left == 0 ? str(dev, "MobileName") + " has expired" : left < 3 * 86400 ? str(dev, "MobileName") + " expires in " + (left / 3600) + " hours" : "");
        });
        AUTH.put("device/CommandChannel", c -> {
            JsonObject cmd = c.d.has("Command") && c.d.get("Command").isJsonObject() ? c.d.getAsJsonObject("Command") : new JsonObject();
            List<Long> orders = ids(cmd, "DeviceOrderIDs");
            if (num(cmd, "DeviceOrderID") != 0) orders.add(num(cmd, "DeviceOrderID"));
            List<JsonObject> devs = new ArrayList<>();
            for (long o : orders) devs.add(liveDevice(c, o));
            if (num(c.d, "CommandType") == 30) {
                for (JsonObject dev : devs) {
                    boolean has = false;
                    if (dev.has("SystemImages")) for (JsonElement e : dev.getAsJsonArray("SystemImages")) has |= num(e.getAsJsonObject(), "ImageSeries") == num(cmd, "ImageSeries");
                    if (!has) throw new Fail(DENIED, str(dev, "MobileName") + " has no such system");
                }
                for (JsonObject dev : devs) dev.addProperty("UseImage", num(cmd, "ImageSeries"));
            }
            String batch = UUID.randomUUID().toString();
            COMMANDS.add(obj("UserID", uid(c), "CommandType", num(c.d, "CommandType"), "Command", cmd, "BatchGUID", batch));
            if (num(c.d, "CommandType") == 23) for (JsonObject dev : devs) quickInstall(c, cmd, dev);
            if (num(c.d, "CommandType") == 24) riskCheck(c, cmd);
            if (num(c.d, "CommandType") == 22) for (JsonObject dev : devs) dev.addProperty("UserVpnConfigID", 0);
            for (JsonElement e : num(c.d, "CommandType") == 21 && cmd.has("SetDeviceOrderVpn") ? cmd.getAsJsonArray("SetDeviceOrderVpn") : new JsonArray()) {
                JsonObject set = e.getAsJsonObject();
                if (first("vpns", v -> num(v, "ID") == num(set, "UserVpnConfigID") && num(v, "UserID") == uid(c)) == null) throw new Fail(DENIED, "No such VPN");
                liveDevice(c, num(set, "DeviceOrderID")).addProperty("UserVpnConfigID", num(set, "UserVpnConfigID"));
            }
            return num(c.d, "CommandType") == 20 ? obj("BatchGUID", batch) : null;
        });
        AUTH.put("device/SetFunction", c -> {
            JsonObject dev = liveDevice(c, num(c.d, "DeviceOrderID"));
            if (num(c.d, "FunctionType") == 1) {
                if (str(c.d, "Value").isEmpty()) throw new Fail(DENIED, "The name is empty");
                dev.addProperty("MobileName", str(c.d, "Value"));
            } else {
                dev.addProperty("JobState", num(c.d, "FunctionType"));
            }
            return null;
        });
        AUTH.put("device/UpdateMobileDeviceJobState", c -> {
            for (long o : ids(c.d, "DeviceOrderIDs")) liveDevice(c, o).addProperty("JobState", 0);
            return null;
        });
        AUTH.put("device/BatchSetPhoneSwitch", c -> {
            for (long o : ids(c.d, "DeviceOrderIDs")) {
                // OptType 2: IsOpen means "shown", as the app reads it back (IsHide = !IsOpen)
                long opt = num(c.d, "OptType");
                liveDevice(c, o).addProperty(opt == 1 ? "IsOpenSecurityCode" : opt == 3 ? "IsOpenPreview" : "IsHide", opt == 2 ? !bool(c.d, "IsOpen") : bool(c.d, "IsOpen"));
            }
            return null;
        });
        AUTH.put("device/NewMobileDevice", c -> {
            JsonObject dev = liveDevice(c, num(c.d, "FaildDeviceOrderID"));
            if (num(dev, "RemainReplaceNum") <= 0) throw new Fail(DENIED, "No replacements left for this cloud phone");
            dev.addProperty("RemainReplaceNum", num(dev, "RemainReplaceNum") - 1);
            dev.addProperty("MobileDeviceID", id());
            dev.addProperty("HealthState", 1);
            dev.addProperty("JobState", 0);
            return null;
        });
        AUTH.put("device/ReportDeviceNetworkState", c -> {
            liveDevice(c, num(c.d, "DeviceOrderID")).addProperty("LastPing", num(c.d, "PingAvgDelay"));
            return null;
        });
        H vpnList = c -> obj("UserVpnList", find("vpns", v -> num(v, "UserID") == uid(c)), "VpnClassifyList", arr("vpnClassifies"));
        AUTH.put("device/UserVpnList", vpnList);
        AUTH.put("device/OpUserVpn", c -> {
            int op = (int) num(c.d, "Op");
            for (JsonElement e : c.d.has("UserVpnList") ? c.d.getAsJsonArray("UserVpnList") : new JsonArray()) {
                JsonObject v = e.getAsJsonObject();
                JsonObject old = first("vpns", x -> num(x, "ID") == num(v, "ID") && num(x, "UserID") == uid(c));
                if (op != 1 && old == null) throw new Fail(DENIED, "No such VPN");
                if (old != null) arr("vpns").remove(old);
                if (op != 2) {
                    if (str(v, "Address").isEmpty()) throw new Fail(DENIED, "The VPN address is empty");
                    JsonObject n = v.deepCopy();
                    n.addProperty("UserID", uid(c));
                    if (op == 1) n.addProperty("ID", id());
                    n.remove("isSelect");
                    n.remove("isRunState");
                    arr("vpns").add(n);
                }
            }
            return vpnList.handle(c);
        });
        // authorization codes (lending a phone)
        AUTH.put("device/CreatePhoneAuthorizationCode", c -> {
            JsonObject dev = liveDevice(c, num(c.d, "DeviceOrderID"));
            if (num(c.d, "Days") <= 0) throw new Fail(DENIED, "Choose how many days to lend");
            if (num(c.d, "Days") > remaining(dev) / 86400) throw new Fail(DENIED, "More days than the phone has left");
            String ac = Long.toString(id(), 36).toUpperCase() + hmac("ac", str(c.d, "RequestID")).substring(0, 6).toUpperCase();
            arr("authCodes").add(obj("AuthorizationID", id(), "AuthorizationCode", ac, "DeviceOrderID", num(dev, "DeviceOrderID"),
                    "MobiledeviceName", str(dev, "MobileName"), "ModelID", num(dev, "ModelID"), "AuthorizationType", num(c.d, "AuthorizationType"),
                    "Days", num(c.d, "Days"), "State", 1, "OwnerID", uid(c), "UseUserID", num(c.d, "UseUserID")));
            return obj("AuthorizationCode", ac);
        });
        AUTH.put("device/GetAuthorizationList", c -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : find("authCodes", x -> num(x, "OwnerID") == uid(c))) l.add(lendable(a));
            return page(c.d, "AuthorizationList", l);
        });
        AUTH.put("device/GetAuthorizationInfo", c -> obj("AuthorizationInfo",
                first("authCodes", a -> num(a, "DeviceOrderID") == num(c.d, "DeviceOrderID") && num(a, "State") == 2)));
        AUTH.put("device/AuthorizationCodeManage", c -> {
            JsonObject a = first("authCodes", x -> num(x, "AuthorizationID") == num(c.d, "AuthorizationID") && num(x, "OwnerID") == uid(c));
            if (a == null) throw new Fail(DENIED, "No such authorization code");
            if (num(c.d, "OptType") == 1) {
                a.addProperty("State", 3);
                a.addProperty("CancelTime", System.currentTimeMillis() / 1000);
            } else {
                long add = num(c.d, "DelayDays");
                if (add <= 0 || add > num(lendable(a), "RemainDays")) throw new Fail(DENIED, "More days than the phone has left");
                a.addProperty("Days", num(a, "Days") + add);
            }
            return obj("AuthorizationInfo", lendable(a));
        });
        AUTH.put("device/ActivateAuthorizationCode", c -> {
            JsonObject a = first("authCodes", x -> str(x, "AuthorizationCode").equalsIgnoreCase(str(c.d, "AuthorizationCode")) && num(x, "State") == 1);
            if (a == null) throw new Fail(DENIED, "This code is invalid or already used");
            a.addProperty("State", 2);
            a.addProperty("UseUserID", uid(c));
            a.addProperty("UseUserName", str(c.user, "EmailAccount"));
            a.addProperty("UseTime", System.currentTimeMillis() / 1000);
            return obj("DeviceOrderID", num(a, "DeviceOrderID"));
        });
        // files and installs
        AUTH.put("sys/CreateSignUrl", c -> {
            JsonArray l = new JsonArray();
            for (JsonElement p : c.d.has("FilePaths") ? c.d.getAsJsonArray("FilePaths") : new JsonArray()) {
                String key = p.getAsString();
                String url = "http://files.service.example/obj/" + key + "?sign=" + hmac(str(c.d, "AccessToken"), key).substring(0, 16);
                if ("Put".equals(str(c.d, "Method"))) PUT_GRANTS.put(url, key);
                l.add(obj("Key", key, "FilePath", url, "FileExists", OBJECTS.containsKey(key)));
            }
            return obj("SignFilePaths", l);
        });
        AUTH.put("sys/UploadFileSucess", c -> {
            double size = used(uid(c)) + num(c.d, "FileSize");
            if (size / 1024 / 1024 > num(seed, "uploadFileSizeLimit") * 1024) throw new Fail(DENIED, "Your cloud storage is full");
            arr("files").add(obj("UserID", uid(c), "UserFileID", id(), "FileID", id(), "FileName", str(c.d, "FileName"),
                    "FilePth", str(c.d, "FilePath"), "FileMd5", str(c.d, "FileMd5"), "FileSize", num(c.d, "FileSize"),
                    "FileType", str(c.d, "FileType"), "FileExtendJson", str(c.d, "FileExtendJson"), "FileDesc", str(c.d, "FileExtendJson"),
                    "FileClassify", str(c.d, "PackageName").isEmpty() ? 2 : 1));
            return obj("UploadFileSize", size);
        });
        AUTH.put("sys/DeleteFile", c -> {
            List<Long> ids = ids(c.d, "UserFileIDs");
            List<JsonObject> files = find("files", f -> num(f, "UserID") == uid(c) && ids.contains(num(f, "UserFileID")));
            if (files.isEmpty()) throw new Fail(DENIED, "No such file");
            for (JsonObject f : files) {
                arr("files").remove(f);
            }
            return obj("UploadFileSize", used(uid(c)));
        });
        AUTH.put("sys/FeedBack", c -> {
            if (str(c.d, "Content").trim().isEmpty()) throw new Fail(DENIED, "The feedback is empty");
            arr("feedbacks").add(obj("UserID", uid(c), "Content", str(c.d, "Content"), "Contact", str(c.d, "Contact"), "Time", System.currentTimeMillis()));
            return null;
        });
        AUTH.put("sys/GetSearchFileType", c -> obj("FileTypeList", arr("fileTypes")));
        AUTH.put("device/BatchInstallApk", c -> {
            List<Long> fileIds = ids(c.d, "FileIDs");
            List<JsonObject> files = find("files", f -> num(f, "UserID") == uid(c) && fileIds.contains(num(f, "FileID")));
            if (files.isEmpty()) throw new Fail(DENIED, "No such file");
            for (JsonObject f : files) {
                JsonArray logs = new JsonArray();
                for (long o : ids(c.d, "DeviceOrderIDs")) logs.add(obj("DeviceOrderID", num(liveDevice(c, o), "DeviceOrderID"), "InstallState", 1));
                arr("installs").add(obj("UserID", uid(c), "FileName", str(f, "FileName"), "CreateTime", new java.util.Date().toString(), "BatchLosgs", logs));
            }
            return null;
        });
        AUTH.put("device/GetInstallLog", c -> obj("InstallBatchInfos", find("installs", x -> num(x, "UserID") == uid(c))));
        AUTH.put("device/FastInstallList", c -> page(c.d, "InstallList", find("quickInstalls", x -> num(x, "UserID") == uid(c))));
        AUTH.put("device/ApkDetectionList", c -> {
            List<JsonObject> l = find("detections", x -> num(x, "UserID") == uid(c)
                    && (num(c.d, "DetectionID") == 0 || num(x, "DetectionID") == num(c.d, "DetectionID"))
                    && (str(c.d, "ApkMd5").isEmpty() || str(x, "AppMd5").equals(str(c.d, "ApkMd5"))));
            java.util.Collections.reverse(l);
            return page(c.d, "DetectionList", l);
        });
        AUTH.put("device/ApkDetectionDetailList", c -> obj("DetectionDetailList", find("detectionDetails", x -> num(x, "DetectionID") == num(c.d, "DetectionID")
                && first("detections", d -> num(d, "DetectionID") == num(x, "DetectionID") && num(d, "UserID") == uid(c)) != null
                && (num(c.d, "DetectionType") == 0 || num(x, "DetectionType") == num(c.d, "DetectionType")))));
        AUTH.put("device/GetSyncMsgAppList", c -> {
            JsonArray l = new JsonArray();
            for (long o : ids(c.d, "DeviceOrderIDs")) {
                JsonObject dev = liveDevice(c, o);
                l.add(dev.has("SyncMsg") ? dev.get("SyncMsg") : obj("AppSwitchList", new JsonArray(), "IsOpen", false));
            }
            return obj("SyncMsgAppList", l);
        });
        AUTH.put("device/SetAppSwitch", c -> {
            for (long o : ids(c.d, "DeviceOrderIDs")) {
                liveDevice(c, o).add("SyncMsg", obj("AppSwitchList", c.d.get("AppSwitchList"), "BeginTime", str(c.d, "BeginTime"),
                        "EndTime", str(c.d, "EndTime"), "IsOpen", bool(c.d, "IsOpen")));
            }
            return null;
        });
        AUTH.put("device/GetNewPhoneScheme", c -> page(c.d, "NewPhoneSchemes", find("schemes", x -> num(x, "DeviceOrderID") == num(c.d, "DeviceOrderID"))));
        AUTH.put("device/GetCountryMobileOperator", c -> obj("CountryList", arr("countries")));
        AUTH.put("device/GetPatchGUIDStatus", c -> {
            JsonArray bad = new JsonArray();
            for (String g : str(c.d, "PatchCode").split("[,\\s]+")) if (!g.isEmpty() && !g.matches("[0-9a-fA-F-]{8,}")) bad.add(g);
            return obj("ErrorPatchGUIDs", bad);
        });
        AUTH.put("device/GetInstallPatchPackageResult", c -> {
            JsonArray l = new JsonArray();
            for (JsonObject cmd : COMMANDS) {
                boolean asked = c.d.has("BatchGUIDs") && c.d.getAsJsonArray("BatchGUIDs").contains(cmd.get("BatchGUID"));
                if (num(cmd, "UserID") == uid(c) && num(cmd, "CommandType") == 20 && asked) {
                    // every patch of the batch passed the code check, so each phone has it installed (2)
                    for (long o : ids(cmd.getAsJsonObject("Command"), "DeviceOrderIDs")) l.add(obj("DeviceOrderID", o, "Status", 2));
                }
            }
            return obj("InstallResult_2", l);
        });
        // messages, news, purchase, gifts
        AUTH.put("sys/MsgCenter", c -> {
            List<JsonObject> l = find("messages", m -> (num(m, "UserID") == 0 || num(m, "UserID") == uid(c))
                    && (num(c.d, "MsgType") == 0 || num(m, "MsgType") == num(c.d, "MsgType")));
            l.sort((a, b) -> Long.compare(num(b, "ID"), num(a, "ID")));   // newest first
            return page(c.d, "MsgData", l);
        });
        AUTH.put("news/NewInfoList", c -> page(c.d, "NewInfoList", find("news", n -> str(n, "Title").toLowerCase().contains(str(c.d, "Key").toLowerCase()))));
        H unpaid = c -> {
            throw new Fail(UNPAID, "The order " + str(c.d, "OrderID") + " is not paid");
        };
        AUTH.put("buy/GooglePlayResult", unpaid);
        AUTH.put("buy/ReportPayOrderMatch", unpaid);
        AUTH.put("buy/UserDeviceRenewPrefixAct", c -> obj("Devices", new JsonArray()));
        AUTH.put("act/NewUserGift", c -> {
            if (bool(c.user, "GiftClaimed")) throw new Fail(DENIED, "The gift was already claimed");
            c.user.addProperty("GiftClaimed", true);
            return null;
        });
    }
}
