/*
 * The replacement for the app's backend, which can't be had: a small HTTP server on a loopback
 * port that does the real work for every path the app, its OkHttp calls and its asset pages use
 * (see /work/shared/api-contract.md). Data lives in memory (Store), seeded from seed.json.
 *
 * Start: java -cp <server-classes> stubserver.Server --port N   (0 = a free port)
 * It prints "LISTENING <port>" once ready, then one log line per request and per SMS code made.
 * GET /debug/sms/{mobile} answers the last code made for that mobile; GET /debug/feedback the
 * feedback received.
 *
 * This file: start-up, routing, request parsing (query, urlencoded, JSON, multipart/form-data),
 * CORS, errors and serving uploaded files.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Json.Obj;

public final class Server {

    interface Handler {
        /** Returns a Reply, or any other value to send as JSON with status 200. */
        Object handle(Req r) throws Exception;
    }

    /** A non-JSON answer (a .docx or a stored file). */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final String fileName;

        Reply(int status, String type, byte[] body, String fileName) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.fileName = fileName;
        }
    }

    /** A failure: the status and a body {"message": ..., "errors": {field: [...]}} for showCommonError. */
    static final class ApiError extends RuntimeException {
        final int status;
        final Obj body;

        ApiError(int status, Obj body) {
            super(body.t("message"));
            this.status = status;
            this.body = body;
        }
    }

    static ApiError fail(int status, String message) {
        return new ApiError(status, new Obj().with("message", message));
    }

    static ApiError fail(int status, String field, String message) {
        return invalid(status, new Obj().with(field, new ArrayList<>(List.of(message))));
    }

    /** Adds a message for a field to a validation map. */
    static void reject(Obj errors, String field, String message) {
        errors.list(field).add(message);
    }

    static ApiError invalid(int status, Obj errors) {
        String first = String.valueOf(errors.list(errors.keySet().iterator().next()).get(0));
        return new ApiError(status, new Obj().with("message", first).with("errors", errors));
    }

    static void check(Obj errors) {
        if (!errors.isEmpty()) {
            throw invalid(422, errors);
        }
    }

    static final class Upload {
        final String fileName;
        final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** One request: its path, its wildcard segments, and every parameter it carries. */
    static final class Req {
        final String method;
        final String path;
        final String authorization;
        final Map<String, List<String>> form = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        final List<String> args = new ArrayList<>();
        Object json;

        Req(String method, String path, String authorization) {
            this.method = method;
            this.path = path;
            this.authorization = authorization;
        }

        /** The bearer token sent ("Bearer t", "bearer t" or a bare "t"), "" when none. */
        String token() {
            String a = authorization == null ? "" : authorization.trim();
            return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : a;
        }

        /** The JSON body as an object ({} when the body is not a JSON object). */
        Obj body() {
            return json instanceof Obj ? (Obj) json : new Obj();
        }

        /** A parameter from the query, the form or a JSON body; null when absent. */
        String param(String key) {
            List<String> values = form.get(key);
            if (values != null && !values.isEmpty()) {
                return values.get(0);
            }
            return body().s(key);
        }

        String str(String key) {
            String v = param(key);
            return v == null ? "" : v.trim();
        }

        int num(String key) {
            return Json.toInt(param(key));
        }

        int page() {
            return Math.max(1, num("page"));
        }

        int arg(int i) {
            return Json.toInt(args.get(i));
        }

        /** Values sent as key, key[] or key[0], key[1]... (or a JSON array under key). */
        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : form.entrySet()) {
                String k = e.getKey();
                if (k.equals(key) || k.equals(key + "[]") || k.matches(Pattern.quote(key) + "\\[\\d+\\]")) {
                    out.addAll(e.getValue());
                }
            }
            for (Object v : body().list(key)) {
                out.add(v instanceof Double ? Json.toInt(v) + "" : String.valueOf(v));
            }
            out.removeIf(String::isEmpty);
            return out;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = path.split("/");
            this.handler = handler;
        }

        boolean matches(String method, String[] path, List<String> args) {
            if (!this.method.equals(method) || path.length != parts.length) {
                return false;
            }
            args.clear();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("*")) {
                    args.add(path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private static final PrintStream OUT =
            new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

    private final List<Route> routes = new ArrayList<>();
    private final Store db;

    private Server(Store db) {
        this.db = db;
    }

    static synchronized void log(String line) {
        OUT.println(line);
    }

    /**
     * Adds a route. A "*" segment matches any one segment (read with Req.arg); a trailing slash
     * does not count, on either side.
     */
    void on(String method, String path, Handler handler) {
        routes.add(new Route(method, trim(path), handler));
    }

    private static String trim(String path) {
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    public static void main(String[] args) throws Exception {
        int port = 0;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--port")) {
                port = Integer.parseInt(args[i + 1]);
            }
        }
        Store db = Store.load();
        Server server = new Server(db);
        new AccountApi(db).register(server);
        new StudyApi(db).register(server);
        new ErrorBookApi(db).register(server);

        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", server::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        log("LISTENING " + http.getAddress().getPort());
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = trim(ex.getRequestURI().getPath());
        ex.getResponseHeaders().add("Access-Control-Allow-Origin", "*");
        ex.getResponseHeaders().add("Access-Control-Allow-Headers", "Authorization, Content-Type");
        ex.getResponseHeaders().add("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, OPTIONS");
        Reply reply;
        try {
            if (method.equals("OPTIONS")) {
                reply = new Reply(204, null, null, null);
            } else {
                Req r = new Req(method, path, ex.getRequestHeaders().getFirst("Authorization"));
                readParams(r, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"),
                        ex.getRequestBody().readAllBytes());
                reply = dispatch(r);
            }
        } catch (ApiError e) {
            reply = json(e.status, e.body);
        } catch (IllegalArgumentException e) {
            reply = json(400, new Obj().with("message", "请求格式错误: " + e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, new Obj().with("message", "服务器错误"));
        }
        log(method + " " + ex.getRequestURI() + " -> " + reply.status);
        if (reply.type != null) {
            ex.getResponseHeaders().add("Content-Type", reply.type);
        }
        if (reply.fileName != null) {
            ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + reply.fileName + "\"");
        }
        if (reply.body == null) {
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private Reply dispatch(Req r) throws Exception {
        String[] parts = r.path.split("/");
        for (Route route : routes) {
            if (route.matches(r.method, parts, r.args)) {
                Object out;
                synchronized (db) {
                    out = route.handler.handle(r);
                }
                return out instanceof Reply ? (Reply) out : json(200, out);
            }
        }
        Path file = r.method.equals("GET") ? db.file(r.path.substring(1)) : null;
        if (file != null) {
            return new Reply(200, Store.contentType(file.toString()), Files.readAllBytes(file), null);
        }
        throw fail(404, "接口不存在: " + r.method + " " + r.path);
    }

    private static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8",
                Json.write(body).getBytes(StandardCharsets.UTF_8), null);
    }

    private static void readParams(Req r, String query, String contentType, byte[] body) {
        if (query != null) {
            readForm(r, query);
        }
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))", Pattern.CASE_INSENSITIVE).matcher(contentType);
            if (!m.find()) {
                throw new IllegalArgumentException("multipart without boundary");
            }
            readMultipart(r, body, m.group(1) != null ? m.group(1) : m.group(2));
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        // JSON bodies are read as JSON whatever their Content-Type says.
        if (text.startsWith("{") || text.startsWith("[")) {
            r.json = Json.parse(text);
        } else if (!text.isEmpty()) {
            readForm(r, text);
        }
    }

    private static void readForm(Req r, String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            r.form.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** multipart/form-data: fields go to form, file parts (those with a filename) to files. */
    private static void readMultipart(Req r, byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                return;
            }
            int headersAt = start + 2;
            int dataAt = indexOf(body, headerEnd, headersAt);
            int next = dataAt < 0 ? -1 : indexOf(body, delimiter, dataAt + 4);
            if (next < 0) {
                throw new IllegalArgumentException("broken multipart body");
            }
            String headers = new String(body, headersAt, dataAt - headersAt, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, dataAt + 4, Math.max(dataAt + 4, next - 2));
            Matcher name = PART_NAME.matcher(headers);
            Matcher file = PART_FILE.matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    r.files.put(name.group(1), new Upload(file.group(1), data));
                } else {
                    r.form.computeIfAbsent(name.group(1), k -> new ArrayList<>())
                            .add(new String(data, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
