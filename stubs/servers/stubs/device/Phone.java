// Stand-in for a cloud phone's command servers (message, touch and media ports, jobs.md §3.2): plain sockets on
// 127.0.0.1 that speak the channel framing (4-byte length + UTF-8 JSON), answer each command from the phone's own
// state, record what they received, and push the server-side commands the app handles.
package stubs.device;

import static stubs.backend.Backend.num;
import static stubs.backend.Backend.str;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import stubs.backend.Backend;

public class Phone {
    public static final String LAUNCHER = "com.android.launcher3";
    public static final int MESSAGE = 0, TOUCH = 1, VOICE = 2, VIDEO = 3;
    private static final Map<Long, Phone> PHONES = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    // state
    public volatile int width = 720, height = 1280, density = 320, rotate = 1, version = 1100, multiMode = 1;
    public volatile int clientWidth, clientHeight;
    public volatile boolean root, locked, lockSet = true, lockNeedsRestart, vpnOn, hasRunningTask;
    public volatile String clipboard = "", foreground = LAUNCHER, location;
    // the video stream the renderer asked for (its settings) and the streamer settings it sent since
    public volatile JsonObject stream;
    public volatile String scanned;
    public volatile int bitrate, fps;
    public final Map<String, JsonObject> apps = new TreeMap<>();
    public final Set<String> rootApps = ConcurrentHashMap.newKeySet();
    public final Map<String, double[]> sensors = new ConcurrentHashMap<>();
    // what it received
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();
    public final AtomicLong mediaBytes = new AtomicLong();

    private final long orderId;
    private final ServerSocket[] servers = new ServerSocket[4];
    private final List<Link> links = new CopyOnWriteArrayList<>();

    /** One connection from the app and the port (channel) it came in on. */
    private static class Link {
        final Socket s;
        final int channel;

        Link(Socket s, int channel) {
            this.s = s;
            this.channel = channel;
        }
    }

    private Phone(long orderId) {
        this.orderId = orderId;
        app("com.android.settings", "Settings", true);
        app("com.android.browser", "Browser", true);
        app("com.example.notes", "Notes", false);
    }

    /** Starts phone deviceOrderId on four ephemeral ports and points its Backend record at them (start Backend first). */
    public static synchronized Phone start(long deviceOrderId) throws IOException {
        stop(deviceOrderId);
        Phone p = new Phone(deviceOrderId);
        for (int ch = 0; ch < 4; ch++) {
            ServerSocket s = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            p.servers[ch] = s;
            final int channel = ch;
            daemon(() -> p.accept(s, channel));
        }
        PHONES.put(deviceOrderId, p);
        Backend.setDeviceAddress(deviceOrderId, "127.0.0.1", p.port(MESSAGE), p.port(TOUCH), p.port(VOICE), p.port(VIDEO));
        return p;
    }

    public static Phone get(long deviceOrderId) {
        return PHONES.get(deviceOrderId);
    }

    public static synchronized void stop(long deviceOrderId) {
        Phone p = PHONES.remove(deviceOrderId);
        if (p == null) return;
        for (ServerSocket s : p.servers) close(s);
        for (Link l : p.links) close(l.s);
    }

    public static void stopAll() {
        for (long id : new ArrayList<>(PHONES.keySet())) stop(id);
    }

    public int port(int channel) {
        return servers[channel].getLocalPort();
    }

    public void app(String packageName, String name, boolean system) {
        JsonObject a = new JsonObject();
        a.addProperty("packageName", packageName);
        a.addProperty("name", name);
        a.addProperty("packagePath", "/data/data/" + packageName);
        a.addProperty("versionName", "1.0");
        a.addProperty("versionCode", 1);
        a.addProperty("isSystem", system);
        synchronized (apps) {
            apps.put(packageName, a);
        }
    }

    /** The data of every request of cmdType received so far, oldest first. */
    public List<String> data(int cmdType) {
        List<String> l = new ArrayList<>();
        for (JsonObject r : received) if (r.get("cmdType").getAsInt() == cmdType) l.add(str(r, "data"));
        return l;
    }

