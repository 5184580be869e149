// Stand-in for the app's content server (the hosts behind the native URL getters of stubs/native/native-lib.c)
// and for the Firebase Remote Config server: a JDK HTTP server on loopback serving files from stubs/server/data.
// Request-to-file mapping, {{BASE}} links, byte ranges and the dynamic routes: see stubs/server/README.md.
// Start: java stubs/server/java/server/ContentServer.java [port]   (default: port of $CONTENT_SERVER_URL or 18089)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentServer {
    public static final String DEFAULT_URL = "http://127.0.0.1:18089";

    /** Dynamic endpoints by path prefix; the longest matching prefix wins. */
    private static final Map<String, HttpHandler> ROUTES = new TreeMap<>((a, b) -> a.length() != b.length() ? b.length() - a.length() : a.compareTo(b));

    static {
        route("/Magi/Get_Data_Magi.php", ex -> effectList(ex, false));
        route("/Magi/Get_Data_Magi_Like.php", ex -> effectList(ex, true));
        route("/Magi/Update_Like.php/", ex -> updateEffect(ex, "like_photo"));
        route("/Magi/Update_Downloads.php/", ex -> updateEffect(ex, "download_count"));
    }

    private static HttpServer server;

    private ContentServer() {
    }

    public static void route(String pathPrefix, HttpHandler handler) {
        synchronized (ROUTES) {
            ROUTES.put(pathPrefix, handler);
        }
    }

    /** The port of $CONTENT_SERVER_URL (the address native-lib hands the app), else 18089. */
    public static int configuredPort() {
        String url = System.getenv("CONTENT_SERVER_URL");
        int port = URI.create(url == null || url.isEmpty() ? DEFAULT_URL : url).getPort();
        return port > 0 ? port : 80;
    }

    public static synchronized void start() throws IOException {
        start(configuredPort());
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", ContentServer::handle);
        s.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public static File dataDir() {
        return new File("stubs/server/data").getAbsoluteFile();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            HttpHandler route = null;
            synchronized (ROUTES) {
                for (Map.Entry<String, HttpHandler> e : ROUTES.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        route = e.getValue();
                        break;
                    }
                }
            }
            if (route != null) {
                route.handle(ex);
                return;
            }
            serveFile(ex);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void serveFile(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath().replace("+", "%2B"), "UTF-8");
        if (path.contains("..")) {
            send(ex, 400, "text/plain", "bad path".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String query = ex.getRequestURI().getRawQuery();
        if ("POST".equals(ex.getRequestMethod())) {
            query = new String(readBody(ex), StandardCharsets.ISO_8859_1);
        }
        File file = findFile(path, query);
        if (file == null) {
            send(ex, 404, "text/plain", ("no data for " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        String type = contentType(file.getName(), data);
        if (type.startsWith("application/json") || type.startsWith("text/")) {
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null ? "http://" + host : "http://127.0.0.1:" + port();
            data = new String(data, StandardCharsets.UTF_8).replace("{{BASE}}", base).getBytes(StandardCharsets.UTF_8);
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] r = range.substring(6).split("-", -1);
            int from = r[0].isEmpty() ? Math.max(0, data.length - Integer.parseInt(r[1])) : Integer.parseInt(r[0]);
            int to = r[0].isEmpty() || r[1].isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(r[1]), data.length - 1);
            if (from >= data.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            byte[] part = new byte[to - from + 1];
            System.arraycopy(data, from, part, 0, part.length);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            send(ex, 206, type, part);
            return;
        }
        send(ex, 200, type, data);
    }

    private static File findFile(String path, String query) {
        File root = dataDir();
        String rel = path.startsWith("/") ? path.substring(1) : path;
        String[] candidates = {
                query == null || query.isEmpty() ? null : rel + "@" + query,
                rel, rel + ".json", rel + (rel.isEmpty() || rel.endsWith("/") ? "" : "/") + "index.json"};
        for (String c : candidates) {
            if (c != null && !c.isEmpty()) {
                File f = new File(root, c);
                if (f.isFile()) {
                    return f;
                }
            }
        }
        return null;
    }

    static String contentType(String name, byte[] data) {
        String n = name.toLowerCase();
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".aac")) return "audio/aac";
        if (n.endsWith(".zip")) return "application/zip";
        for (byte b : data) {
            if (b == '{' || b == '[') return "application/json; charset=utf-8";
            if (!Character.isWhitespace(b)) break;
        }
        return "application/octet-stream";
    }

    public static byte[] readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    public static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        // Fixed length (not chunked), so clients always get Content-Length.
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Effect list of data/Magi/effects.json (flat string objects); like and download counts live in memory. */
    private static List<Map<String, String>> effects;

    private static synchronized List<Map<String, String>> effects() throws IOException {
        if (effects == null) {
            String json = new String(Files.readAllBytes(new File(dataDir(), "Magi/effects.json").toPath()), StandardCharsets.UTF_8);
            List<Map<String, String>> list = new ArrayList<>();
            Matcher item = Pattern.compile("\\{([^{}]*)\\}").matcher(json.substring(json.indexOf('[')));
            while (item.find()) {
                Map<String, String> e = new LinkedHashMap<>();
                Matcher kv = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"").matcher(item.group(1));
                while (kv.find()) {
                    e.put(kv.group(1), kv.group(2));
                }
                list.add(e);
            }
            effects = list;
        }
        return effects;
    }

    /** Get_Data_Magi.php: the effects in file order; Get_Data_Magi_Like.php: most liked first. */
    private static void effectList(HttpExchange ex, boolean mostLiked) throws IOException {
        readBody(ex);
        StringBuilder sb = new StringBuilder("{\"success\":1,\"table_magic_slideshow\":[");
        synchronized (ContentServer.class) {
            List<Map<String, String>> list = new ArrayList<>(effects());
            if (mostLiked) {
                list.sort(Comparator.comparingInt((Map<String, String> e) -> Integer.parseInt(e.get("like_photo"))).reversed());
            }
            for (Map<String, String> e : list) {
                sb.append(sb.charAt(sb.length() - 1) == '[' ? "{" : ",{");
                for (Map.Entry<String, String> kv : e.entrySet()) {
                    sb.append(sb.charAt(sb.length() - 1) == '{' ? "" : ",").append('"').append(kv.getKey()).append("\":\"").append(kv.getValue()).append('"');
                }
                sb.append('}');
            }
        }
        send(ex, 200, "application/json; charset=utf-8", sb.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Update_Like.php/<link>/<count> stores the count the app sends; Update_Downloads.php/<link> adds one. */
    private static void updateEffect(HttpExchange ex, String key) throws IOException {
        readBody(ex);
        String[] p = ex.getRequestURI().getPath().split("/");
        int success = 0;
        synchronized (ContentServer.class) {
            for (Map<String, String> e : effects()) {
                if (p.length > (key.equals("like_photo") ? 4 : 3) && e.get("link").equals(p[3])) {
                    int count = key.equals("like_photo") ? Integer.parseInt(p[4]) : Integer.parseInt(e.get(key)) + 1;
                    e.put(key, String.valueOf(count));
                    success = 1;
                }
            }
        }
        send(ex, 200, "application/json; charset=utf-8", ("{\"success\":" + success + "}").getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
        start(port);
        System.out.println("content server on http://127.0.0.1:" + port() + " serving " + dataDir());
    }
}
