// Stand-in for the event's web server: serves /dhl/API/event_api_call/*, uploads/* and the HTML pages from the Store.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    interface Api {
        JsonObject run(Req r);
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Store store;
    private final Map<String, Api> apis = new HashMap<>();

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        Social.register(apis);
        Content.register(apis);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port, Store.load());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on http://127.0.0.1:" + s.port() + "/dhl/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/dhl/";
            Matcher m = Pattern.compile("^/dhl/API/(?:event_api_call|gcm)/([^/]+)/?(.*?)/?$").matcher(path);
            // A placeholder host the code names (tests route *.example here as a proxy): pages and files by name.
            boolean routed = ex.getRequestURI().isAbsolute();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (m.matches()) {
                api(ex, m.group(1), m.group(2), base);
            } else if (path.startsWith("/dhl/uploads/") || routed && !store.obj("pages").has(name)) {
                file(ex, path.substring(routed ? 1 : 5));
            } else if (path.matches("/dhl/[^/]+\\.html") || routed) {
                String page = Store.s(store.obj("pages"), name);
                if (page.isEmpty()) send(ex, 404, "text/plain", "Not found".getBytes());
                else send(ex, 200, "text/html; charset=utf-8",
                        ("<html><body>" + page.replace("{base}", base) + "</body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange ex, String name, String arg, String base) throws IOException {
        Req r = new Req(store, name, arg);
        r.form(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && b.find()) r.multipart(body, b.group(1));
        else r.form(new String(body, StandardCharsets.UTF_8));
        Api a = apis.get(name);
        JsonObject out;
        int code = 200;
        if (a == null) {
            out = Req.err("Unknown endpoint " + name);
            code = 404;
        } else {
            synchronized (store) {
                try {
                    out = a.run(r);
                } catch (Store.Fail f) {
                    out = Req.err(f.getMessage());
                }
            }
        }
        String json = Store.GSON.toJson(out).replace("{base}", base);
        send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex, String rel) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.files.get(rel);
        }
        if (data == null) {
            Path p = store.dir.resolve("uploads").resolve(rel.substring(rel.lastIndexOf('/') + 1));
            if (!Files.isRegularFile(p)) {
                send(ex, 404, "text/plain", "Not found".getBytes());
                return;
            }
            data = Files.readAllBytes(p);
        }
        String ext = rel.substring(rel.lastIndexOf('.') + 1).toLowerCase();
        String type = Map.of("png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "pdf", "application/pdf",
                "wav", "audio/wav", "mp3", "audio/mpeg", "mp4", "video/mp4").getOrDefault(ext, "application/octet-stream");
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    /** One API call: its endpoint name, the path after it, the form fields and uploaded files. */
    static class Req {
        final Store st;
        final String name, arg;
        final Map<String, String> p = new HashMap<>();
        final List<Store.Part> files = new ArrayList<>();

        Req(Store st, String name, String arg) {
            this.st = st;
            this.name = name;
            this.arg = arg;
        }

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String first(String... ks) {
            for (String k : ks) if (!p(k).isEmpty()) return p(k);
            return "";
        }

        /** The signed-in user from api_access_token (or a token in the path), or null. */
        JsonObject user() {
            String t = st.byToken(p("api_access_token")) != null ? p("api_access_token") : arg;
            JsonObject u = st.byToken(t);
            if (u != null) u.addProperty("token", t);
            return u;
        }

        JsonObject me() {
            JsonObject u = user();
            if (u == null) throw new Store.Fail("Invalid access token");
            return u;
        }

        Store.Part file(String hint) {
            for (Store.Part f : files) if (f.field.contains(hint)) return f;
            return null;
        }

        Store.Part mainFile() {
            for (Store.Part f : files) if (!f.field.contains("thumb")) return f;
            return null;
        }

        static JsonObject ok(String msg) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "success");
            o.addProperty("msg", msg);
            return o;
        }

        static JsonObject err(String msg) {
            JsonObject o = ok(msg);
            o.addProperty("status", "error");
            return o;
        }

        void form(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }

        private static String dec(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        void multipart(byte[] b, String boundary) {
            byte[] d = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int i = indexOf(b, d, 0);
            while (i >= 0) {
                int start = i + d.length;
                int next = indexOf(b, d, start);
                int headEnd = indexOf(b, crlf2, start);
                if (next < 0 || headEnd < 0 || headEnd > next) break;
                String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String field = attr(head, "(?<![a-z])name"), filename = attr(head, "filename");
                Matcher t = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(head);
                if (filename == null) p.put(field, new String(data, StandardCharsets.UTF_8));
                else files.add(new Store.Part(field, filename, t.find() ? t.group(1) : "", data));
                i = next;
            }
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile("(?i)" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] b, byte[] pat, int from) {
            outer:
            for (int i = from; i <= b.length - pat.length; i++) {
                for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
