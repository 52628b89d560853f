// Stand-in for the app's own server, speed test part (see StandInServer), for app.netprobe.NetworkProbe:
// <base>/speedtest/info names the client (its address; the stand-in knows no place),
// <base>/speedtest/download sends SPEED_DOWNLOAD_BYTES, <base>/speedtest/upload takes the body and keeps
// its size in state "speedUploadBytes". Module "IosNetWorkSpeedPointIn" (the result's report) keeps each
// post in state "speedReports" and answers a description as data.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SpeedTestModules {
    /** Bytes served by the speed test's download. */
    public static final int SPEED_DOWNLOAD_BYTES = 8 << 20;

    private SpeedTestModules() {
    }

    @SuppressWarnings("unchecked")
    static void register() {
        StandInServer.MODULES.put("IosNetWorkSpeedPointIn", (server, request, post) -> {
            ((List<JSONObject>) server.state.computeIfAbsent("speedReports", k -> new CopyOnWriteArrayList<JSONObject>()))
                    .add(post);
            return StandInServer.ok(String.format(Locale.ROOT, "下载%.2fMB/s，上传%.2fMB/s，延迟%.0fms",
                    post.optDouble("downloadSpeed") / 1048576, post.optDouble("uploadSpeed") / 1048576,
                    post.optDouble("ping")));
        });
    }

    static void serve(StandInServer server, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/speedtest/info")) {
                send(exchange, 200, new JSONObject()
                        .put("ip", exchange.getRemoteAddress().getAddress().getHostAddress())
                        .put("province", "本机").put("city", "").toString());
            } else if (path.equals("/speedtest/download")) {
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, SPEED_DOWNLOAD_BYTES);
                try (OutputStream out = exchange.getResponseBody()) {
                    byte[] chunk = new byte[64 * 1024];
                    for (int sent = 0; sent < SPEED_DOWNLOAD_BYTES; sent += chunk.length) {
                        out.write(chunk);
                    }
                }
            } else if (path.equals("/speedtest/upload")) {
                long size = 0;
                InputStream in = exchange.getRequestBody();
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    size += n;
                }
                server.state.put("speedUploadBytes", size);
                send(exchange, 200, new JSONObject().put("bytes", size).toString());
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
