// Stand-in for the app's own server, which can't be had. A plain HTTP server on 127.0.0.1 (port 0)
// that tests and the start command run. It reads the requests as the app sends them and answers
// from the state that it keeps (users, config, other parts' state) and from the request.
//
// Modules: POST <base>/api/<path>?sign=S with the form field data = Base64(AES/ECB/PKCS5(json,
// MD5(signKey of path))), and S = md5hex(SIGN_PREFIX + md5hex(data) + SIGN_SUFFIX) (see
// app.server.SignedServerRequest and ad.AdLog). The json holds the device fields and
// "modules": {name: postData}. The answer is {"errno":0,"msg":"","modules":{name: answer}}, each
// answer made by the handler in MODULES for that name; a name with no handler is logged and left
// out (the app's modules take a missing answer as a failure). Other parts add theirs with
// StandInServer.MODULES.put(name, handler).
// Statistics: GET <base>/stat?type=..&action=..&...; each query is kept in `stats`.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {
    /** Answers one module: gets the server, the request's device fields and the module's post. */
    public interface ModuleHandler {
        Object answer(StandInServer server, JSONObject request, JSONObject post) throws Exception;
    }

    /** Module name -> handler. */
    public static final Map<String, ModuleHandler> MODULES = new ConcurrentHashMap<>();

    /** Endpoint path -> the key the app's request signs and encrypts with (serverapi.*). */
    public static final Map<String, String> SIGN_KEYS = new ConcurrentHashMap<>();

    static final String SIGN_PREFIX = "SIGN_PREFIX_PLACEHOLDER";
    static final String SIGN_SUFFIX = "SIGN_SUFFIX_PLACEHOLDER";

    static {
        SIGN_KEYS.put("talk", "talk_with_server");
        SIGN_KEYS.put("mission", "mission");
        SIGN_KEYS.put("idiom", "idiom");
        MODULES.put("getVisitorInfo", new ModuleHandler() {
            @Override
            public JSONObject answer(StandInServer server, JSONObject request, JSONObject post) throws Exception {
                String mid = post.optString("mid", request.optString("mid"));
                if (mid.isEmpty()) {
                    return error(1, "mid missing");
                }
                JSONObject user = server.visitor(mid);
                return ok(new JSONObject().put("id", user.getInt("id"))
                        .put("nickname", user.getString("nickname")).put("logo", user.getString("logo")));
            }
        });
        SpeedTestModules.register();
        LotteryModules.register();
        TaskModules.register();
        StoreModules.register();
        WalletModules.register();
        AdModules.register();
        CpmLimitModules.register();
        // The app stores the whole module answer as its common config.
        MODULES.put("commonConfig", new ModuleHandler() {
            @Override
            public JSONObject answer(StandInServer server, JSONObject request, JSONObject post) throws Exception {
                synchronized (server.config) {
                    return new JSONObject(server.config.toString());
                }
            }
        });
        // The new ad system's settings (adsync.AdConfigSyncTask), as kept in state "ad.adSystemConfig".
        MODULES.put("adSystemConfig", (server, request, post) -> {
            Object kept = server.state.get("ad.adSystemConfig");
            return ok(kept == null ? new JSONObject() : new JSONObject(kept.toString()));
        });
        // The repeat-install settings (app.quaridor.RepeatConfigTask reads the answer's own keys), as kept
        // in state "quaridor.config".
        MODULES.put("quariDorConfig", (server, request, post) -> {
            Object kept = server.state.get("quaridor.config");
            return kept == null ? new JSONObject() : new JSONObject(kept.toString());
        });
        // The "necessary apps" list (applist.NetworkSource), as kept in state "necessary.apps" (a JSON array of
        // {packagename, app_name, app_icon, down_url}).
        MODULES.put("necessaryApps", (server, request, post) -> {
            Object kept = server.state.get("necessary.apps");
            return ok(new org.json.JSONArray(kept == null ? "[]" : kept.toString()));
        });
        // The keep-alive switches (daemon.DaemonConfig keeps each key as a boolean), as kept in state
        // "daemon.config"; first the app's own defaults (only native_daemon on).
        MODULES.put("daemonConfig", (server, request, post) -> {
            Object kept = server.state.get("daemon.config");
            if (kept != null) return new JSONObject(kept.toString());
            JSONObject switches = new JSONObject().put("native_daemon", true);
            for (String name : new String[]{"silence_music", "set_wallpaper", "strengthen_monitoring_lock_screen",
                    "job_schedule", "dual_process_daemon", "dual_process_daemon_v3", "account_sync"}) {
                switches.put(name, false);
            }
            return switches;
        });
        // The anti-cheating lists (com.talrobex.welvinex.cheating: which of the flags "sim", "usb", "root",
        // "accessibility", "xxqg", "yszc", "feedback" block ads out of the app, in it and on the lock screen),
        // as kept in state "cheating.config"; first none, so that a normal device gets its ads.
        MODULES.put("antiCheatingConfig", (server, request, post) -> {
            Object kept = server.state.get("cheating.config");
            return new JSONObject(kept != null ? kept.toString() : "{\"out\":[],\"in\":[],\"lock\":[]}");
        });
        // Crash logs (crash.CrashLogSender) are kept in state "crash.logs", newest last.
        MODULES.put("crashReport", (server, request, post) -> {
            String log = post.optString("log");
            if (log.isEmpty()) {
                return error(1, "log missing");
            }
            server.state.computeIfAbsent("crash.logs", k -> new CopyOnWriteArrayList<String>());
            ((List<String>) server.state.get("crash.logs")).add(log);
            return ok(new JSONObject());
        });
    }

    /** Users by id: id, mid, nickname, logo, from and the balances other parts keep. */
    public final Map<Integer, JSONObject> users = new ConcurrentHashMap<>();
    /** The common config answered to "commonConfig". */
    public final JSONObject config = new JSONObject();
    /** State of other parts' modules, under names they choose. */
    public final Map<String, Object> state = new ConcurrentHashMap<>();
    /** The statistics received, one query map each. */
    public final List<Map<String, String>> stats = new CopyOnWriteArrayList<>();
    /** The module names received, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    private final HttpServer http;
    private int nextUserId = 10001;

    private StandInServer(HttpServer http) {
        this.http = http;
        try {
            config.put("premium_cent", 0);
        } catch (Exception ignored) {
        }
    }

    public static StandInServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final StandInServer server = new StandInServer(http);
        http.createContext("/api/", exchange -> server.serveModules(exchange));
        http.createContext("/stat", exchange -> server.serveStat(exchange));
        http.createContext("/page/", StoreModules::servePage);
        http.createContext("/service/", StoreModules::servePage);
        http.createContext("/speedtest/", exchange -> SpeedTestModules.serve(server, exchange));
        http.createContext("/update", exchange -> FunctionModules.serveUpdate(server, exchange));
        http.createContext("/download/", exchange -> DownloadModules.serve(server, exchange));
        http.start();
        return server;
    }

    /** What the app's setting (apiBase / SERVER_API_BASE) is set to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The user of this device id, made on its first visit. */
    public synchronized JSONObject visitor(String mid) throws Exception {
        for (JSONObject user : users.values()) {
            if (mid.equals(user.optString("mid"))) {
                return user;
            }
        }
        int id = nextUserId++;
        JSONObject user = new JSONObject().put("id", id).put("mid", mid).put("nickname", "Visitor " + id)
                .put("logo", "").put("from", 1);
        users.put(id, user);
        return user;
    }

    public static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("errno", 0).put("msg", "").put("data", data);
    }

    public static JSONObject error(int errno, String msg) throws Exception {
        return new JSONObject().put("errno", errno).put("msg", msg);
    }

    private void serveModules(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            String key = SIGN_KEYS.get(path);
            Map<String, String> form = parseQuery(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String data = form.get("data");
            if (key == null || data == null) {
                send(exchange, 404, "text/plain", "no such endpoint");
                return;
            }
            if (!md5Hex(SIGN_PREFIX + md5Hex(data) + SIGN_SUFFIX).equals(query.get("sign"))) {
                send(exchange, 200, "application/json", error(403, "bad sign").toString());
                return;
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(key.getBytes(StandardCharsets.UTF_8)), "AES"));
            JSONObject request = new JSONObject(new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8));
            JSONObject posts = request.optJSONObject("modules");
            JSONObject answers = new JSONObject();
            if (posts != null) {
                for (Iterator<String> it = posts.keys(); it.hasNext(); ) {
                    String name = it.next();
                    received.add(name);
                    ModuleHandler handler = MODULES.get(name);
                    JSONObject post = posts.optJSONObject(name);
                    if (handler == null) {
                        // Left out of the answer: the module gets no data, which its parser takes as a failure.
                        System.out.println("[standin] no module " + name);
                        continue;
                    }
                    answers.put(name, handler.answer(this, request, post == null ? new JSONObject() : post));
                }
            }
            JSONObject body = new JSONObject().put("errno", 0).put("msg", "").put("modules", answers);
            send(exchange, 200, "application/json", body.toString());
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private void serveStat(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if (query.get("type") == null && query.get("mid") == null) {
            send(exchange, 400, "text/plain", "no statistic");
            return;
        }
        stats.add(query);
        send(exchange, 200, "text/plain", "ok");
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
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

    private static byte[] md5(byte[] data) throws Exception {
        return MessageDigest.getInstance("MD5").digest(data);
    }

    private static String md5Hex(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : md5(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
