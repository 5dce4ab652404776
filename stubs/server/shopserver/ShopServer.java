// Stand-in for the shop server (www.shop.example /app/... and www.mall.example /api/...): a small
// working replacement on loopback for tests and the start command. Not part of the app.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The HTTP side: requests arrive through the JVM proxy settings (absolute form), so the path alone
 * picks the endpoint; the shop (/app/...) and mall (/api/...) path spaces don't overlap. Anything
 * else is a file (images, uploads) or an article page, the same on both hosts.
 * Usage: {@code ShopServer s = new ShopServer(); s.start(0); ... s.state ... s.stop();}
 */
public class ShopServer {
    public final ShopState state = new ShopState();
    private final Api api = new Api(state);
    /**
     * Tests only: runs with each API path inside the server's lock, before the call is answered
     * (e.g. a payment provider's notification that reaches the server before the app asks).
     */
    public volatile java.util.function.Consumer<String> beforeCall;
    private HttpServer http;

    public ShopServer() {
        Seed.load(state);
    }

    /** Starts on 127.0.0.1 at the given port (0 = any free port) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    /** Runs until killed: {@code java shopserver.ShopServer [port]} (default 8080). */
    public static void main(String[] args) throws IOException {
        ShopServer s = new ShopServer();
        int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shop server on 127.0.0.1:" + port);
    }

    /** One request: its path, host, parameters (query, JSON body, form or multipart) and files. */
    public static class Req {
        public String method, host, path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public JsonObject json = new JsonObject();
        public String auth;

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    public static class Upload {
        public final String filename;
        public final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private static final Pattern NEWS_PAGE = Pattern.compile("/portal/news/(\\d+)\\.html");
    private static final Pattern SERVICE_PAGE = Pattern.compile("/site/service/(\\d+)\\.html");
    private static final Pattern GOODS_PAGE = Pattern.compile("/goods/(\\d+)\\.html");

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = read(ex);
            byte[] out;
            String type;
            int code = 200;
            synchronized (state) {
                if (api.has(r.path)) {
                    if (beforeCall != null) beforeCall.accept(r.path);
                    out = new Gson().toJson(api.call(r)).getBytes(StandardCharsets.UTF_8);
                    type = "application/json; charset=utf-8";
                } else {
                    String page = page(r.path);
                    byte[] file = state.files.get(r.path.substring(1));
                    if (page != null) {
                        out = page.getBytes(StandardCharsets.UTF_8);
                        type = "text/html; charset=utf-8";
                    } else if (file != null) {
                        out = file;
                        type = r.path.endsWith(".png") ? "image/png" : r.path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
                    } else {
                        out = "not found".getBytes(StandardCharsets.UTF_8);
                        type = "text/plain";
                        code = 404;
                    }
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** News and service articles and commodity descriptions, made from the stored rows. */
    private String page(String path) {
        Matcher m;
        ShopState.Row row = null;
        if ((m = NEWS_PAGE.matcher(path)).matches()) {
            row = state.news.byId(m.group(1));
            if (row != null) return html(row.s("seektitle"), row.s("content"));
        } else if ((m = SERVICE_PAGE.matcher(path)).matches()) {
            row = state.services.byId(m.group(1));
            if (row != null) return html(row.s("setitle"), row.s("content"));
        } else if ((m = GOODS_PAGE.matcher(path)).matches()) {
            row = state.commodities.byId(m.group(1));
            if (row != null) return html(row.s("commodityname"), row.s("content"));
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.host = ex.getRequestHeaders().getFirst("Host");
        r.path = ex.getRequestURI().getPath();
        r.auth = ex.getRequestHeaders().getFirst("Authorization");
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct;
        if (ct.startsWith("application/json") && body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                r.json = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> en : r.json.entrySet()) {
                    if (en.getValue().isJsonPrimitive()) r.params.put(en.getKey(), en.getValue().getAsString());
                }
            }
        } else if (ct.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (ct.startsWith("multipart/form-data")) {
            multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Splits a multipart body at the boundary; parts with a filename become uploads. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2); // CRLF before the boundary
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) r.files.put(name, new Upload(filename, content));
                else r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }
}
