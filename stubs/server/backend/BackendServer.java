/*
 * Stand-in for the app's PHP backend, which can't be had: a small HTTP server on this machine that
 * answers index.php?g=..&m=..&a=.. for the endpoints the app calls, in the app's own response shape
 * ("error" "0" for success, "content" the message), over an in-memory store loaded from seed.json.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sytera.vipthree.app.NetWorkAddress;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {

    private static final String RUNNING = "vipthree.backend";
    private static BackendServer running;

    /** The stored rows, by table name ("members", "articles", ...). */
    public final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** The last SMS code issued to each phone, the latest last. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Files stored by uploads, served under /img/NAME. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Function<Map<String, String>, Object>> endpoints = new HashMap<>();
    /** Endpoints of the outside services, by path (full URLs reach the stand-in as the JVM's proxy). */
    private final Map<String, Function<Map<String, String>, Object>> paths = new HashMap<>();
    private final HttpServer server;

    /**
     * Starts the stand-in once per JVM on the address NetWorkAddress.HOST names, and (again on each
     * call) fills the store from the seed file. The full URLs of outside services that the app
     * names go to the stand-in through the JVM's standard proxy settings; HOST itself goes direct.
     */
    public static synchronized BackendServer start() throws IOException {
        // Robolectric loads this class again for each sandbox (e.g. another graphics mode); the
        // address belongs to the JVM, so the server of the last sandbox that started one answers.
        if (running == null || System.getProperties().get(RUNNING) != running.server) {
            running = new BackendServer();
        }
        System.setProperty("http.proxyHost", running.server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(running.server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", URI.create(NetWorkAddress.HOST).getHost());
        running.load();
        return running;
    }

    private BackendServer() throws IOException {
        URI host = URI.create(NetWorkAddress.HOST);
        HttpServer previous = (HttpServer) System.getProperties().get(RUNNING);
        if (previous != null) {
            previous.stop(0);
        }
        server = HttpServer.create(new InetSocketAddress(host.getHost(), host.getPort()), 0);
        server.createContext("/", this::serve);
        Member.install(this);
        Article.install(this);
        Share.install(this);
        Shop.install(this);
        Home.install(this);
        AgentRead.install(this);
        AgentCustomers.install(this);
        AgentProducts.install(this);
        Wallet.install(this);
        Team.install(this);
        Calls.install(this);
        Mine.install(this);
        server.start();
        System.getProperties().put(RUNNING, server);
    }

    private synchronized void load() throws IOException {
        tables.clear();
        smsCodes.clear();
        files.clear();
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/seed.json"), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> table : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
                tables.put(table.getKey(), rows);
            }
        }
    }

    /** The first row of the table whose field has the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : tables.get(table)) {
            if (row.has(field) && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Adds the endpoint index.php?g=G&m=M&a=A. */
    void on(String g, String m, String a, Function<Map<String, String>, Object> endpoint) {
        endpoints.put(g + "/" + m + "/" + a, endpoint);
    }

    /** Adds the endpoint of an outside service at the path of its full URL. */
    void onPath(String path, Function<Map<String, String>, Object> endpoint) {
        paths.put(path, endpoint);
    }

    /** Page n (from 1, the first when null) of the rows, size rows a page; past the last, none. */
    static List<JsonObject> page(List<JsonObject> rows, String n, int size) {
        int from = (Integer.parseInt(n == null ? "1" : n) - 1) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    /** The address under which the stand-in serves the image NAME. */
    static String image(String name) {
        return NetWorkAddress.HOST + "/img/" + name;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            // Like a static host, pictures are had with GET only.
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "method not allowed");
                return;
            }
            serveImage(exchange, path.substring("/img/".length()));
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), params);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Function<Map<String, String>, Object> endpoint = paths.containsKey(path) ? paths.get(path)
                : endpoints.get(params.get("g") + "/" + params.get("m") + "/" + params.get("a"));
        if (!(paths.containsKey(path) || path.endsWith("/index.php")) || endpoint == null) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        Object answer = endpoint.apply(params);
        if (answer instanceof Page) {
            exchange.getResponseHeaders().add("Set-Cookie", ((Page) answer).cookie);
            answer = ((Page) answer).html;
        }
        if (answer instanceof String) {
            send(exchange, 200, "text/html; charset=utf-8", (String) answer);
        } else {
            send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(answer));
        }
    }

    /** An uploaded file, or else a plain PNG in a colour of its name (the seed's pictures). */
    private void serveImage(HttpExchange exchange, String name) throws IOException {
        byte[] bytes = files.get(name);
        if (bytes == null) {
            BufferedImage picture = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            int colour = 0x404040 | (name.hashCode() & 0xBFBFBF);
            for (int y = 0; y < 120; y++) {
                for (int x = 0; x < 120; x++) {
                    picture.setRGB(x, y, colour);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", out);
            bytes = out.toByteArray();
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * A multipart form: each text part becomes a parameter; each file part is stored in files
     * (served under /img/NAME) and its parameter is given that NAME.
     */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        // ISO-8859-1 maps every byte to one char, so the file bytes come back unchanged.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] content = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                String stored = "upload-" + (files.size() + 1) + "-" + file.group(1);
                files.put(stored, content);
                into.put(name.group(1), stored);
            } else {
                into.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A web page that also sets a cookie in the browser. */
    static class Page {
        final String html;
        final String cookie;

        Page(String html, String cookie) {
            this.html = html;
            this.cookie = cookie;
        }
    }

    /** The app's success answer: error "0" and the message, plus the given data keys. */
    static JsonObject ok(String content) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", "0");
        answer.addProperty("content", content);
        return answer;
    }

    /** The app's failure answer: a non-zero error and the message the app shows. */
    static JsonObject fail(String content) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", "1");
        answer.addProperty("content", content);
        return answer;
    }
}
