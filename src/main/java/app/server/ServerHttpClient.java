/*
 * Sends module uploads over one lazily created OkHttp client whose dispatcher runs on the
 * framework thread pool. postModules makes the blocking call and unpacks the reply;
 * postAndDispatch and postModule wrap it, optionally feeding each module its slice, and postAsync
 * moves the work into a ModuleCallbackTask. Requests carry the caller's tag so that cancelAll can
 * cancel both queued and running calls.
 */
package app.server;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.concurrent.ThreadPools;
import app.concurrent.UiThreads;
import logging.Logger;
import app.sdk.SdkHelper;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public final class ServerHttpClient {
    public static OkHttpClient httpClient;

    public static JSONObject postDefault(List list) {
        // Posts with SdkHelper.secondaryHelper and no tag, and returns the modules object of the
        // reply.
        return postModules(null, SdkHelper.secondaryHelper, list, false);
    }

    public static void cancelAll(Object tag) {
        OkHttpClient client = getClient();
        // The client is fetched before the null check, so even a rejected call creates it.
        if (tag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call2 : client.dispatcher().runningCalls()) {
            if (tag.equals(call2.request().tag())) {
                call2.cancel();
            }
        }
    }

    public static OkHttpClient getClient() {
        if (httpClient == null) {
            synchronized (ServerHttpClient.class) {
                // Checked again under the class lock so that concurrent first callers build only
                // one client.
                if (httpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.dispatcher(new Dispatcher(ThreadPools.getFrameworkPool()));
                    httpClient = builder.build();
                }
            }
        }
        OkHttpClient client = httpClient;
        return client;
    }

    @SuppressLint({"DefaultLocale"})
    public static JSONObject postModules(Object tag, BaseServerRequest request, List<ServerModule> moduleList, boolean wholeResult) {
        if (SdkHelper.isEmptyCollection(moduleList)) {
            Logger.info("TalkWithServer", "shit, module list is empty");
            return null;
        } else if (request == null || !request.isValid()) {
            Logger.info("TalkWithServer", "shit, server param not valid.");
            return null;
        } else {
            Request httpReq = request.buildRequest(tag, moduleList);
            if (httpReq == null) {
                Logger.info("TalkWithServer", "shit, build request failed.");
                return null;
            }
            try {
                Response response = getClient().newCall(httpReq).execute();
                String body = response.body().string();
                if (response.isSuccessful() && !TextUtils.isEmpty(body)) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // A missing errno defaults to -1, so a reply must carry errno 0 explicitly
                        // to count as success.
                        boolean success = jsonObject.optInt("errno", -1) == 0;
                        Logger.debug("TalkWithServer", String.format("success to get result from %s, errno=%d, msg=%s", request.getName(), Integer.valueOf(jsonObject.optInt("errno", -1)), jsonObject.optString("msg")));
                        if (success) {
                            if (wholeResult) {
                                return jsonObject;
                            }
                            // reset runs only on the per-module path; with wholeResult the method
                            // returns before reaching it.
                            request.reset();
                            return jsonObject.optJSONObject("modules");
                        }
                    } catch (Throwable parseError) {
                        Logger.info("TalkWithServer", "shit, convert response body to JsonObject failed after get response");
                    }
                } else {
                    Logger.info("TalkWithServer", String.format("shit, failed to get result from %s, because of net", request.getName()));
                }
                return null;
            } catch (Throwable httpError) {
                Logger.logException("TalkWithServer", String.format("shit, failed to get result from %s, because of local http exception", request.getName()), httpError);
                return null;
            }
        }
    }

    public static JSONObject postModule(Object tag, BaseServerRequest request, ServerModule serverModule) {
        if (request == null || !request.isValid()) {
            throw new IllegalArgumentException("server is null or invalid.");
        }
        // postModule passes dispatch as false, so the module's onResult is not called and the
        // caller reads the result itself.
        List arrayList = new ArrayList(6);
        Collections.addAll(arrayList, new ServerModule[]{serverModule});
        return postAndDispatch(tag, request, false, arrayList);
    }

    public static JSONObject postAndDispatch(Object tag, BaseServerRequest request, boolean dispatch, List<ServerModule> list) {
        JSONObject result = postModules(tag, request, list, false);
        // Each module gets the sub-object under its own name, and success means only that the post
        // returned non-null.
        if (dispatch && list != null) {
            for (ServerModule serverModule : list) {
                JSONObject moduleData = null;
                boolean success = result != null;
                if (result != null) {
                    moduleData = result.optJSONObject(serverModule.getModuleName());
                }
                serverModule.onResult(success, moduleData);
            }
        }
        return result;
    }

    public static void postAsync(Object tag, BaseServerRequest request, ServerModule serverModule) {
        List arrayList = new ArrayList(1);
        arrayList.add(serverModule);
        // The task posts when it runs and then calls onResult through UiThreads.runOnUiThread.
        UiThreads.execute2(new ModuleCallbackTask(tag, request, arrayList));
    }
}
