/*
 * Stand-in for the app's REST server (the one ApiService talks to; the real one cannot be had here).
 * A JDK com.sun.net.httpserver server on 127.0.0.1 that keeps its state in memory, seeded from
 * seed.json (src/main/resources, or a file named by the second argument). It speaks the app's wire
 * protocol: paths under alrovik/, api/ and epos/ (with or without a trailing slash, after any base
 * prefix), form, query and multipart requests, bare model JSON or arrays as answers, 2xx = success,
 * errors as {"message": ...} with a 4xx. A login/signup answer carries "token"; later calls send
 * "Authorization: Bearer <token>". Extra: GET stub/remote-config (the remote-config values),
 * GET stub/files/{name} (uploaded images and attachments). OTP codes are printed to the log.
 *
 * Start: java com.alrovik.stub.backend.Backend <port> [seed.json]   (port 0 = a free port)
 * From tests: Backend.start(0) returns the port; Backend.baseUrl(); Backend.stop();
 * Backend.remoteConfig(key, value) changes a remote-config value; Backend.orderStatus(id, status) an order's status.
 */
package com.alrovik.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static HttpServer server;
    private static Store store;

    /** What a route does with a request: returns the body (any Gson-serializable value). */
    interface Handler { Object handle(Req r) throws Exception; }

    /** A 4xx/5xx answer with {"message": ...}. */
    static final class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String message) { super(message); this.code = code; }
    }

    /** An HTML answer (the web payment page); a redirect answers 302 to its location. */
    record Page(String html) {}
    record Redirect(String location) {}

    private record Route(String method, String[] segs, Handler h) {}
    private static final List<Route> ROUTES = new ArrayList<>();

    static void route(String method, String path, Handler h) { ROUTES.add(new Route(method, path.split("/"), h)); }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : null);
        System.out.println("Stand-in backend listening on " + baseUrl() + " (stop with Ctrl-C)");
        Thread.currentThread().join();
    }

    public static int start(int port) throws IOException { return start(port, null); }

    /** Starts the server on 127.0.0.1 with fresh state from the seed; returns the bound port. */
    public static synchronized int start(int port, String seedFile) throws IOException {
        stop();
        store = Store.load(seedFile);
        if (ROUTES.isEmpty()) { AccountApi.routes(); ShopApi.routes(); ServiceApi.routes(); EposApi.routes(); }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Backend::exchange);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend-stub"); t.setDaemon(true); return t; }));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) { server.stop(0); server = null; }
    }

    public static String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    /** The last OTP the server generated for a user (also printed to the log). */
    public static String otp(int userId) {
        synchronized (store) { return Store.s(store.users.get(userId), "otp"); }
    }

    /** Sets a value that GET stub/remote-config serves from now on (e.g. is_in_maintenance). */
    public static void remoteConfig(String key, Object value) {
        synchronized (store) { store.seed.getAsJsonObject("remote_config").add(key, GSON.toJsonTree(value)); }
    }

    /** Sets an order's status as the restaurant's side would (e.g. "Accepted"). */
    public static void orderStatus(int orderId, String status) {
        synchronized (store) { store.get("orders", String.valueOf(orderId), "Order").addProperty("status", status); }
    }

    static Store store() { return store; }

    private static void exchange(HttpExchange ex) throws IOException {
        int code = 200;
        Object body;
        try {
            Req r = new Req(ex);
            body = dispatch(r);
        } catch (ApiError e) {
            code = e.code;
            body = Map.of("message", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = Map.of("message", String.valueOf(e));
        }
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (body instanceof byte[] b) { out = b; type = "application/octet-stream"; }
        else if (body instanceof Page p) { out = p.html().getBytes(StandardCharsets.UTF_8); type = "text/html; charset=utf-8"; }
        else if (body instanceof Redirect d) { out = new byte[0]; code = 302; ex.getResponseHeaders().set("Location", d.location()); }
        else out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** Table-driven routing: the match with the most literal segments wins ({x} = path parameter). */
    private static Object dispatch(Req r) throws Exception {
        Route best = null;
        int bestScore = -1;
        for (Route rt : ROUTES) {
            if (!rt.method.equals(r.method) || rt.segs.length != r.segs.length) continue;
            int score = 0;
            boolean ok = true;
            for (int i = 0; i < rt.segs.length && ok; i++) {
                if (rt.segs[i].startsWith("{")) continue;
                if (rt.segs[i].equals(r.segs[i])) score++; else ok = false;
            }
            if (ok && score > bestScore) { best = rt; bestScore = score; }
        }
        if (best == null) throw new ApiError(404, "No route for " + r.method + " " + String.join("/", r.segs));
        for (int i = 0; i < best.segs.length; i++)
            if (best.segs[i].startsWith("{")) r.params.put(best.segs[i].substring(1, best.segs[i].length() - 1), r.segs[i]);
        synchronized (store) { return best.h.handle(r); }
    }

    /** One parsed request: path segments from the API root on, and all query/form/multipart/path values. */
    static final class Req {
        final String method;
        final String[] segs;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final HttpExchange ex;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            String[] all = path.replaceAll("^/+|/+$", "").split("/");
            int start = 0;
            for (int i = 0; i < all.length; i++)
                if (List.of("alrovik", "api", "epos", "stub").contains(all[i])) { start = i; break; }
            segs = new String[all.length - start];
            for (int i = start; i < all.length; i++) segs[i - start] = URLDecoder.decode(all[i], StandardCharsets.UTF_8);
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body;
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct == null) ct = "";
            if (ct.startsWith("application/x-www-form-urlencoded")) parseForm(new String(body, StandardCharsets.UTF_8));
            else if (ct.startsWith("multipart/")) parseMultipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);   // 1 byte = 1 char, so offsets match
            String delim = "--" + boundary;
            int pos = text.indexOf(delim);
            while (pos >= 0) {
                int headStart = pos + delim.length();
                if (text.startsWith("--", headStart)) break;
                int headEnd = text.indexOf("\r\n\r\n", headStart);
                int next = text.indexOf("\r\n" + delim, headEnd);
                if (headEnd < 0 || next < 0) break;
                String head = text.substring(headStart, headEnd);
                String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
                if (head.contains("filename=")) {
                    files.put(name, data);
                    fileNames.put(name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                } else params.put(name, new String(data, StandardCharsets.UTF_8));
                pos = next + 2;
            }
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        /** A value from the path, query, form or multipart text parts; null when absent. */
        String p(String k) { return params.get(k); }

        String p(String k, String dflt) { String v = params.get(k); return v == null || v.isEmpty() ? dflt : v; }

        /** A required value: absent or empty is a 422 with a message. */
        String need(String k) {
            String v = params.get(k);
            if (v == null || v.isBlank()) throw new ApiError(422, "The " + k.replace('_', ' ') + " field is required.");
            return v.trim();
        }

        int num(String k) {
            try { return (int) Double.parseDouble(need(k)); }
            catch (NumberFormatException e) { throw new ApiError(422, "The " + k.replace('_', ' ') + " must be a number."); }
        }

        double dbl(String k, double dflt) {
            try { return Double.parseDouble(p(k, String.valueOf(dflt))); } catch (NumberFormatException e) { return dflt; }
        }

        /** The user the Authorization: Bearer token names, or null. */
        JsonObject userOrNull() {
            String a = header("Authorization");
            if (a == null || !a.startsWith("Bearer ")) return null;
            return store.userByToken(a.substring(7).trim());
        }

        JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) throw new ApiError(401, "Unauthenticated.");
            return u;
        }

        /** Stores an uploaded file part; returns its URL (served by GET stub/files/{name}), or null. */
        String saveFile(String part) {
            byte[] data = files.get(part);
            if (data == null || data.length == 0) return null;
            String name = store.nextId("file") + "-" + fileNames.get(part).replaceAll("[^A-Za-z0-9._-]", "_");
            store.files.put(name, data);
            return "http://" + header("Host") + "/stub/files/" + name;
        }
    }
}
