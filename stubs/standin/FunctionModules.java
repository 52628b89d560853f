// Stand-in for the app's own server, update part (see StandInServer). GET <base>/update?appver=..&channel=..
// answers {"errno":0,"update":bool,"data":{...}} as app.update.UpdateChecker reads it: an update only when
// the version kept in state "update.version" is above the app's appver, and, when state "update.channel"
// names a channel, only to that channel. The APK bytes kept in state "update.apk" are served at
// <base>/update/app.apk.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class FunctionModules {
    private FunctionModules() {
    }

    static void serveUpdate(StandInServer server, HttpExchange exchange) throws IOException {
        byte[] body;
        int code = 200;
        try {
            if (exchange.getRequestURI().getPath().endsWith(".apk")) {
                body = (byte[]) server.state.get("update.apk");
                if (body == null) {
                    body = new byte[0];
                    code = 404;
                }
            } else {
                int appVer = 0;
                String channel = "";
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null) {
                    for (String pair : query.split("&")) {
                        if (pair.startsWith("appver=")) {
                            appVer = Integer.parseInt(java.net.URLDecoder.decode(pair.substring(7), "UTF-8"));
                        } else if (pair.startsWith("channel=")) {
                            channel = java.net.URLDecoder.decode(pair.substring(8), "UTF-8");
                        }
                    }
                }
                Object version = server.state.get("update.version");
                Object releaseChannel = server.state.get("update.channel");
                boolean update = version != null && (Integer) version > appVer
                        && (releaseChannel == null || releaseChannel.equals(channel));
                JSONObject answer = new JSONObject().put("errno", 0).put("update", update);
                if (update) {
                    byte[] apk = (byte[]) server.state.get("update.apk");
                    answer.put("data", new JSONObject()
                            .put("new_appver", String.valueOf(version))
                            .put("new_appver_str", String.valueOf(server.state.getOrDefault("update.versionName", version)))
                            .put("down_url", server.baseUrl() + "/update/app.apk")
                            .put("apk_size_byte", apk == null ? 0 : apk.length)
                            .put("must_update", "0")
                            .put("info", new JSONArray().put(String.valueOf(server.state.getOrDefault("update.log", "")))));
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            code = 500;
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