    /** Waits until count requests of cmdType have arrived. */
    public boolean await(int cmdType, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (data(cmdType).size() < count) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) return false;
                received.wait(left);
            }
        }
        return true;
    }

    /** Whether the app holds a connection on the channel. */
    public boolean linked(int channel) {
        for (Link l : links) if (l.channel == channel) return true;
        return false;
    }

    /** Sends a server-side command to every connected message channel. */
    public void push(int cmdType, String data) {
        for (Link l : links) if (l.channel == MESSAGE) send(l.s, reply(cmdType, 0, true, data));
    }

    /** The phone's paid time runs out: the backend's record and the app are told. */
    public void expire() {
        Backend.expire(orderId);
        push(100026, "");
    }

    /** Close-client command: "" closes the page, 1 expired, 2 backup, 3 restore, 4 reconnect, 5 token invalid. */
    public void close(String reason) {
        push(110001, reason);
    }

    public void openUpload() {
        push(100038, "");
    }

    /** Something was copied on the phone: its clipboard changes and the app is told. */
    public void copy(String text) {
        clipboard = text;
        push(100039, text);
    }

    /** The phone turned: 1 portrait, 2 landscape. */
    public void rotateTo(int rotate) {
        this.rotate = rotate;
        push(110002, "{\"rotate\":" + rotate + "}");
    }

    // ------------------------------------------------------------------ transport

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "Phone");
        t.setDaemon(true);
        t.start();
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private void accept(ServerSocket server, int channel) {
        try {
            while (true) {
                Socket s = server.accept();
                daemon(() -> serve(s, channel));
            }
        } catch (IOException ignored) {
        }
    }

    private void serve(Socket s, int channel) {
        Link link = new Link(s, channel);
        links.add(link);
        try (DataInputStream in = new DataInputStream(s.getInputStream())) {
            while (true) {
                byte[] head = new byte[4];
                in.readFully(head);
                byte[] body = new byte[ByteBuffer.wrap(head).order(channel == VOICE ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN).getInt()];
                in.readFully(body);
                if (channel == VOICE) {
                    mediaBytes.addAndGet(body.length);
                    continue;
                }
                if (channel == VIDEO) {
                    video(s, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                    continue;
                }
                JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                req.addProperty("channel", channel);
                int cmd = req.get("cmdType").getAsInt();
                JsonObject reply;
                try {
                    // a session opens only with the device token its owner was given: else "token invalid"
                    if (cmd == 100008 && !Backend.deviceTokenValid(orderId, str(req, "stt"))) {
                        reply = reply(110001, 0, true, "5");
                    } else {
                        String data = handle(cmd, str(req, "data"));
                        reply = cmd == 100001 || cmd == 100002 ? null : reply(cmd, (int) num(req, "reqid"), true, data);
                    }
                } catch (RuntimeException e) {
                    reply = reply(cmd, (int) num(req, "reqid"), false, e.getMessage());
                }
                synchronized (received) {
                    received.add(req);
                    received.notifyAll();
                }
                if (reply != null) send(s, reply);
                if (cmd == 100030) push(140003, "{\"type\":4,\"data\":\"\"}");
            }
        } catch (IOException | RuntimeException ignored) {
        } finally {
            links.remove(link);
            close(s);
        }
    }

    /** The renderer's first frame asks for the stream (its settings): a frame of the screen answers; later ones are
     *  streamer settings (5001 bitrate, 5002 fps). */
    private void video(Socket s, JsonObject msg) {
        if (!msg.has("cmd")) {
            stream = msg;
            JsonObject frame = new JsonObject();
            frame.addProperty("width", rotate == 2 ? height : width);
            frame.addProperty("height", rotate == 2 ? width : height);
            frame.addProperty("jpeg", screenshot(width / 4, height / 4, 0.5f));
            send(s, frame);
        } else if (num(msg, "cmd") == 5001) {
            bitrate = (int) num(msg, "param");
        } else if (num(msg, "cmd") == 5002) {
            fps = (int) num(msg, "param");
        }
    }

    private JsonObject reply(int cmdType, int reqid, boolean ok, String data) {
        JsonObject r = new JsonObject();
        r.addProperty("cmdType", cmdType);
        r.addProperty("isSuccess", ok);
        r.addProperty("reqid", reqid);
        r.addProperty("version", version);
        if (data != null) r.addProperty("data", data);
        return r;
    }

    private static void send(Socket s, JsonObject msg) {
        byte[] body = msg.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(body.length + 4).order(ByteOrder.BIG_ENDIAN).putInt(body.length).put(body);
        try {
            OutputStream out = s.getOutputStream();
            synchronized (s) {
                out.write(b.array());
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    // ------------------------------------------------------------------ commands

    private synchronized String handle(int cmd, String data) {
        JsonObject d;
        try {
            d = JsonParser.parseString(data).getAsJsonObject();
        } catch (RuntimeException e) {
            d = new JsonObject();
        }
        switch (cmd) {
            case 100022: // heartbeat
            case 100001: // touch points
                return null;
            case 100030: // the phone's scanner opens and asks the app for a QR code (pushed after the reply)
                return null;
            case 140002: // what the app scanned for the phone's scanner: type 7 a code
                if (num(d, "type") == 7) scanned = str(d, "data");
                return null;
            case 100002: // key: home and back leave the app in front
                if (data.equals("3") || data.equals("4")) foreground = LAUNCHER;
                return null;
            case 100008: // handshake
            case 100053: // pre-connection handshake
                clientWidth = (int) num(d, "width");
                clientHeight = (int) num(d, "height");
                if (!str(d, "cilpContent").isEmpty()) clipboard = str(d, "cilpContent");
                return handshake(num(d, "inWidth"), num(d, "inHeight"));
            case 100003: // installed apps (type 2: user apps)
                return appList(num(d, "type") == 2, d.has("isNeedIcon") && d.get("isNeedIcon").getAsBoolean());
            case 100004: // apps granted root
                rootApps.clear();
                if (d.has("rootApps") && d.get("rootApps").isJsonArray()) for (JsonElement e : d.getAsJsonArray("rootApps")) rootApps.add(e.getAsString());
                return GSON.toJson(rootApps);
            case 100006: // open an app
                synchronized (apps) {
                    if (!apps.containsKey(str(d, "packageName"))) throw new IllegalArgumentException("Not installed: " + str(d, "packageName"));
                }
                foreground = str(d, "packageName");
                return foreground;
            case 100009: // rotate
                rotate = d.has("isLandscape") && d.get("isLandscape").getAsBoolean() ? 2 : 1;
                return "{\"rotate\":" + rotate + "}";
            case 100011: // install apps
                for (JsonElement e : JsonParser.parseString(data).getAsJsonArray()) {
                    JsonObject a = e.getAsJsonObject();
                    app(str(a, "PackageName"), str(a, "PackageName"), false);
                    apps.get(str(a, "PackageName")).addProperty("versionCode", num(a, "InnerVersion"));
                }
                return null;
            case 100016: // screenshot preview
                return screenshot((int) num(d, "width"), (int) num(d, "height"), d.has("Definition") ? d.get("Definition").getAsFloat() : 0.8f);
            case 100017: // paste into the phone's clipboard
                clipboard = data;
                return clipboard;
            case 100028: // shake
                return "";
            case 100029: // screenshot into the phone's gallery
                return screenshot(width, height, 0.8f);
            case 100042: // sensor
                sensors.put(str(d, "name"), new double[]{d.get("X").getAsDouble(), d.get("Y").getAsDouble(), d.get("Z").getAsDouble()});
                return null;
            case 100043: // location
                location = data;
                return null;
            case 100049: // usable size changed (virtual keys)
                clientWidth = (int) num(d, "width");
                clientHeight = (int) num(d, "height");
                return null;
            case 100051: // cancel the running quick task
                hasRunningTask = false;
                return null;
            case 100055: // back: "1" when the launcher is already in front
                if (LAUNCHER.equals(foreground)) return "1";
                foreground = LAUNCHER;
                return "0";
            case 100057: // screen lock: 0 no lock set, 2 locked, 3 needs a restart
                if (lockNeedsRestart) return "3";
                if (!lockSet) return "0";
                locked = true;
                return "2";
            case 100060: // VPN state
                return "{\"vpnstatus\":\"" + (vpnOn ? 1 : 0) + "\"}";
            case 100066: // sort the desktop: apps are kept by package name
                return null;
            case 100079: // camera / microphone upstream: accepted as asked
                return data;
            default:
                throw new IllegalArgumentException("Unsupported command " + cmd);
        }
    }

    private String handshake(long inWidth, long inHeight) {
        JsonObject r = new JsonObject();
        r.addProperty("width", width);
        r.addProperty("height", height);
        r.addProperty("density", density);
        r.addProperty("multiMode", multiMode);
        r.addProperty("rotate", rotate);
        r.addProperty("vWidth", inWidth > 0 ? inWidth : width);
        r.addProperty("vHeight", inHeight > 0 ? inHeight : height);
        r.addProperty("isRoot", root);
        r.addProperty("hasRunningTask", hasRunningTask);
        r.addProperty("isKeyguardLocked", locked ? 2 : 1);
        return r.toString();
    }

    private String appList(boolean userOnly, boolean icons) {
        JsonArray l = new JsonArray();
        synchronized (apps) {
            for (JsonObject a : apps.values()) {
                if (userOnly && a.get("isSystem").getAsBoolean()) continue;
                JsonObject c = a.deepCopy();
                c.addProperty("isRoot", rootApps.contains(str(a, "packageName")));
                if (icons) c.addProperty("icon", image(48, 48, str(a, "packageName"), "png", 1f));
                l.add(c);
            }
        }
        return l.toString();
    }

    /** The screen as a JPEG (base64) that fits w x h: the front app's colour, a status bar, a dark cover when locked. */
    private String screenshot(int w, int h, float quality) {
        int sw = rotate == 2 ? height : width, sh = rotate == 2 ? width : height;
        double scale = w > 0 && h > 0 ? Math.min((double) w / sw, (double) h / sh) : 1;
        return image(Math.max(1, (int) (sw * scale)), Math.max(1, (int) (sh * scale)), locked ? null : foreground, "jpg", quality);
    }

    private static String image(int w, int h, String key, String format, float quality) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(key == null ? Color.DARK_GRAY : Color.getHSBColor((key.hashCode() & 0xffff) / 65535f, 0.6f, 0.9f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, w, Math.max(1, h / 24));
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageWriter writer = ImageIO.getImageWritersByFormatName(format).next();
            ImageWriteParam param = writer.getDefaultWriteParam();
            if (param.canWriteCompressed()) {
                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                param.setCompressionQuality(quality);
            }
            try (MemoryCacheImageOutputStream ios = new MemoryCacheImageOutputStream(out)) {
                writer.setOutput(ios);
                writer.write(null, new IIOImage(img, null, null), param);
            }
            writer.dispose();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
