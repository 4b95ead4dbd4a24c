// The project's stand-in for the outside servers the app calls (test and start runs only), run from the project root as
// `java stubs/server/StubServer.java [basedir]` after stubs/make-keys.sh. HTTPS on 127.0.0.1:443 (target/stubs/stub.p12)
// and HTTP on 127.0.0.1:80, same answers, chosen by Host and path from the files in stubs/data:
//   POST adkeys.example/ad_key_api.php (form keyid)        {"adkey_data":[...]} of that keyid in adkeys.txt, else 404
//   GET  api.dailymotion.com/videos?channel&limit[&search]  dailymotion.txt rows of the channel with the words;
//                                                           a channel with no rows there is a 400 error, as the real API
//   GET  <any>facebook.com/<path>                          page with the og:video facebook.txt names for it, else 404
//   GET  [www.]instagram.com/p|reel|tv/<code>/?__a=1       instagram/<code>.json, else 404
//   GET  <any host>/media/<path>.mp4|.ts|.jpg|.png         bytes made from the path (images: 8x8, coloured from it)
//   GET  https <host><path> listed in redirects.txt        302 to the address given there
//   GET  <host><path>                                      the file site/<host><path> ("/" is index.html), else 404
// The process id goes to target/stubs/server.pid; a port already in use is reported and skipped.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    static Path data;

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args.length > 0 ? args[0] : ".");
        data = base.resolve("stubs/data");
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(base.resolve("target/stubs/stub.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        int started = 0;
        for (int port : new int[]{443, 80}) {
            try {
                InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
                HttpServer server = port == 443 ? HttpsServer.create(address, 0) : HttpServer.create(address, 0);
                if (server instanceof HttpsServer) ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(ctx));
                server.createContext("/", StubServer::handle);
                server.setExecutor(Executors.newCachedThreadPool());
                server.start();
                started++;
                System.out.println("StubServer: serving 127.0.0.1:" + port);
            } catch (BindException e) {
                System.out.println("StubServer: port " + port + " already in use, not served by this process");
            }
        }
        if (started == 0) System.exit(0);
        Files.writeString(base.resolve("target/stubs/server.pid"), ProcessHandle.current().pid() + "\n");
    }

    static void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "").toLowerCase();
        String path = ex.getRequestURI().getPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        Map<String, String> query = params(rawQuery);
        String redirect = ex instanceof HttpsExchange ? lookup("redirects.txt", host + path) : null;
        try {
            if (redirect != null) {
                ex.getResponseHeaders().set("Location", redirect);
                send(ex, 302, "text/plain", new byte[0]);
            } else if (path.startsWith("/media/")) {
                media(ex, path);
            } else if (host.equals("adkeys.example") && path.equals("/ad_key_api.php")) {
                adKeys(ex, params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("keyid"));
            } else if (host.equals("api.dailymotion.com") && path.equals("/videos")) {
                dailymotion(ex, query);
            } else if (host.endsWith("facebook.com")) {
                facebook(ex, path, rawQuery);
            } else if (host.endsWith("instagram.com")) {
                instagram(ex, path, query);
            } else {
                file(ex, host, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The ad keys kept for keyid, in file order; an unknown keyid is a 404 with an error status. */
    static void adKeys(HttpExchange ex, String keyid) throws IOException {
        List<String> entries = new ArrayList<>();
        for (String[] row : rows("adkeys.txt", "\\|")) {
            if (row[0].equals(keyid)) {
                entries.add("{\"name\":" + json(row[1]) + ",\"sname\":" + json(row[2]) + ",\"key_data\":" + json(row[3])
                        + ",\"rev_status\":" + json(row[4]) + "}");
            }
        }
        if (entries.isEmpty()) {
            send(ex, 404, "application/json", "{\"status\":\"error\",\"message\":\"unknown keyid\"}");
        } else {
            send(ex, 200, "application/json", "{\"adkey_data\":[" + String.join(",", entries) + "]}");
        }
    }

    /** Videos of the channel whose titles hold every search word, at most limit. */
    static void dailymotion(HttpExchange ex, Map<String, String> query) throws IOException {
        int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
        String search = query.getOrDefault("search", "");
        List<String> words = Arrays.asList(search.toLowerCase().split("\\s+"));
        List<String> list = new ArrayList<>();
        int total = 0;
        boolean known = false;
        for (String[] row : rows("dailymotion.txt", "\\|")) {
            if (query.containsKey("channel") && !row[0].equals(query.get("channel"))) continue;
            known = true;
            if (!words.stream().allMatch(w -> row[2].toLowerCase().contains(w))) continue;
            if (++total > limit) continue;
            list.add("{\"id\":" + json(row[1]) + ",\"title\":" + json(row[2]) + ",\"channel\":" + json(row[0])
                    + ",\"owner\":" + json(row[3]) + "}");
        }
        if (query.containsKey("channel") && !known) {
            send(ex, 400, "application/json", "{\"error\":{\"code\":400,"
                    + "\"message\":\"Unrecognized value for `channel' parameter.\",\"type\":\"invalid_parameter\"}}");
            return;
        }
        send(ex, 200, "application/json", "{\"page\":1,\"limit\":" + limit + ",\"explicit\":false,\"total\":" + total
                + ",\"has_more\":" + (total > limit) + ",\"list\":[" + String.join(",", list) + "]}");
    }

    /** A page naming the video facebook.txt gives for path?query (or just path); "-" gives a page without one. */
    static void facebook(HttpExchange ex, String path, String rawQuery) throws IOException {
        String video = rawQuery == null ? null : lookup("facebook.txt", path + "?" + rawQuery);
        if (video == null) video = lookup("facebook.txt", path);
        if (video == null) {
            send(ex, 404, "text/html", "<html><body>This content isn't available</body></html>");
            return;
        }
        String meta = video.equals("-") ? "" : "<meta property=\"og:video\" content=\"" + video + "\">";
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>Facebook</title>"
                + "<meta property=\"og:title\" content=\"Facebook Watch\">" + meta + "</head><body>" + path + "</body></html>");
    }

    /** The post JSON of instagram/<code>.json for /p|reel|tv/<code>/?__a=1. */
    static void instagram(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        Matcher m = Pattern.compile("/(p|reel|tv)/([A-Za-z0-9_-]+)/?").matcher(path);
        Path post = m.matches() ? data.resolve("instagram/" + m.group(2) + ".json") : null;
        if (post != null && query.containsKey("__a") && Files.isRegularFile(post)) {
            send(ex, 200, "application/json; charset=utf-8", Files.readAllBytes(post));
        } else {
            send(ex, 404, "application/json", "{\"message\":\"Page not found\",\"status\":\"fail\"}");
        }
    }

    /** Media bytes made from the path: the path repeated (4 KB for .mp4, 1 KB for .ts) or an 8x8 image of its colour. */
    static void media(HttpExchange ex, String path) throws IOException {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        if (ext.equals("jpg") || ext.equals("png")) {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64; i++) image.setRGB(i % 8, i / 8, path.hashCode() & 0xffffff);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, ext.equals("png") ? "png" : "jpg", out);
            send(ex, 200, ext.equals("png") ? "image/png" : "image/jpeg", out.toByteArray());
        } else if (ext.equals("mp4") || ext.equals("ts")) {
            byte[] unit = path.getBytes(StandardCharsets.UTF_8);
            byte[] body = new byte[ext.equals("mp4") ? 4096 : 1024];
            for (int i = 0; i < body.length; i++) body[i] = unit[i % unit.length];
            send(ex, 200, ext.equals("mp4") ? "video/mp4" : "video/mp2t", body);
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    /** A site file under site/<host>; .html and .m3u8 get their own types. */
    static void file(HttpExchange ex, String host, String path) throws IOException {
        Path f = data.resolve("site/" + host + (path.equals("/") ? "/index.html" : path));
        if (path.contains("..") || host.contains("..") || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found");
        } else {
            String name = f.toString();
            send(ex, 200, name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".m3u8")
                    ? "application/vnd.apple.mpegurl" : "application/octet-stream", Files.readAllBytes(f));
        }
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        System.out.println(ex.getRequestMethod() + (ex instanceof HttpsExchange ? " https://" : " http://")
                + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI() + " -> " + code);
        ex.getResponseHeaders().set("Content-Type", type);
        boolean empty = body.length == 0 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, empty ? -1 : body.length);
        if (!empty) ex.getResponseBody().write(body);
        ex.close();
    }

    /** Non-empty, non-# lines of a data file, split by sep. */
    static List<String[]> rows(String file, String sep) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve(file))) {
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.trim().split(sep));
        }
        return rows;
    }

    /** The second word of the line whose first word is key, a "/" before "?" or at the end not counting. */
    static String lookup(String file, String key) throws IOException {
        for (String[] row : rows(file, " ")) {
            if (row[0].replaceAll("/(\\?|$)", "$1").equals(key.replaceAll("/(\\?|$)", "$1"))) return row[1];
        }
        return null;
    }

    static Map<String, String> params(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
