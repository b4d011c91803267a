// Stand-in for the app's backend server (www.pharmacy.example and the page hosts), which cannot be had here.
// A small HTTP server on 127.0.0.1 that the JVM's proxy setting points the app at: it answers each path from the
// posted form and its own store, which starts from the seed data in stubs/backend/seed/.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Backend {

    /** Where the app posts its API calls; the rest of the path names the call. */
    public static final String API = "/gadmin/index.php";

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** One request: the host and path it was sent to, and its form fields. */
    public static class Req {
        public final String host;
        public final String path;
        public final Map<String, String> p;

        Req(String host, String path, Map<String, String> p) {
            this.host = host;
            this.path = path;
            this.p = p;
        }

        public String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }
    }

    private static Backend instance;

    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    private HttpServer server;
    public JsonObject db;

    /** Starts the server once per JVM and points the JVM's HTTP proxy at it; returns it with fresh data. */
    public static synchronized Backend start() throws IOException {
        if (instance == null) {
            instance = new Backend();
            instance.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            instance.server.createContext("/", instance::serve);
            instance.server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(instance.server.getAddress().getPort()));
            System.setProperty("http.nonProxyHosts", "");
        }
        instance.reset();
        return instance;
    }

    public static Backend get() {
        return instance;
    }

    public Backend() {
        Pages.install(this);
        CommonApi.install(this);
        StudyApi.install(this);
        MallApi.install(this);
        CommunityApi.install(this);
        AccountApi.install(this);
        ToolsApi.install(this);
        SupplyApi.install(this);
        ConsultApi.install(this);
    }

    /** Reloads the store from the seed files (one per area, their tables side by side) and forgets every session. */
    public synchronized void reset() throws IOException {
        db = new JsonObject();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(System.getProperty("backend.seed",
                "stubs/backend/seed")), "*.json")) {
            for (Path f : files) {
                try (Reader in = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                        db.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        sessions.clear();
    }

    public void on(String path, Handler h) {
        routes.put(path, h);
    }

    // ---- helpers for the handlers ----

    public static JsonObject ok(Object data) {
        JsonObject o = reply("1", "成功");
        if (data instanceof JsonElement) {
            o.add("data", (JsonElement) data);
        }
        return o;
    }

    public static JsonObject fail(String code, String msg) {
        return reply(code, msg);
    }

    private static JsonObject reply(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("state_code", code);
        o.addProperty("state_msg", msg);
        return o;
    }

    public static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The first row of a table whose field has the value, or null. */
    public JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds a row with the next free number in the id field and returns it. */
    public JsonObject insert(String table, String idKey, JsonObject row) {
        int max = 0;
        for (JsonElement e : table(table)) {
            try {
                max = Math.max(max, Integer.parseInt(s(e.getAsJsonObject(), idKey)));
            } catch (NumberFormatException ignored) {
            }
        }
        row.addProperty(idKey, String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    /** Opens a session for the user row and returns its token. */
    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s(user, "uid"));
        return token;
    }

    public void logout(String token) {
        sessions.remove(token);
    }

    /** The user that a token belongs to, or null. */
    public JsonObject user(String token) {
        String uid = sessions.get(token);
        return uid == null ? null : find("users", "uid", uid);
    }

    public static void log(String line) {
        System.out.println("[backend] " + line);
    }

    /** An image URL that this server answers with a placeholder picture (an uploaded avatar: its stored bytes). */
    public static String image(String name) {
        return "http://www.pharmacy.example/images/" + name + ".png";
    }

    // ---- the HTTP side ----

    private void serve(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        String path = uri.getRawPath();
        if (path.startsWith(API)) {
            path = path.substring(API.length());
        }
        Map<String, String> form = new LinkedHashMap<String, String>();
        parse(uri.getRawQuery(), form);
        try (InputStream in = ex.getRequestBody()) {
            parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), form);
        }
        byte[] body;
        String type;
        Handler h = routes.get(path);
        if (path.startsWith("/images/")) {
            JsonObject avatar;
            synchronized (this) {
                avatar = find("images", "id", path.replaceFirst("^/images/avatar_u\\d+_(\\d+)\\.png$", "$1"));
            }
            body = avatar != null ? Base64.getDecoder().decode(s(avatar, "data")) : placeholder(path);
            type = "image/png";
        } else if (h == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        } else {
            Object out;
            try {
                synchronized (this) {
                    out = h.handle(new Req(host, path, form));
                }
            } catch (Exception e) {
                e.printStackTrace();
                out = fail("0", "服务器错误");
            }
            type = out instanceof JsonElement ? "application/json; charset=utf-8" : "text/html; charset=utf-8";
            body = out.toString().getBytes(StandardCharsets.UTF_8);
        }
        log(ex.getRequestMethod() + " " + host + path + " " + form.keySet());
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** A solid square whose colour follows the image's name, so different pictures look different. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
