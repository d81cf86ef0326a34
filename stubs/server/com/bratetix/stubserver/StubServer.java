package com.bratetix.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own HTTP API server (the hosts in api.UrlConfig and the host cache), which
 * can't be had. A small server over the JDK's com.sun.net.httpserver on a free local port: it
 * answers any Host name (the app reaches it as an HTTP proxy, see {@link #useAsProxy()}), reads the
 * query and form parameters, and hands each path to the handler registered for it in
 * {@link Handlers}; the handlers work over the in-memory {@link Store}.
 * The live-room websocket relay is to join this server later (see {@link Handlers#startRelays}).
 */
public class StubServer {

    /** One endpoint: returns the object to send as JSON (a String is sent as it is, as HTML when it starts with '<'; a byte[] as a PNG). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One request: its path and its parameters, from the query and a form body alike. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public final Map<String, List<String>> headers;

        Request(String method, String path, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.headers = headers;
        }

        /** The first value sent under name, or "" when there is none. */
        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? "" : values.get(0);
        }

        /** The path's last segment: the id of a "/*" route. */
        public String last() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        /** The session token: a "token" header, else the last "token" parameter. */
        public String token() {
            for (Map.Entry<String, List<String>> h : headers.entrySet()) {
                if (h.getKey() != null && h.getKey().equalsIgnoreCase("token") && !h.getValue().isEmpty()) {
                    return h.getValue().get(0);
                }
            }
            List<String> values = params.get("token");
            return values == null || values.isEmpty() ? "" : values.get(values.size() - 1);
        }
    }

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    public StubServer(Store store) {
        this.store = store;
    }

    /** Starts a server over a fresh store seeded from seed.json, with every handler file's endpoints. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer(Store.fromSeed());
        Handlers.registerAll(server);
        server.listen();
        return server;
    }

    /**
     * Registers a handler for a path such as "/v4/users/login" (a trailing '?' is dropped); a "*"
     * segment takes any segment there, such as a user's id at the end (read it with Request.last())
     * or a room's number inside the path.
     */
    public void on(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    public void listen() throws IOException {
        // Only the loopback address is bound, and port 0 lets the system pick a free port, so
        // callers must read it back with port() after listen().
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The app's own host names reach this server: plain HTTP goes through it as a proxy. */
    public void useAsProxy() {
        // These are JVM-wide system properties, so every plain-HTTP connection the process opens
        // afterwards goes through this server, whatever host it names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    /** Stops the server; the proxy setting that points at it goes with it. */
    public void stop() {
        if (http != null) {
            if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
            }
            http.stop(0);
        }
    }

    /** Without a trailing '?', and with "//" read as "/", as a web server reads a path. */
    private static String normalize(String path) {
        if (path.endsWith("?")) {
            path = path.substring(0, path.length() - 1);
        }
        path = path.replaceAll("/{2,}", "/");
        return path.startsWith("/") ? path : "/" + path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Request request = new Request(exchange.getRequestMethod(), normalize(uri.getPath()), exchange.getRequestHeaders());
        parse(uri.getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type, request.params);
        }
        Handler handler = routes.get(request.path);
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            if (handler == null && route.getKey().contains("*") && matches(route.getKey().split("/"), request.path.split("/"))) {
                handler = route.getValue();
            }
        }
        int status = 200;
        String reply;
        byte[] bytes = null;
        if (handler == null) {
            status = 404;
            reply = "no such path";
            System.err.println("[server] 404 " + request.method + " " + request.path + " " + request.params);
        } else {
            try {
                Object result = handler.handle(request);
                bytes = result instanceof byte[] ? (byte[]) result : null;
                reply = result instanceof String ? (String) result : gson.toJson(result);
            } catch (Exception e) {
                status = 500;
                // A failing handler answers 500 with the exception's text as the body, not a JSON
                // error object.
                reply = String.valueOf(e);
                e.printStackTrace();
            }
        }
        byte[] out = bytes != null ? bytes : reply.getBytes(StandardCharsets.UTF_8);
        // The type is chosen from the bytes alone: a body starting with "PK" is served as an
        // Android package and any other byte[] as a PNG, whatever it really holds.
        exchange.getResponseHeaders().set("Content-Type", bytes != null ? (bytes.length > 1 && bytes[0] == 'P' && bytes[1] == 'K' ? "application/vnd.android.package-archive" : "image/png")
                : reply.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        if ("HEAD".equals(request.method)) { // the headers of the GET answer, its length too, with no body
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(out.length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Whether the path's segments are the route's, a "*" in the route taking any one. */
    private static boolean matches(String[] route, String[] path) {
        for (int i = 0; i < route.length && route.length == path.length; i++) {
            if (!route[i].equals("*") && !route[i].equals(path[i])) {
                return false;
            }
        }
        return route.length == path.length;
    }

    private static void parse(String query, Map<String, List<String>> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    /** Text parts only: an uploaded file's part is kept as its file name. */
    private static void parseMultipart(byte[] body, String type, Map<String, List<String>> into) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headEnd < 0 || name < 0 || name > headEnd) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            int file = part.indexOf("filename=\"");
            String value = file >= 0 && file < headEnd
                    ? part.substring(file + 10, part.indexOf('"', file + 10))
                    : new String(part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
