// Stand-in for the booking server that can't be had here: starts the HTTP server and routes
// requests to the XML command service, the JSON login service, the offline service, icons and
// web pages.
package de.obrebex.stubs.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * URL layout: /buze/&lt;command&gt; (XML), /auth/... (login service), /vac/... (offline service),
 * /icons/&lt;name&gt;.png, /web/&lt;anything&gt; and /info/&lt;anything&gt; (plain pages).
 */
public final class StubServer {
    public static final String DEFAULT_VAC_KEY = "local-vac-key";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Buze buze;
    private final Auth auth;
    private final Vac vac;
    private volatile boolean xmlServiceUp = true;

    private StubServer(int port, Store store, String vacKey) throws IOException {
        this.store = store;
        this.auth = new Auth(store);
        this.buze = new Buze(store, auth);
        this.vac = new Vac(store, vacKey);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on the port (0 = a free one) with the data file shipped beside the classes. */
    public static StubServer start(int port) throws IOException {
        return start(port, DEFAULT_VAC_KEY);
    }

    public static StubServer start(int port, String vacKey) throws IOException {
        try (InputStream in = openData()) {
            return new StubServer(port, Store.load(in), vacKey);
        }
    }

    private static InputStream openData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("data.txt");
        if (in != null) return in;
        Path p = Path.of("stubs/server/de/obrebex/stubs/server/data.txt");
        if (Files.exists(p)) return new ByteArrayInputStream(Files.readAllBytes(p));
        throw new IOException("data.txt not found on the class path nor at " + p.toAbsolutePath());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** While down, /buze/ requests get HTTP 503 and no document, which the client treats as offline. */
    public void setXmlServiceUp(boolean up) {
        xmlServiceUp = up;
    }

    public boolean isXmlServiceUp() {
        return xmlServiceUp;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String key = args.length > 1 ? args[1] : DEFAULT_VAC_KEY;
        StubServer s = start(port, key);
        System.out.println("stand-in booking server on port " + s.port());
    }

    // ---- HTTP plumbing -------------------------------------------------------------------------

    /** One request: method, path below the service prefix, parameters (names case-insensitive). */
    static final class Req {
        String method, path, base, body = "";
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        Headers headers;

        String p(String name) {
            return params.get(name);
        }

        String p(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        String header(String name) {
            return headers.getFirst(name);
        }
    }

    static final class Resp {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp text(int status, String type, String body) {
            return new Resp(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        static Resp xml(String body) {
            return text(200, "text/xml; charset=UTF-8", body);
        }

        static Resp json(int status, String body) {
            return text(status, "application/json; charset=UTF-8", body);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = read(ex);
            String full = ex.getRequestURI().getRawPath();
            if (full.startsWith("/buze/")) {
                if (!xmlServiceUp) {
                    resp = Resp.text(503, "text/plain", "");
                } else {
                    req.path = full.substring("/buze/".length());
                    synchronized (store) {
                        resp = Resp.xml(buze.handle(req));
                    }
                }
            } else if (full.startsWith("/auth/")) {
                req.path = full.substring("/auth/".length());
                synchronized (store) {
                    resp = auth.handle(req);
                }
            } else if (full.startsWith("/vac/")) {
                req.path = full.substring("/vac/".length());
                synchronized (store) {
                    resp = vac.handle(req);
                }
            } else if (full.startsWith("/icons/") && full.endsWith(".png")) {
                resp = icon(full.substring("/icons/".length()));
            } else if (full.startsWith("/web/") || full.startsWith("/info/")) {
                synchronized (store) {
                    resp = Resp.text(200, "text/html; charset=UTF-8", Pages.page(full, req, store));
                }
            } else {
                resp = Resp.text(404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = Resp.text(500, "text/plain", "stand-in server error: " + e);
        }
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", resp.type);
        resp.headers.forEach(h::set);
        boolean empty = resp.body.length == 0;
        ex.sendResponseHeaders(resp.status, empty ? -1 : resp.body.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(resp.body);
            }
        }
        ex.close();
    }

    private Resp icon(String fileName) {
        synchronized (store) {
            for (Store.Icon i : store.icons.values()) {
                if (i.file.equals(fileName)) return new Resp(200, "image/png", Png.solid(24, 24, i.color));
            }
        }
        return Resp.text(404, "text/plain", "no such icon");
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.headers = ex.getRequestHeaders();
        String host = r.headers.getFirst("Host");
        r.base = "http://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort()) + "/";
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        r.body = new String(body, StandardCharsets.UTF_8);
        String ct = r.headers.getFirst("Content-Type");
        if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) parseForm(r.body, r.params);
        return r;
    }

    /** Form and query decoding; the client sends some query values unencoded, so bad escapes stay raw. */
    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
