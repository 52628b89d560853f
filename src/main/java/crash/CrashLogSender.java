package crash;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;

import app.server.DefaultServerModule;
import app.server.ServerHttpClient;

/** Sends a crash log to the app's server (module crashReport); a failed send throws. */
public final class CrashLogSender {
    public void upload(Context context, String content) throws IOException {
        JSONObject answer = ServerHttpClient.postDefault(Collections.singletonList(new DefaultServerModule() {
            @Override
            public String getModuleName() {
                return "crashReport";
            }

            @Override
            public JSONObject buildPostData() {
                try {
                    return new JSONObject().put("log", content).put("package", context.getPackageName());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }));
        JSONObject module = answer == null ? null : answer.optJSONObject("crashReport");
        if (module == null || module.optInt("errno", -1) != 0) {
            throw new IOException("crash log not taken: " + module);
        }
    }
}
