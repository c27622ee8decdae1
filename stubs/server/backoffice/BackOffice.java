/*
 * Stand-in (test code) for the parking back office's REST server (PathUrl.baseUrl): an HTTP server
 * on 127.0.0.1 whose answers are computed from the in-memory Store (seeded from
 * stubs/server/seed.json) and the request. Routes are registered by one class per area; all routes
 * but the open ones (logins, the update check, calls the app sends without a token, web pages,
 * files) want the token that login issued ("Authorization: Bearer <token>") and otherwise answer
 * code 401 "登录状态已过期" in their envelope.
 */
package backoffice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class BackOffice {

    /** Answers one request: a JsonElement (sent as JSON) or a Reply. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private final Store store;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private Path uploadDir;
    private Broker broker;

    public BackOffice(Store store) {
        this.store = store;
        // One line per area of the API.
        new AccountApi().register(this);
        new MyRightsApi().register(this);
        new MerchantApi().register(this);
        new CouponApi().register(this);
        new ParkingApi().register(this);
        new SentryApi().register(this);
        new WebPages().register(this);
        new ReservationApi().register(this);
        new ReportApi().register(this);
        new WarningApi().register(this);
        new MemberApi().register(this);
        new PublishApi().register(this);
    }

    /* ------------------------------ routes ------------------------------ */

    /** A route that wants the login token; path like "member/vehicle/warning/{id}". */
    public void route(String method, String path, Envelope envelope, Handler handler) {
        routes.add(new Route(method, path, envelope, false, handler));
    }

    /** A route without token (login, web pages, files). */
    public void open(String method, String path, Envelope envelope, Handler handler) {
        routes.add(new Route(method, path, envelope, true, handler));
    }

    /* ------------------------------ life ------------------------------ */

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        uploadDir = Files.createTempDirectory("backoffice-files");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backoffice-http");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    void setBroker(Broker broker) {
        this.broker = broker;
    }

    /** Publishes on the MQTT broker what the real back office would send (a JsonElement or text). */
    public void publish(String topic, Object json) {
        broker.publish(topic, json instanceof String ? (String) json : Store.GSON.toJson(json));
    }

    /* ------------------------------ sessions ------------------------------ */

    /** Issues a new random token for the user (what auth/androidLogin does after the password check). */
    public String login(String userName) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        String token = sb.toString();
        tokens.put(token, userName);
        return token;
    }

    /** Drops all tokens: every later request answers 401. */
    public void expireSessions() {
        tokens.clear();
    }

    JsonObject userOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        String userName = tokens.get(authorization.substring(7).trim());
        return userName == null ? null : store.find("users", "userName", userName);
    }

    /* ------------------------------ files ------------------------------ */

    Req.Upload saveUpload(String field, String filename, byte[] content) throws IOException {
        String safe = filename.replaceAll("[^A-Za-z0-9._-]", "_");
        Path dir = Files.createTempDirectory(uploadDir, "u");
        Path f = dir.resolve(safe.isEmpty() ? "file" : safe);
        Files.write(f, content);
        Req.Upload u = new Req.Upload();
        u.field = field;
        u.filename = filename;
        u.path = f;
        u.url = baseUrl() + "files/" + dir.getFileName() + "/" + f.getFileName();
        return u;
    }

    Path uploadDir() {
        return uploadDir;
    }

    /* ------------------------------ dispatch ------------------------------ */

    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            String path = URLDecoder.decode(raw, StandardCharsets.UTF_8).replaceAll("^/+|/+$", "");
            String method = ex.getRequestMethod().toUpperCase();
            Route best = null;
            boolean pathKnown = false;
            Req req = new Req(this, ex);
            for (Route r : routes) {
                Map<String, String> params = r.match(path);
                if (params == null) {
                    continue;
                }
                pathKnown = true;
                if (r.method.equals(method) && (best == null || r.literals > best.literals)) {
                    best = r;
                    req.pathParams.clear();
                    req.pathParams.putAll(params);
                }
            }
            if (best == null) {
                send(ex, Reply.text(pathKnown ? 405 : 404, (pathKnown ? "Method Not Allowed: " : "Not Found: ") + method + " /" + path));
                return;
            }
            req.user = userOf(req.header("Authorization"));
            Object answer;
            if (!best.open && req.user == null) {
                answer = best.envelope.error(401, Envelope.EXPIRED);
            } else {
                try {
                    answer = best.handler.handle(req);
                } catch (Envelope.Fail f) {
                    answer = best.envelope.error(500, f.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    answer = best.envelope.error(500, "服务器错误：" + e);
                }
            }
            if (Boolean.getBoolean("backoffice.log")) {
                System.out.println("[backoffice] " + method + " " + ex.getRequestURI() + " -> "
                        + (answer instanceof JsonElement ? answer : "reply"));
            }
            send(ex, answer instanceof Reply ? (Reply) answer : Reply.json((JsonElement) answer));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, Reply.text(500, String.valueOf(t)));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
    }

    /** A non-envelope answer: HTML, text or a file. */
    public static class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(JsonElement json) {
            return new Reply(200, "application/json;charset=UTF-8", Store.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(int status, String text) {
            return new Reply(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply file(Path file) throws IOException {
            String type = Files.probeContentType(file);
            return new Reply(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
        }
    }

    private static class Route {
        final String method;
        final String[] segs;
        final Envelope envelope;
        final boolean open;
        final Handler handler;
        final int literals;

        Route(String method, String path, Envelope envelope, boolean open, Handler handler) {
            this.method = method.toUpperCase();
            this.segs = path.replaceAll("^/+|/+$", "").split("/");
            this.envelope = envelope;
            this.open = open;
            this.handler = handler;
            int n = 0;
            for (String s : segs) {
                if (!s.startsWith("{")) {
                    n++;
                }
            }
            this.literals = n;
        }

        /** Path params when the path matches, else null. */
        Map<String, String> match(String path) {
            String[] parts = path.split("/");
            if (parts.length != segs.length) {
                return null;
            }
            Map<String, String> params = new java.util.LinkedHashMap<>();
            for (int i = 0; i < segs.length; i++) {
                if (segs[i].startsWith("{") && segs[i].endsWith("}")) {
                    params.put(segs[i].substring(1, segs[i].length() - 1), parts[i]);
                } else if (!segs[i].equals(parts[i])) {
                    return null;
                }
            }
            return params;
        }
    }
}
