/*
 * A stand-in for the fitness-centre API server, which can't be had. It answers the app's Retrofit
 * interfaces (form-encoded POSTs, the branch's API key in the authorization header) from state kept
 * in memory and seeded from stubs/server/data.json. This class is the core: the HTTP server, form
 * parsing, the API-key check, the reply envelope, the state and the route table. The endpoints live
 * in one class per area (AuthApi, CentreApi, MembershipApi, VisitApi, HomeApi, ProfileApi,
 * WorkoutApi), each adding its routes in register().
 */
package fitnessserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FitnessServer {

    /** One endpoint: returns the reply's data, or throws Fail for an error reply. */
    public interface Api {
        Object handle(Request request);
    }

    /** An error reply: HTTP 200 with {"status":"error","status_code":code,"message":message}. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request's form fields, the branch its API key names, and the reply's message. */
    public static class Request {
        public final Map<String, String> form;
        public final Map<String, Object> branch;
        public String message = "Success";

        Request(Map<String, String> form, Map<String, Object> branch) {
            this.form = form;
            this.branch = branch;
        }

        /** The field's value, "" when it was not sent (Retrofit leaves out null fields). */
        public String field(String name) {
            String value = form.get(name);
            return value == null ? "" : value;
        }

        public String required(String name) {
            if (field(name).trim().isEmpty()) throw new Fail("400", name + " is required");
            return field(name).trim();
        }

        public String branchId() {
            return str(branch, "BranchId");
        }

        /** The customer named by CustomerUserId in this branch. */
        public Map<String, Object> customer() {
            Map<String, Object> customer = row("customers", "CustomerUserId", field("CustomerUserId"));
            if (customer == null || !branchId().equals(str(customer, "BranchId"))) throw new Fail("404", "Customer not found");
            return customer;
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String SETTINGS = "src/main/res/values/strings.xml";
    private static final String DATA = "stubs/server/data.json";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mOYhwMwDC0JAE16doHOStijAAAAAElFTkSuQmCC");

    private static final Map<String, HttpHandler> routes = new HashMap<>();
    /** Pictures uploaded by customers, by path. */
    static final Map<String, byte[]> files = new HashMap<>();
    static Map<String, Object> db;
    static String baseUrl;
    static String multiBranchKey;
    private static HttpServer server;

    private FitnessServer() {
    }

    /** Starts the server once per class loader, at the address the app's api_base_url names. */
    public static synchronized void start() {
        start(-1);
    }

    private static synchronized void start(int port) {
        if (server != null) return;
        try {
            String settings = new String(Files.readAllBytes(Paths.get(SETTINGS)), StandardCharsets.UTF_8);
            URI uri = URI.create(setting(settings, "api_base_url"));
            multiBranchKey = setting(settings, "YDL_MULTI_BRANCH_KEY");
            if (port < 0) port = uri.getPort();
            baseUrl = uri.getScheme() + "://" + uri.getHost() + ":" + port + "/";
            reset();
            if (routes.isEmpty()) {
                AuthApi.register();
                CentreApi.register();
                MembershipApi.register();
                VisitApi.register();
                HomeApi.register();
                ProfileApi.register();
                WorkoutApi.register();
                AgentApi.register();
            }
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), port), 0);
            server.createContext("/", FitnessServer::dispatch);
            server.start();
            AffiliateFeed.start(uri.getHost(), port + 1);
        } catch (IOException e) {
            throw new IllegalStateException("The server replacement did not start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        AffiliateFeed.stop();
    }

    /** Reseeds all state from data.json (after start(), which names the server's own address). */
    public static synchronized void reset() {
        try {
            String text = new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8);
            db = GSON.fromJson(text.replace("{base}", baseUrl), new TypeToken<Map<String, Object>>() {
            }.getType());
            datesFromAges(db, LocalDateTime.now());
            files.clear();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + DATA, e);
        }
    }

    /** Starts the server alone; an optional argument gives another port. */
    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : -1);
        System.out.println("Fitness-centre API server replacement listening at " + baseUrl);
        System.out.println("Affiliate product feed replacement listening at " + AffiliateFeed.url);
    }

    /**
     * Adds a raw route, for endpoints that do not use the form and envelope of the API. The path is
     * relative to the base URL and ends with a slash, as every API path does.
     */
    public static synchronized void route(String path, HttpHandler handler) {
        routes.put(path, handler);
    }

    /** Adds an API route whose authorization header must be a branch's API key. */
    public static void api(String path, Api api) {
        route(path, exchange -> answer(exchange, api, false));
    }

    /** Adds an API route whose authorization header must be the multi-branch key. */
    public static void multiBranchApi(String path, Api api) {
        route(path, exchange -> answer(exchange, api, true));
    }

    private static String setting(String settings, String name) {
        Matcher m = Pattern.compile("<string name=\"" + name + "\">([^<]*)</string>").matcher(settings);
        if (!m.find()) throw new IllegalStateException(name + " is missing from " + SETTINGS);
        return m.group(1).trim();
    }

    /** Turns every key "XHoursAgo" into "X", the time that many hours before now. */
    @SuppressWarnings("unchecked")
    private static void datesFromAges(Object node, LocalDateTime now) {
        if (node instanceof List) {
            for (Object item : (List<Object>) node) datesFromAges(item, now);
        } else if (node instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) node;
            for (String key : new ArrayList<>(map.keySet())) {
                Object value = map.get(key);
                if (key.endsWith("HoursAgo")) {
                    long minutes = Math.round(Double.parseDouble(value.toString()) * 60);
                    map.remove(key);
                    map.put(key.substring(0, key.length() - "HoursAgo".length()), fmt(now.minusMinutes(minutes)));
                } else {
                    datesFromAges(value, now);
                }
            }
        }
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        HttpHandler handler;
        byte[] file;
        synchronized (FitnessServer.class) {
            handler = routes.get(path.endsWith("/") ? path : path + "/");
            file = files.get(path);
        }
        if (handler != null) {
            handler.handle(exchange);
        } else if (path.startsWith("img/")) {
            send(exchange, 200, "image/png", file != null ? file : PNG);
        } else {
            send(exchange, 404, "text/plain", ("No such path: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void answer(HttpExchange exchange, Api api, boolean multiBranch) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String key = exchange.getRequestHeaders().getFirst("authorization");
            synchronized (FitnessServer.class) {
                Map<String, Object> branch = row("branches", "ApiKey", key == null ? "" : key);
                if (multiBranch ? !multiBranchKey.equals(key) : branch == null) throw new Fail("401", "Invalid API key");
                Request request = new Request(parseForm(body), branch);
                Object data = api.handle(request);
                reply.put("status", "success");
                reply.put("status_code", "200");
                reply.put("message", request.message);
                reply.put("data", data == null ? new LinkedHashMap<>() : data);
            }
        } catch (Fail e) {
            reply.put("status", "error");
            reply.put("status_code", e.code);
            reply.put("message", e.getMessage());
        } catch (RuntimeException e) {
            reply.put("status", "error");
            reply.put("status_code", "500");
            reply.put("message", "Server error: " + e);
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- state helpers, shared by the area classes ----

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> rows(String table) {
        return (List<Map<String, Object>>) db.get(table);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> section(String name) {
        return (Map<String, Object>) db.get(name);
    }

    /** The first row of the table whose key has the value, or null. */
    public static Map<String, Object> row(String table, String key, String value) {
        for (Map<String, Object> row : rows(table)) {
            if (str(row, key).equals(value)) return row;
        }
        return null;
    }

    /** The rows of a table that belong to the customer, in the table's order. */
    public static List<Map<String, Object>> customerRows(String table, Map<String, Object> customer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows(table)) {
            if (str(row, "CustomerUserId").equals(str(customer, "CustomerUserId"))) list.add(row);
        }
        return list;
    }

    public static Map<String, Object> found(String table, String key, String value, String what) {
        Map<String, Object> row = row(table, key, value);
        if (row == null) throw new Fail("404", what + " not found");
        return row;
    }

    /** The next free numeric id of a table. */
    public static String nextId(String table, String key) {
        long max = 0;
        for (Map<String, Object> row : rows(table)) max = Math.max(max, Long.parseLong(str(row, key)));
        return String.valueOf(max + 1);
    }

    public static String str(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : value.toString();
    }

    @SuppressWarnings("unchecked")
    public static List<Object> list(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? new ArrayList<>() : (List<Object>) value;
    }

    @SuppressWarnings("unchecked")
    public static List<String> strings(Map<String, Object> map, String key) {
        return (List<String>) (List<?>) list(map, key);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> cast(Object row) {
        return (Map<String, Object>) row;
    }

    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** A copy of the named keys, "" for those the row lacks. */
    public static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : keys) map.put(key, row.containsKey(key) ? row.get(key) : "");
        return map;
    }

    /** A list reply as the app's list parser reads it (apimodels.MembershipResponse). */
    public static Map<String, Object> listReply(List<?> items) {
        return obj("MembershipPlans", items);
    }

    public static String fmt(LocalDateTime time) {
        return time.format(TIME);
    }

    public static LocalDateTime time(String text) {
        return LocalDateTime.parse(text, TIME);
    }

    public static String now() {
        return fmt(LocalDateTime.now());
    }
}
