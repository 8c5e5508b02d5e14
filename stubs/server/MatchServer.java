// Stand-in for the app's own back-end (main API, gift APIs, recharge API), which can't be had:
// one small HTTP server on 127.0.0.1 that keeps everything in memory (State) and answers each
// path from that state (Api). Every answer is the BaseResponse envelope {"ec","em","data"}.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MatchServer {

    /** System property naming the port main() listens on when no argument is given. */
    public static final String PORT_PROPERTY = "matchserver.port";
    /** System property naming the port of the IM relay main() starts. */
    public static final String IM_PORT_PROPERTY = "matchserver.imPort";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final State state;
    private final Api api;
    private HttpServer http;
    private ExecutorService pool;
    private ImRelay relay;

    public MatchServer() {
        this(new State());
    }

    public MatchServer(State state) {
        this.state = state;
        this.api = new Api(state);
    }

    public State getState() {
        return state;
    }

    /** The IM relay that start() runs beside the HTTP server (null if another one serves the state). */
    public ImRelay getRelay() {
        return relay;
    }

    /** Listens on 127.0.0.1:port (0 = any free port, see getPort()). */
    public synchronized MatchServer start(int port) throws IOException {
        if (http != null) {
            return this;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        state.baseUrl = getBaseUrl();
        if (state.imPort == 0) {
            // the IM relay beside it, which getImLogin names to the app
            relay = new ImRelay(state).start(0);
            state.imPort = relay.getPort();
        }
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
            pool = null;
            if (relay != null) {
                relay.stop();
                relay = null;
                state.imPort = 0;
            }
        }
    }

    public synchronized int getPort() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    /** Base URL to point the app's Retrofit hosts at, e.g. http://127.0.0.1:8080/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject body;
        String path = ex.getRequestURI().getRawPath();
        try {
            if (path.startsWith("/file/") && "GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path.substring("/file/".length()));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] raw = readAll(ex.getRequestBody());
            if (raw.length > 0) {
                if (type != null && type.startsWith("multipart/")) {
                    parseMultipart(raw, type, params, files);
                } else if (type != null && type.startsWith("application/json")) {
                    parseJson(new String(raw, StandardCharsets.UTF_8), params);
                } else {
                    parseForm(new String(raw, StandardCharsets.UTF_8), params);
                }
            }
            if ("/query".equals(path)) {
                // the liveness service's one path, answered in its own envelope
                FaceService.answer(ex, state, params, files);
                return;
            }
            // the IM history calls sign with headers instead of a session value
            for (String h : new String[]{"userId", "sign", "timestamp", "appId"}) {
                String v = ex.getRequestHeaders().getFirst(h);
                if (v != null) {
                    params.put("header." + h, v);
                }
            }
            Api.Req req = new Api.Req(path, params);
            req.files.putAll(files);
            String host = ex.getRequestHeaders().getFirst("Host");
            req.base = "http://" + (host == null ? "127.0.0.1:" + getPort() : host) + "/";
            JsonElement data = api.call(req);
            body = envelope(0, "", data);
        } catch (Api.Fail f) {
            status = f.httpStatus;
            body = envelope(f.code, f.getMessage(), f.data);
        } catch (RuntimeException e) {
            status = 500;
            body = envelope(101, "server error: " + e, null);
        }
        byte[] out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private void serveFile(HttpExchange ex, String guid) throws IOException {
        byte[] data = state.file(guid);
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    /** multipart/form-data: text parts become parameters (first wins), file parts go to files. */
    static void parseMultipart(byte[] raw, String type, Map<String, String> params, Map<String, byte[]> files) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(raw, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            int bodyStart = headerEnd + 4;
            int bodyEnd = Math.max(bodyStart, next - 2);
            byte[] body = java.util.Arrays.copyOfRange(raw, bodyStart, bodyEnd);
            String name = attr(headers, "name");
            if (headers.contains("filename=")) {
                String key = name == null ? "file" : name;
                // several files under one name are all kept ("name", "name#1", ...)
                files.put(files.containsKey(key) ? key + "#" + files.size() : key, body);
            } else if (name != null) {
                String value = new String(body, StandardCharsets.UTF_8);
                // a String part written by the Gson converter arrives as a JSON string
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    try {
                        value = GSON.fromJson(value, String.class);
                    } catch (RuntimeException ignored) {
                        // keep it as it came
                    }
                }
                params.putIfAbsent(name, value);
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("ec", code);
        o.addProperty("em", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /** Form/query decoding; the first value of a repeated name wins (the app appends its common
     * parameters, e.g. its own "uid", after the call's own ones). */
    /** A JSON object body: its top-level values become parameters (nested values as JSON text). */
    static void parseJson(String s, Map<String, String> into) {
        JsonElement e;
        try {
            e = com.google.gson.JsonParser.parseString(s);
        } catch (RuntimeException bad) {
            throw new Api.Fail(400, "bad json body");
        }
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
                JsonElement v = kv.getValue();
                into.putIfAbsent(kv.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.putIfAbsent(k, v);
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
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    /**
     * java server.MatchServer [httpPort [imPort]]  (or -Dmatchserver.port=N -Dmatchserver.imPort=M;
     * 0 = any free port); seeds a few users, rooms and feeds and starts the IM relay too.
     */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty(PORT_PROPERTY, "0"));
        int imPort = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty(IM_PORT_PROPERTY, "0"));
        MatchServer server = new MatchServer();
        server.getState().seed();
        ImRelay relay = new ImRelay(server.getState()).start(imPort);
        server.getState().imPort = relay.getPort();
        server.start(port);
        System.out.println("MatchServer listening on " + server.getBaseUrl() + " , IM relay on 127.0.0.1:" + relay.getPort());
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            relay.stop();
        }));
    }
}
