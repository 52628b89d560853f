/*
 * Runs a blocking module post in run() and then hands each module its part of the reply on the UI
 * thread. wholeResult is always false here, so each module gets the sub-object named by its module
 * name.
 */
package app.server;

import java.util.List;

import app.concurrent.UiThreads;
import org.json.JSONObject;

public final class ModuleCallbackTask implements Runnable {
    public final Object tag;
    public final BaseServerRequest request;
    public final List modules;
    public final boolean wholeResult;

    public ModuleCallbackTask(Object tag, BaseServerRequest request, List modules) {
        this.tag = tag;
        this.request = request;
        this.modules = modules;
        wholeResult = false;
    }

    @Override
    public final void run() {
        final JSONObject result = ServerHttpClient.postModules(tag, request, modules, wholeResult);
        if (modules != null) {
            UiThreads.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    for (ServerModule serverModule : (List<ServerModule>) modules) {
                        JSONObject data;
                        if (wholeResult) {
                            data = result;
                        } else {
                            // On failure every module gets success false and null data; on success
                            // a module with no matching key gets null data with success true.
                            data = (result != null) ? result.optJSONObject(serverModule.getModuleName()) : null;
                        }
                        serverModule.onResult(result !=null, data);
                    }
                }
            });
        }
    }
}
