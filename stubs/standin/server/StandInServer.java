/*
 * Stand-in for the app's servers (travel information, card accounts, sign-in, payment gateway,
 * notifications, feedback, on-demand trips, account). A plain JDK HTTP server on 127.0.0.1 that
 * answers the paths the app's retrofit interfaces declare, in the JSON shapes of the app's
 * response classes, computed from the request and the shipped data set (StandInData).
 *
 * Start: java -cp target/classes:$(cat target/classpath-main.txt) standin.server.StandInServer 8080
 * and run the app with -Dapp.baseUrlOverride=http://127.0.0.1:8080/ (app.api.BaseUrlOverride).
 * Every base URL keeps its path, so a route matches on the end of the request path.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    /** Answers one request. */
    public interface Handler {
        Reply handle(Request request);
    }

    /** What the server saw of one request. */
    public static final class Request {
        public final String method, path, body;
        public final Map<String, List<String>> query, form;
        final Map<String, String> headers = new LinkedHashMap<>();
        Matcher match;

        Request(String method, String path, String rawQuery, String body, String contentType) {
            this.method = method; this.path = path; this.body = body;
            this.query = parse(rawQuery);
            this.form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                    ? parse(body) : Collections.emptyMap();
        }

        /** The path part the route's n-th {placeholder} matched. */
        public String path(int n) {
            return URLDecoder.decode(match.group(n), StandardCharsets.UTF_8);
        }

        public String query(String name) {
            List<String> v = query.get(name);
            return v == null ? null : v.get(0);
        }

        public List<String> queryAll(String name) {
            return query.getOrDefault(name, Collections.emptyList());
        }

        public String form(String name) {
            List<String> v = form.get(name);
            return v == null ? null : v.get(0);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The JSON body as an object (an empty one when there is none). */
        public JsonObject json() {
            JsonElement e = body.isEmpty() ? null : JsonParser.parseString(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        static Map<String, List<String>> parse(String s) {
            Map<String, List<String>> out = new LinkedHashMap<>();
            if (s == null || s.isEmpty()) return out;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
            return out;
        }
    }

    /** An answer: status, JSON (or empty) body and extra headers. */
    public static final class Reply {
        final int status;
        final String body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String body) {
            this.status = status; this.body = body;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static Reply json(Object body) {
        return new Reply(200, GSON.toJson(body));
    }

    public static Reply status(int status) {
        return new Reply(status, "");
    }

    public static Reply error(int status, Object body) {
        return new Reply(status, GSON.toJson(body));
    }

    /** The card account service's refusal: HTTP 425 with the business message the app maps. */
    public static Reply business(String message) {
        return error(425, obj("ErrorType", "Business", "Message", message));
    }

    public static Reply redirect(String location) {
        return status(302).header("Location", location);
    }

    /** A JSON object from alternating names and values; null values are left out. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method; this.pattern = pattern; this.handler = handler;
        }
    }

    public final StandInData data;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public StandInServer() {
        this(StandInData.sample());
    }

    public StandInServer(StandInData data) {
        this.data = data;
        new TransportRoutes(this).register();
        new CardRoutes(this).register();
        signIn = new SignInRoutes(this);
        signIn.register();
        new AccountRoutes(this).register();
    }

    final SignInRoutes signIn;
    private com.sun.net.httpserver.HttpsServer signInServer;

    /** The loopback address the sign-in listener took on port 443 (the user pool's endpoint), or null. */
    public String signInHost() {
        return signInServer == null ? null : signInServer.getAddress().getAddress().getHostAddress();
    }

    /** The sign-in listener: https on port 443 of the first free address 127.27.0.x, from a random one on. */
    private void startSignIn() {
        int first = 1 + new java.util.Random().nextInt(254);
        for (int i = 0; i < 254 && signInServer == null; i++) {
            try {
                InetAddress address = InetAddress.getByName("127.27.0." + (1 + (first + i - 1) % 254));
                signInServer = com.sun.net.httpserver.HttpsServer.create(new InetSocketAddress(address, 443), 0);
                signInServer.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(SignInRoutes.serverContext()));
                signInServer.createContext("/", this::serve);
                signInServer.start();
                SignInRoutes.trustThisJvm();
            } catch (java.net.BindException e) {
                signInServer = null;
            } catch (Exception e) {
                System.err.println("Stand-in sign-in service not started: " + e);
                return;
            }
        }
    }

    /**
     * Adds a route: the path pattern is matched against the end of the request path, after a
     * '/'; each {name} matches one path segment. A trailing '/' on either side is ignored.
     */
    void route(String method, String path, Handler handler) {
        String regex = Pattern.quote(strip(path)).replaceAll("\\{[^}]+}", "\\\\E([^/]+)\\\\Q");
        routes.add(new Route(method, Pattern.compile("^(?:.*/)?" + regex + "$"), handler));
    }

    private static String strip(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        startSignIn();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        if (signInServer != null) signInServer.stop(0);
        signInServer = null;
    }

    /** The public key the app encrypts contactless card details to (its "Transport NSW Info CTP App Key" setting). */
    public String contactlessKey() {
        return TransportRoutes.cardPublicKey();
    }

    /** The base address to give app.api.BaseUrlOverride. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Request req = new Request(ex.getRequestMethod(), ex.getRequestURI().getRawPath(),
                    ex.getRequestURI().getRawQuery(), body, ex.getRequestHeaders().getFirst("Content-Type"));
            ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
            reply = dispatch(req);
        } catch (RuntimeException e) {
            reply = error(400, obj("error", "bad_request", "error_description", String.valueOf(e.getMessage())));
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        if (!reply.body.isEmpty()) ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
        ex.close();
    }

    Reply dispatch(Request req) {
        String path = strip(req.path);
        for (Route r : routes) {
            if (!r.method.equals(req.method)) continue;
            Matcher m = r.pattern.matcher(path);
            if (m.matches()) {
                req.match = m;
                synchronized (data) {
                    return r.handler.handle(req);
                }
            }
        }
        return error(404, obj("error", "not_found", "error_description", req.method + " " + req.path));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer s = new StandInServer();
        s.start(port);
        System.out.println("Stand-in server on " + s.baseUrl() + " (run the app with -Dapp.baseUrlOverride=" + s.baseUrl() + ")");
    }
}
