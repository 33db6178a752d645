// Stand-in for the app's web backend (urlPrefixStr = http://127.0.0.1:8089/): the store and trending
// lists, the track details page, the tracks' pictures (picture.jpg) and the four sign-in calls, every
// reply computed from catalog.json.
// Test-side only; accounts live in memory.
package com.norleria.beatbox.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class BackendStub implements HttpHandler {

    public static final int PORT = 8089;

    // One server and one set of accounts per JVM, even when Robolectric loads this class again in
    // another sandbox: every copy uses the map of the copy that the system class loader holds.
    static final Map<String, Object> SHARED = sharedMap();

    private static BackendStub instance;

    private final List<JSONObject> tracks = new ArrayList<>();
    private final List<String> categories = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sharedMap() {
        try {
            Class<?> c = Class.forName(BackendStub.class.getName(), true, ClassLoader.getSystemClassLoader());
            if (c != BackendStub.class) {
                java.lang.reflect.Field shared = c.getDeclaredField("SHARED");
                shared.setAccessible(true);
                return (Map<String, Object>) shared.get(null);
            }
        } catch (ReflectiveOperationException | LinkageError e) {
            // not on the system class path: this copy keeps its own
        }
        return new ConcurrentHashMap<>();
    }

    private BackendStub() {
        try (InputStream in = BackendStub.class.getResourceAsStream("catalog.json")) {
            JSONObject catalog = new JSONObject(new JSONTokener(read(in)));
            JSONArray list = catalog.getJSONArray("tracks");
            for (int i = 0; i < list.length(); i++) tracks.add(list.getJSONObject(i));
            JSONArray names = catalog.getJSONArray("categories");
            for (int i = 0; i < names.length(); i++) categories.add(names.getString(i));
        } catch (IOException | JSONException | NullPointerException e) {
            throw new IllegalStateException("catalog.json beside BackendStub could not be read", e);
        }
    }

    /** Starts the server once per JVM (later calls only return the instance). */
    public static synchronized BackendStub start() {
        if (instance == null) instance = new BackendStub();
        synchronized (SHARED) {
            if (!SHARED.containsKey("server")) {
                try {
                    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                    server.createContext("/", instance);
                    server.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "BackendStub");
                        t.setDaemon(true);
                        return t;
                    }));
                    server.start();
                    SHARED.put("server", server);
                } catch (IOException e) {
                    throw new IllegalStateException("BackendStub cannot listen on 127.0.0.1:" + PORT, e);
                }
            }
        }
        return instance;
    }

    public static void stop() {
        HttpServer server = (HttpServer) SHARED.remove("server");
        if (server != null) server.stop(0);
    }

    /** Adds an account (as bbrest/add-user/ would), for tests. */
    public void addAccount(String username, String email) {
        accounts().put(username, email);
    }

    /** The last verification code sent to this email, or null. */
    public String lastCode(String email) {
        return codes().get(email);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> accounts() {
        return (Map<String, String>) SHARED.computeIfAbsent("accounts", k -> new ConcurrentHashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> codes() {
        return (Map<String, String>) SHARED.computeIfAbsent("codes", k -> new ConcurrentHashMap<String, String>());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> form = "POST".equals(method) ? form(read(ex.getRequestBody())) : new HashMap<>();
            if (path.equals("/bbrest/get-homepage") && method.equals("GET")) {
                reply(ex, 200, "application/json", homepage());
            } else if (path.equals("/bbrest/get-available-downloads") && method.equals("POST")) {
                reply(ex, 200, "application/json", downloads(form));
            } else if (path.startsWith("/box/show-box/") && method.equals("GET")) {
                JSONObject track = track(path.substring("/box/show-box/".length()));
                if (track == null) reply(ex, 404, "text/html", "<html><body>No such track</body></html>");
                else reply(ex, 200, "text/html", page(track));
            } else if (path.endsWith(".jpg") && method.equals("GET") && pictured(path.substring(1, path.length() - 4))) {
                try (InputStream in = BackendStub.class.getResourceAsStream("picture.jpg")) {
                    reply(ex, 200, "image/jpeg", in.readAllBytes());
                }
            } else if (path.equals("/bbrest/send-verification") && method.equals("POST")) {
                reply(ex, 200, "text/plain", sendVerification(form.get("email")));
            } else if (path.equals("/bbrest/check-username") && method.equals("POST")) {
                reply(ex, 200, "text/plain", isFree(form.get("usern")) ? "0" : "1");
            } else if (path.equals("/bbrest/add-user") && method.equals("POST")) {
                reply(ex, 200, "text/plain", addUser(form.get("usern"), form.get("email")));
            } else if (path.equals("/bbrest/verify-user") && method.equals("POST")) {
                reply(ex, 200, "text/plain", verify(form.get("usern"), form.get("verify")));
            } else {
                reply(ex, 404, "text/plain", "Not found");
            }
        } catch (JSONException e) {
            reply(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private String homepage() throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : tracks) {
            list.add(new JSONObject(t.toString()).put("media_url", "http://127.0.0.1:" + PORT + "/" + t.optString("media_url")));
        }
        list.sort(Comparator.comparingInt((JSONObject t) -> t.optInt("plays")).reversed());
        return new JSONObject().put("status", "success")
                .put("message", list.size() + " trending tracks")
                .put("trending", new JSONArray(list)).toString();
    }

    private String downloads(Map<String, String> form) throws JSONException {
        String mode = String.valueOf(form.get("catmode"));
        List<JSONObject> list = new ArrayList<>(tracks);
        if (mode.equals("Top25")) {
            list.sort(Comparator.comparingInt((JSONObject t) -> t.optInt("plays")).reversed());
            if (list.size() > 25) list = list.subList(0, 25);
        } else if (mode.equals("Fresh")) {
            list.sort(Comparator.comparing((JSONObject t) -> t.optString("added")).reversed());
        } else if (mode.equals("Yes")) {
            String id = String.valueOf(form.get("categoryid")).trim();
            list.removeIf(t -> !t.optString("category").equals(id));
        } else if (mode.equals("Search")) {
            String key = String.valueOf(form.get("searchkey")).toLowerCase();
            list.removeIf(t -> !t.optString("title").toLowerCase().contains(key)
                    && !t.optString("artistname").toLowerCase().contains(key));
        } else {
            return new JSONObject().put("status", "error").put("message", "Unknown catmode " + mode).toString();
        }
        JSONArray medialist = new JSONArray();
        for (JSONObject t : list) medialist.put(new JSONObject(t.toString()).put("category", categoryName(t)));
        return new JSONObject().put("status", "success")
                .put("message", list.size() + " tracks")
                .put("medialist", medialist).toString();
    }

    /** A track's picture is named as the store's dialog names it: the title lowercased, spaces as '_'. */
    private boolean pictured(String name) {
        for (JSONObject t : tracks) if (t.optString("title").trim().toLowerCase().replace(" ", "_").equals(name)) return true;
        return false;
    }

    private JSONObject track(String id) {
        for (JSONObject t : tracks) if (t.optString("id").equals(id)) return t;
        return null;
    }

    private String categoryName(JSONObject t) {
        int category = t.optInt("category");
        return category >= 0 && category < categories.size() ? categories.get(category) : "";
    }

    private String page(JSONObject t) {
        return "<html><head><title>" + esc(t.optString("title")) + "</title></head><body>"
                + "<h1>" + esc(t.optString("title")) + "</h1>"
                + "<p>Artist: " + esc(t.optString("artistname")) + "</p>"
                + "<p>Category: " + esc(categoryName(t)) + "</p>"
                + "<p>Duration: " + esc(t.optString("duration")) + "</p>"
                + "<p>Plays: " + t.optInt("plays") + "</p>"
                + "<p>Added: " + esc(t.optString("added")) + "</p>"
                + "<p><a href=\"/" + esc(t.optString("media_url")) + "\">Listen</a></p>"
                + "</body></html>";
    }

    private String sendVerification(String email) {
        if (email == null || !accounts().containsValue(email)) return "0";
        String code = String.format("%06d", new Random().nextInt(1000000));
        codes().put(email, code);
        System.out.println("BackendStub: verification code for " + email + " is " + code);
        return "1";
    }

    private static boolean isFree(String username) {
        return username != null && !username.isEmpty() && !accounts().containsKey(username);
    }

    private static String addUser(String username, String email) {
        if (!isFree(username)) return "userexists";
        accounts().put(username, String.valueOf(email));
        return "Success";
    }

    private String verify(String username, String code) {
        String email = username == null ? null : accounts().get(username);
        String sent = email == null ? null : codes().get(email);
        return sent != null && sent.equals(code) ? "1" : "0";
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    private static void reply(HttpExchange ex, int code, String type, String body) throws IOException {
        reply(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        return buf.toString("UTF-8");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
