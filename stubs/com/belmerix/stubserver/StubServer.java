/*
 * Stand-in for the maker's servers (news, trending topics, sponsored articles, weather,
 * geolocation, games, share images, search, podcasts, videos, jobs, wallpapers, app offers, remote config,
 * tracking pixels and redirects). It serves, on one local port, the paths and query parameters
 * that the app's own HTTP clients call, in the shapes their model classes parse, from a folder of
 * JSON/RSS data files (a sample set is in data/ beside this file). Requests are really answered:
 * filtered by their query, paged and looked up by id. Only the JDK and Gson are used.
 *
 * Run alone: java com.belmerix.stubserver.StubServer [port] [dataDir]
 */
package com.belmerix.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StubServer {

    /** The sample data set shipped beside this file, relative to the project's folder. */
    public static final String SAMPLE_DATA = "stubs/com/belmerix/stubserver/data";

    interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static HttpServer server;
    static File dataDir;
    /** Milliseconds added to every date of the data set, so that its clock (data/asof.txt) reads now. */
    static long shift;
    /** Hits on the tracking pixels and redirects, by path. */
    static final Map<String, AtomicInteger> HITS = new ConcurrentHashMap<>();
    static final Gson GSON = new Gson();
    private static final Map<Pattern, Handler> ROUTES = new LinkedHashMap<>();

    private StubServer() {
    }

    public static synchronized void start(int port, File data) throws IOException {
        if (server != null) {
            return;
        }
        dataDir = data;
        File asOf = new File(data, "asof.txt");
        shift = asOf.isFile() ? System.currentTimeMillis()
                - Instant.parse(Files.readString(asOf.toPath()).trim()).toEpochMilli() : 0;
        if (ROUTES.isEmpty()) {
            route("img/(\\d+)x(\\d+)/([0-9a-fA-F]{6})\\.png", StubServer::image);
            route("(i|c|pixel)", StubServer::pixel);
            route("api/v2/og/logo", StubServer::logo);
            route("(redirect|getImageR)", StubServer::redirect);
            ContentRoutes.register();
            WeatherRoutes.register();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", StubServer::serve);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, new File(args.length > 1 ? args[1] : SAMPLE_DATA));
        System.out.println("stub server on http://127.0.0.1:" + port + "/ serving " + dataDir);
    }

    static void route(String regex, Handler handler) {
        ROUTES.put(Pattern.compile("/+" + regex + "/?"), handler);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange);
            response = null;
            for (Map.Entry<Pattern, Handler> route : ROUTES.entrySet()) {
                Matcher m = route.getKey().matcher(request.path);
                if (m.matches()) {
                    request.match = m;
                    response = route.getValue().handle(request);
                    break;
                }
            }
            if (response == null) {
                response = file(request.path);
            }
        } catch (Failure f) {
            response = Response.error(f.status, f.getMessage());
        } catch (Exception e) {
            response = Response.error(500, String.valueOf(e));
        }
        if (response.location != null) {
            exchange.getResponseHeaders().set("Location", response.location);
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        boolean empty = response.body.length == 0 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(response.status, empty ? -1 : response.body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        }
        exchange.close();
    }

    /** Any other path is a file of the data folder's files/ (feeds, catalogues, legal pages). */
    private static Response file(String path) throws IOException {
        File base = new File(dataDir, "files").getCanonicalFile();
        File f = new File(base, URLDecoder.decode(path, StandardCharsets.UTF_8)).getCanonicalFile();
        if (!f.toPath().startsWith(base.toPath()) || !f.isFile()) {
            throw new Failure(404, "no such path: " + path);
        }
        String name = f.getName();
        String type = name.endsWith(".json") ? "application/json; charset=utf-8"
                : name.endsWith(".xml") || name.endsWith(".rss") ? "application/rss+xml; charset=utf-8"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".txt") ? "text/plain; charset=utf-8" : "text/html; charset=utf-8";
        return new Response(200, type, Files.readAllBytes(f.toPath()));
    }

    /** A solid picture of the asked size and colour: every image URL of the data set points here. */
    private static Response image(Request r) throws IOException {
        int w = Math.min(2048, Integer.parseInt(r.match.group(1)));
        int h = Math.min(2048, Integer.parseInt(r.match.group(2)));
        BufferedImage img = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(Integer.parseInt(r.match.group(3), 16)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Response(200, "image/png", out.toByteArray());
    }

    /** A site's logo: a square in a colour of its own, worked out from the domain. */
    private static Response logo(Request r) throws IOException {
        String domain = r.get("domain");
        if (domain == null) {
            throw new Failure(400, "missing domain");
        }
        r.match = Pattern.compile("(\\d+)x(\\d+)/(\\w+)").matcher(String.format("128x128/%06x", domain.hashCode() & 0xffffff));
        r.match.matches();
        return image(r);
    }

    /** How often the pixels and redirects at the path (such as "/pixel") were hit. */
    public static int hits(String path) {
        AtomicInteger count = HITS.get(path);
        return count == null ? 0 : count.get();
    }

    /** Impression and click pixels: counted by path, answered with no content. */
    private static Response pixel(Request r) {
        HITS.computeIfAbsent(r.path, k -> new AtomicInteger()).incrementAndGet();
        return new Response(204, "text/plain", new byte[0]);
    }

    /** Click redirects and tracked images: counted, then sent on to the url (or u) they carry. */
    private static Response redirect(Request r) {
        String target = r.get("url") != null ? r.get("url") : r.get("u");
        if (target == null) {
            return pixel(r);
        }
        HITS.computeIfAbsent(r.path, k -> new AtomicInteger()).incrementAndGet();
        Response response = new Response(302, "text/plain", new byte[0]);
        response.location = target;
        return response;
    }

    // ---- data ----------------------------------------------------------------------------------

    static JsonElement read(String name) throws IOException {
        File f = new File(dataDir, name);
        if (!f.isFile()) {
            throw new Failure(404, "no data file " + name);
        }
        return JsonParser.parseString(Files.readString(f.toPath()));
    }

    /** The objects of a data file that holds a JSON array. */
    static List<JsonObject> items(String name) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : read(name).getAsJsonArray()) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String field, double missing) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? missing : e.getAsDouble();
    }

    /** True when no value is wanted, or the field (a value or an array of values) holds one of them. */
    static boolean any(JsonObject o, String field, List<String> wanted) {
        if (wanted.isEmpty()) {
            return true;
        }
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) {
            return false;
        }
        for (JsonElement v : e.isJsonArray() ? e.getAsJsonArray() : Collections.singletonList(e)) {
            for (String w : wanted) {
                if (v.isJsonPrimitive() && v.getAsString().equalsIgnoreCase(w)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when every word of the query is in one of the fields (case ignored); a null query matches. */
    static boolean text(JsonObject o, String query, String... fields) {
        return hits(o, query, fields) >= 0;
    }

    /**
     * How often the query's terms occur in the fields, or -1 when the query does not match. A term
     * is a word or a "quoted phrase"; terms side by side must all occur (AND may be written between
     * them), OR between two groups needs either, and parentheses group, as the news search takes it.
     */
    static int hits(JsonObject o, String query, String... fields) {
        if (query == null || query.isBlank()) {
            return 0;
        }
        StringBuilder all = new StringBuilder();
        for (String f : fields) {
            all.append(' ').append(str(o, f));
        }
        List<String> tokens = new ArrayList<>();
        Matcher m = Pattern.compile("\"([^\"]*)\"?|[()]|[^\\s,+()\"]+").matcher(query);
        while (m.find()) {
            tokens.add(m.group(1) != null ? "\"" + m.group(1) : m.group());
        }
        return new QueryMatch(all.toString().toLowerCase(Locale.ROOT), tokens).any();
    }

    /** Evaluates a tokenized query against a text: any = all (OR all)*, all = term (AND? term)*, term = ( any ) | word. */
    private static final class QueryMatch {
        private final String haystack;
        private final List<String> tokens;
        private int next = 0;

        QueryMatch(String haystack, List<String> tokens) {
            this.haystack = haystack;
            this.tokens = tokens;
        }

        int any() {
            int count = all();
            while (next < tokens.size() && tokens.get(next).equals("OR")) {
                next++;
                int other = all();
                count = count < 0 && other < 0 ? -1 : Math.max(count, 0) + Math.max(other, 0);
            }
            return count;
        }

        private int all() {
            int count = 0;
            while (next < tokens.size() && !tokens.get(next).equals("OR") && !tokens.get(next).equals(")")) {
                if (tokens.get(next).equals("AND")) {
                    next++;
                    continue;
                }
                int n = term();
                count = count < 0 || n < 0 ? -1 : count + n;
            }
            return count;
        }

        private int term() {
            String token = tokens.get(next++);
            if (token.equals("(")) {
                int count = any();
                if (next < tokens.size() && tokens.get(next).equals(")")) {
                    next++;
                }
                return count;
            }
            String word = (token.startsWith("\"") ? token.substring(1) : token).toLowerCase(Locale.ROOT).trim();
            if (word.isEmpty()) {
                return 0;
            }
            int n = 0;
            for (int i = haystack.indexOf(word); i >= 0; i = haystack.indexOf(word, i + 1)) {
                n++;
            }
            return n == 0 ? -1 : n;
        }
    }

    static <T> List<T> slice(List<T> list, int from, int count) {
        int start = Math.max(0, Math.min(from, list.size()));
        return new ArrayList<>(list.subList(start, Math.max(start, Math.min(list.size(), start + Math.max(0, count)))));
    }

    static JsonArray array(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    // ---- requests and responses ----------------------------------------------------------------

    static final class Request {
        final String method;
        final String path;
        final String client;
        /** The host and port the request was sent to, as its Host header names them. */
        final String host;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        Matcher match;

        Request(HttpExchange exchange) {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            client = exchange.getRemoteAddress().getAddress().getHostAddress();
            host = exchange.getRequestHeaders().getFirst("Host");
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }

        /** The first non-empty value of the parameter, or null. */
        String get(String name) {
            for (String v : params.getOrDefault(name, Collections.emptyList())) {
                if (!v.isEmpty()) {
                    return v;
                }
            }
            return null;
        }

        int num(String name, int missing) {
            String v = get(name);
            try {
                return v == null ? missing : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Failure(400, name + " is not a number");
            }
        }

        double required(String name) {
            String v = get(name);
            if (v == null) {
                throw new Failure(400, "missing " + name);
            }
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Failure(400, name + " is not a number");
            }
        }

        /** Every value of the parameter, repeated or comma-separated. */
        List<String> list(String name) {
            List<String> out = new ArrayList<>();
            for (String v : params.getOrDefault(name, Collections.emptyList())) {
                for (String part : v.split(",")) {
                    if (!part.isBlank()) {
                        out.add(part.trim());
                    }
                }
            }
            return out;
        }
    }

    static final class Response {
        final int status;
        final String type;
        final byte[] body;
        String location;

        Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Response json(Object value) {
            String text = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
            return new Response(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Response xml(String text) {
            return new Response(200, "application/rss+xml; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Response error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("error", status);
            o.addProperty("message", message);
            return new Response(status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
