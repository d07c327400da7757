/*
 * Stand-in for the app's REST server (which can't be had here): a small in-memory HTTP server on
 * 127.0.0.1 that implements the endpoints the app's jobs call, doing the real work on the data it
 * keeps. Replies keep the server's envelope that ResponseModel and RestCallBack read: statusCode
 * "2XX" with data (and totalCount) on success; an HTTP error with statusCode "4XX" or "401" and an
 * errorMessage otherwise. Each area's endpoints live in their own class (UserApi, SchoolApi, ...).
 */
package com.ralvotra.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The data the server keeps, shared by every area's endpoints. */
    public final Store store = new Store();
    /** The chat's server side (groups, history) and the hook that sets chat passwords. */
    public final ChatApi chat;
    /** The news feed area (boards a test may set up). */
    public final FeedApi feed;
    private final List<Route> routes = new ArrayList<>();
    /** What each area adds to a user's detail (the getUser, login and registration replies). */
    private final List<UserDetail> userDetails = new ArrayList<>();
    /** The media service's files (uploads), for the areas whose things carry media. */
    public final MediaApi media;
    private HttpServer server;
    /** Follows, blocks and settings; it also answers a user's profile as a viewer sees it. */
    public final ProfileApi profiles;
    /** Prime packages, payments, purchases, impressions, ads and device reports. */
    public final PaymentApi payments;
    /** Boards (classes), their members, name lists and files. */
    public final BoardApi boards;
    /** Terms, grades and progress reports of the boards. */
    public final GradeApi grades;
    /** Each user's notifications; other areas add theirs through its notify methods. */
    public final NotificationApi notifications;
    /** Attendance taken over the boards' name lists. */
    public final AttendanceApi attendance;
    /** The banned-word list that the app filters posts and comments with. */
    public final PreventTextApi bannedWords;

    public Backend() {
        new UserApi(this);
        new SchoolApi(this);
        chat = new ChatApi(this);
        bannedWords = new PreventTextApi(this);
        profiles = new ProfileApi(this);
        payments = new PaymentApi(this);
        feed = new FeedApi(this);
        boards = new BoardApi(this);
        notifications = new NotificationApi(this);
        media = new MediaApi(this);
        new AssignmentApi(this, feed);
        new ExploreApi(this);
        attendance = new AttendanceApi(this);
        grades = new GradeApi(this);
    }

    /** Starts on 127.0.0.1 at the port (0: a free one). */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::serve);
        backend.server.setExecutor(Executors.newCachedThreadPool());
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the stand-in alone, on the port given as argument or as property backend.port (8080). */
    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080));
        System.out.println("backend stand-in at " + backend.baseUrl());
    }

    // ---- routing

    public interface Handler {
        Object handle(Request request);
    }

    private static class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** Adds the area's part of a user's detail: shown is the reply's user, viewer the signed-in user (null while logging in). */
    public interface UserDetail {
        void add(JsonObject shown, JsonObject viewer);
    }

    public void onUserDetail(UserDetail detail) {
        userDetails.add(detail);
    }

    /** The user as UserDetailModel reads it, with what every area adds for the viewer. */
    public JsonObject userDetail(JsonObject user, JsonObject viewer) {
        JsonObject shown = Store.publicUser(user);
        for (UserDetail detail : userDetails) detail.add(shown, viewer == null ? user : viewer);
        return shown;
    }

    /** A handler's answer that leaves the request to the next route of the same path (for paths that several areas share). */
    public static final Object PASS = new Object();

    /** Registers a handler; the path is a regular expression over the URL path without a leading "/", {x} standing for one segment. */
    public void on(String method, String path, Handler handler) {
        String regex = path.replaceAll("\\{\\w+\\}", "([^/]+)");
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
            Request request = null;
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && m.matches()) {
                    // the body is read once; a route that passes leaves it to the next
                    if (request == null) request = new Request(this, exchange, m);
                    request.path = m;
                    Object result = route.handler.handle(request);
                    if (result == PASS) continue;
                    reply = result instanceof Reply ? (Reply) result : Reply.ok(result);
                    payments.expiryNotice(request, reply);
                    send(exchange, reply);
                    return;
                }
            }
            reply = Reply.error(404, "4XX", "No such endpoint: " + exchange.getRequestMethod() + " /" + path);
        } catch (ApiError e) {
            reply = Reply.error(e.http, e.statusCode, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, "5XX", String.valueOf(e));
        }
        send(exchange, reply);
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        // a file (Reply.file) and a page (Reply.html) go out as they are; everything else as JSON
        byte[] bytes = reply.bytes != null ? reply.bytes
                : (reply.body instanceof String ? (String) reply.body : GSON.toJson(reply.body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.bytes != null ? reply.contentType : "application/json; charset=utf-8");
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        exchange.sendResponseHeaders(reply.http, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- requests and replies

    public static class Request {
        final Backend backend;
        final HttpExchange exchange;
        Matcher path;
        final Map<String, String> query = new HashMap<>();
        private JsonElement body;
        private Map<String, Multipart.Part> parts = new HashMap<>();
        private byte[] raw;

        Request(Backend backend, HttpExchange exchange, Matcher path) throws IOException {
            this.backend = backend;
            this.exchange = exchange;
            this.path = path;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/")) {
                    parts = Multipart.parse(type, buf.toByteArray());
                    body = new JsonObject();
                } else {
                    String text = buf.toString("UTF-8").trim();
                    body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                }
                this.raw = buf.toByteArray();
            }
        }

        /** The n-th {x} of the route's path. */
        public String path(int n) {
            return path.group(n);
        }

        public int pathInt(int n) {
            return Integer.parseInt(path.group(n));
        }

        public String query(String name) {
            return query.get(name);
        }

        public int queryInt(String name, int otherwise) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v);
        }

        public JsonObject body() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        public JsonElement bodyElement() {
            return body;
        }

        /** A part of a multipart/form-data body, or null. */
        public Multipart.Part part(String name) {
            return parts.get(name);
        }

        /** The body as sent (a multipart form, a file...). */
        public byte[] raw() {
            return raw;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The signed-in user of the request's session token; 401 without one. */
        public JsonObject user() {
            JsonObject user = backend.store.userOfToken(header("myu-auth-token"));
            if (user == null) throw new ApiError(401, "401", "Your session has expired, please log in again");
            return user;
        }
    }

    public static class Reply {
        final int http;
        final Object body;
        final Map<String, String> headers = new HashMap<>();
        byte[] bytes;
        String contentType;

        Reply(int http, Object body) {
            this.http = http;
            this.body = body;
        }

        /** The ResponseModel envelope around data. */
        public static Reply ok(Object data) {
            Map<String, Object> body = new HashMap<>();
            body.put("statusCode", "2XX");
            body.put("errorMessage", null);
            body.put("data", data);
            return new Reply(200, body);
        }

        /** The rows of a list from an offset, with the whole list's size as totalCount. */
        public static Reply page(List<?> all, int offset, int size) {
            int from = Math.min(all.size(), Math.max(0, offset));
            Reply reply = ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
            ((Map<String, Object>) reply.body).put("totalCount", all.size());
            return reply;
        }

        /** A web page (or, with a Location header, a redirect) instead of the JSON envelope. */
        public static Reply html(int http, String html) {
            return new Reply(http, html).header("Content-Type", "text/html; charset=utf-8");
        }

        /** A file's bytes as they are, with their content type (no envelope). */
        public static Reply file(byte[] bytes, String contentType) {
            Reply reply = new Reply(200, null);
            reply.bytes = bytes;
            reply.contentType = contentType;
            return reply;
        }

        /** A file's bytes as they are (a download), not the envelope. */
        public static Reply file(byte[] content) {
            return file(content, "application/octet-stream");
        }

        public static Reply error(int http, String statusCode, String message) {
            Map<String, Object> body = new HashMap<>();
            body.put("statusCode", statusCode);
            body.put("errorMessage", message);
            return new Reply(http, body);
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** Thrown by a handler: answered as an HTTP error with the envelope's statusCode and message. */
    public static class ApiError extends RuntimeException {
        final int http;
        final String statusCode;

        public ApiError(int http, String statusCode, String message) {
            super(message);
            this.http = http;
            this.statusCode = statusCode;
        }

        public static ApiError bad(String message) {
            return new ApiError(400, "4XX", message);
        }
    }
}
