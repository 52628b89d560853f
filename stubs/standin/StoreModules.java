// Stand-in for the app server's parts that the store-channel screens and the in-app browser use,
// which can't be had: the module "walkLean" (the walking tips of the learn tab: an array of
// {title, describe, icon, url}) and the web pages that serverapi.PageUrls names (user agreement,
// privacy policy, feedback form), served as plain pages. Tips have no picture (icon "") and their
// video urls point at paths the stand-in does not serve.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class StoreModules {
    static final String[][] TIPS = {
            {"正确的走路姿势", "抬头挺胸，目视前方，手臂自然摆动"},
            {"快走的节奏", "每分钟100到120步，微微出汗为宜"},
            {"走路前后的拉伸", "拉伸小腿和大腿，减少肌肉酸痛"},
    };

    private StoreModules() {
    }

    static void register() {
        StandInServer.MODULES.put("walkLean", (server, request, post) -> {
            JSONArray tips = new JSONArray();
            for (int i = 0; i < TIPS.length; i++) {
                tips.put(new JSONObject().put("title", TIPS[i][0]).put("describe", TIPS[i][1]).put("icon", "")
                        .put("url", server.baseUrl() + "/page/walk_" + (i + 1) + ".mp4"));
            }
            return tips;
        });
    }

    /** The plain pages: agreement, privacy policy and the feedback form; anything else is 404. */
    static void servePage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String title;
        switch (path) {
            case "/page/agreement.html":
                title = "用户协议";
                break;
            case "/page/privacy.html":
                title = "隐私政策";
                break;
            case "/service/wap.html":
                title = "意见反馈";
                break;
            default:
                title = null;
        }
        byte[] body = (title == null ? "not found"
                : "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + title + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", title == null ? "text/plain" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(title == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
