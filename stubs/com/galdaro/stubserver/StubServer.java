// Stands in for the app's own server (xlib/DefaultApi.kt): an in-memory replacement on 127.0.0.1, on the JDK's HTTP server and Gson.
package com.galdaro.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves every DefaultApi path under {@code /app/} (so {@link #baseUrl()} is the Retrofit base URL).
 * All answers are HTTP 200 with a BaseResponse body {success, message, code[, object]} except unknown
 * paths (404) and wrong methods (405). code: 200 ok, 400 bad request, 404 unknown id, 1000 token
 * missing/unknown (the app registers again on 1000).
 */
public final class StubServer {
    public static final String PREFIX = "/app/api/v1/app/client/";
    public static final List<String> DEFAULT_WORDS = List.of("spam", "scam", "idiot");
    static final int OK = 200, BAD = 400, NOT_FOUND = 404, TOKEN = 1000;
    private static final Gson GSON = new Gson();

    static final class User {
        final long id; final String loginId, token; String nickName, profilePhoto, age;
        User(long id, String loginId, String token) { this.id = id; this.loginId = loginId; this.token = token; }
    }

    static final class Danmu {
        final long id, userId; final String summary, createDate;
        final Set<Long> likers = new LinkedHashSet<>();
        Danmu(long id, long userId, String summary, String createDate) {
            this.id = id; this.userId = userId; this.summary = summary; this.createDate = createDate;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, User> byLogin = new HashMap<>(), byToken = new HashMap<>();
    private final Map<Long, User> users = new HashMap<>();
    private final Map<Long, Danmu> danmus = new LinkedHashMap<>(); // only what is listed
    private final List<String> words = new ArrayList<>();
    private long nextUserId = 1, nextDanmuId = 1;
    private String adSdkVersion = "1";
    private String adCover, adBackground; // null = no home ad

    private StubServer(int port, List<String> initialWords) throws IOException {
        words.addAll(initialWords);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static StubServer start(int port) throws IOException { return start(port, DEFAULT_WORDS); }

    public static StubServer start(int port, List<String> sensitiveWords) throws IOException {
        return new StubServer(port, sensitiveWords);
    }

    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/app/"; }
    public void stop() { server.stop(0); executor.shutdownNow(); }

    /** Version answered by feedback/version: "1" makes the app pick AppLovin MAX, anything else IronSource. */
    public synchronized void setAdSdkVersion(String version) { adSdkVersion = Objects.requireNonNull(version); }
    /** Home page ad answered by constrllation/talk (hasAd true). */
    public synchronized void setHomeAd(String cover, String background) { adCover = cover; adBackground = background; }
    /** Back to no home ad (hasAd false), the default. */
    public synchronized void clearHomeAd() { adCover = null; adBackground = null; }
    public synchronized List<String> sensitiveWords() { return List.copyOf(words); }
    /** Stores a danmu as a built-in "System" user (id 0), e.g. to seed the list. Returns its id. */
    public synchronized long addStory(String summary) {
        User sys = users.computeIfAbsent(0L, k -> { User u = new User(0, "", ""); u.nickName = "System"; u.profilePhoto = "1"; return u; });
        return store(sys, summary).id;
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String token = ex.getRequestHeaders().getFirst("token");
            String method = ex.getRequestMethod();
            if (!path.startsWith(PREFIX)) { send(ex, 404, fail(NOT_FOUND, "no such path: " + path)); return; }
            String route = path.substring(PREFIX.length());
            boolean post = route.equals("user/guest") || route.equals("editUser") || route.equals("stories/add");
            if (!method.equals(post ? "POST" : "GET")) { send(ex, 405, fail(BAD, "use " + (post ? "POST" : "GET"))); return; }
            Map<String, Object> body = Map.of();
            if (post) {
                Object parsed = null;
                try { parsed = GSON.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Object.class); }
                catch (RuntimeException e) { /* answered below */ }
                if (!(parsed instanceof Map)) { send(ex, 200, fail(BAD, "body must be a JSON object")); return; }
                @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) parsed;
                body = m;
            }
            Map<String, Object> answer;
            synchronized (this) {
                User caller = token == null ? null : byToken.get(token);
                answer = switch (route) {
                    case "user/guest" -> guest(body);
                    case "editUser" -> editUser(caller, body);
                    case "stories/all" -> page(caller, q);
                    case "stories/time" -> caller == null ? fail(TOKEN, "token missing or expired") : page(caller, q);
                    case "stories/add" -> add(caller, body);
                    case "stories/like", "stories/dislike", "stories/delete", "stories/report" -> onId(route.substring(8), caller, q.get("id"));
                    case "stories/sensitive_word" -> ok(Map.of("sensitiveWord", new ArrayList<>(words)));
                    case "feedback/version" -> version(q);
                    case "constrllation/talk" -> homeAd();
                    default -> null;
                };
            }
            if (answer == null) send(ex, 404, fail(NOT_FOUND, "no such path: " + path));
            else send(ex, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- endpoints

    private Map<String, Object> guest(Map<String, Object> body) {
        String loginId = str(body.get("loginId"));
        if (loginId == null || loginId.isBlank()) return fail(BAD, "loginId is required");
        User u = byLogin.get(loginId);
        if (u == null) {
            u = new User(nextUserId++, loginId, UUID.randomUUID().toString().replace("-", ""));
            u.nickName = "Guest" + u.id;
            u.profilePhoto = "1";
            byLogin.put(loginId, u); byToken.put(u.token, u); users.put(u.id, u);
        }
        if (body.get("age") != null) u.age = str(body.get("age"));
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("role", 0);
        obj.put("token", u.token);
        obj.put("userResponse", userJson(u));
        return ok(obj);
    }

    private Map<String, Object> editUser(User caller, Map<String, Object> body) {
        if (caller == null) return fail(TOKEN, "token missing or expired");
        Object id = body.get("id");
        if (id != null && !String.valueOf(caller.id).equals(num(id))) return fail(BAD, "can only edit your own profile");
        if (body.containsKey("nickName")) {
            String n = str(body.get("nickName"));
            if (n == null || n.isBlank()) return fail(BAD, "nickName must not be empty");
            caller.nickName = n;
        }
        if (body.get("profilePhoto") != null) caller.profilePhoto = num(body.get("profilePhoto"));
        Map<String, Object> r = ok(null);
        r.put("object", userJson(caller));
        return r;
    }

    private Map<String, Object> page(User caller, Map<String, String> q) {
        int pageNum = Math.max(1, intOr(q.get("pageNum"), 1)), pageSize = Math.max(1, intOr(q.get("pageSize"), 100));
        List<Danmu> all = new ArrayList<>(danmus.values());
        Collections.reverse(all); // newest first
        List<Object> out = new ArrayList<>();
        long from = (long) (pageNum - 1) * pageSize;
        for (long i = from; i < Math.min(all.size(), from + pageSize); i++) out.add(danmuJson(all.get((int) i), caller));
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("pageNum", pageNum);
        obj.put("pageSize", pageSize);
        obj.put("total", all.size());
        obj.put("pageData", out);
        return ok(obj);
    }

    private Map<String, Object> add(User caller, Map<String, Object> body) {
        if (caller == null) return fail(TOKEN, "token missing or expired");
        String summary = str(body.get("summary"));
        if (summary == null || summary.isBlank()) return fail(BAD, "summary must not be empty");
        Map<String, Object> r = ok(null);
        r.put("object", danmuJson(store(caller, summary), caller));
        return r;
    }

    private Danmu store(User u, String summary) {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Danmu d = new Danmu(nextDanmuId++, u.id, summary, date);
        danmus.put(d.id, d);
        return d;
    }

    private Map<String, Object> onId(String action, User caller, String rawId) {
        if (caller == null) return fail(TOKEN, "token missing or expired");
        long id;
        try { id = Long.parseLong(rawId); } catch (RuntimeException e) { return fail(BAD, "id must be a number"); }
        Danmu d = danmus.get(id);
        if (d == null) return fail(NOT_FOUND, "no danmu with id " + id);
        switch (action) {
            case "like": if (!d.likers.add(caller.id)) { Map<String, Object> r = ok(null); r.put("message", "already liked"); return r; } break;
            case "dislike": d.likers.remove(caller.id); break;
            case "delete", "report": danmus.remove(id); break;
            default: return fail(NOT_FOUND, "no such action");
        }
        return ok(null);
    }

    private Map<String, Object> version(Map<String, String> q) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", 1);
        v.put("version", adSdkVersion);
        v.put("appPackage", q.getOrDefault("appPackage", "SDK"));
        v.put("type", intOr(q.get("type"), 9));
        v.put("video", 0);
        return ok(Map.of("response", v));
    }

    private Map<String, Object> homeAd() {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("cover", adCover == null ? "" : adCover);
        ad.put("background", adBackground == null ? "" : adBackground);
        ad.put("hasAd", adCover != null || adBackground != null);
        return ok(Map.of("response", List.of(ad)));
    }

    // ---------------------------------------------------------------- shapes

    private static Map<String, Object> userJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id); m.put("nickName", u.nickName); m.put("profilePhoto", u.profilePhoto);
        return m;
    }

    private Map<String, Object> danmuJson(Danmu d, User caller) {
        User author = users.get(d.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("summary", d.summary);
        m.put("userId", d.userId);
        m.put("likes", (long) d.likers.size());
        m.put("createDate", d.createDate);
        m.put("nickName", author == null ? "" : author.nickName);
        m.put("profileImages", author == null ? "1" : author.profilePhoto);
        m.put("myLike", caller != null && d.likers.contains(caller.id) ? 1 : 0);
        return m;
    }

    private static Map<String, Object> ok(Object object) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true); m.put("message", "ok"); m.put("code", OK);
        if (object != null) m.put("object", object);
        return m;
    }

    private static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false); m.put("message", message); m.put("code", code);
        return m;
    }

    // ---------------------------------------------------------------- helpers

    private static void send(HttpExchange ex, int status, Object json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            m.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static int intOr(String s, int dflt) {
        try { return s == null ? dflt : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    private static String str(Object o) { return o == null ? null : o instanceof Double ? num(o) : o.toString(); }

    /** Numbers arrive as Double (Gson writes Long 5 as 5): render integral values without ".0". */
    private static String num(Object o) {
        if (o instanceof Double d && d == Math.rint(d) && !d.isInfinite()) return String.valueOf(d.longValue());
        return String.valueOf(o);
    }
}
