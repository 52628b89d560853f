// Stand-in for the app's own server, download part (see StandInServer): GET <base>/download/<name> serves the
// bytes kept in state "download:<name>", honouring a "Range: bytes=N-" header (206 with the rest) as the APK
// download queue (download2.DownloadManager2) sends it to resume, in 8 KB pieces with a short pause between them
// so that a download lasts long enough to be paused. Each request's Range header (or "") is added to
// state "download.ranges".
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class DownloadModules {
    private DownloadModules() {
    }

    @SuppressWarnings("unchecked")
    static void serve(StandInServer server, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/download/".length());
        byte[] body = (byte[]) server.state.get("download:" + name);
        String range = exchange.getRequestHeaders().getFirst("Range");
        ((List<String>) server.state.computeIfAbsent("download.ranges", k -> new CopyOnWriteArrayList<String>()))
                .add(range == null ? "" : range);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        }
        if (from >= body.length && from > 0) {
            exchange.sendResponseHeaders(416, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = from; i < body.length; i += 8192) {
                out.write(body, i, Math.min(8192, body.length - i));
                out.flush();
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException ignored) {
            // the app stopped reading (paused)
        }
    }
}
