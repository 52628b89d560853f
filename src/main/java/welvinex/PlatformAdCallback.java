/*
 * Builds and handles the platformAd request for a DeviceRegistrar. The body carries the user id.
 * The reply's data section gives the block list, which may be combined with the stored config's
 * "l" source. The merge is stored on the registrar and then applied to WelviNexManager on its
 * executor.
 */
package welvinex;

import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import app.server.DefaultServerModule;
import logging.Logger;

public final class PlatformAdCallback extends DefaultServerModule {
    public final DeviceRegistrar owner;

    @Override
    public final boolean onResult(boolean z, JSONObject jSONObject) {
        Logger.debug("WelviNexManager", "platformAd", Boolean.valueOf(z), jSONObject);
        // Failed or empty replies change nothing.
        if (z && jSONObject != null) {
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            if (optJSONObject != null) {
                int optInt = optJSONObject.optInt("match_type");
                WelviNexSource welviNexSource = null;
                // optInt returns 0 when match_type is absent, so a missing field also pulls in the
                // stored config's "l" source when a config exists.
                if (optInt == 0) {
                    ShieldConfig config = WelviNexManager.INSTANCE.config;
                    if (config != null) {
                        welviNexSource = config.getSource("l");
                        Logger.debug("WelviNexManager", "platformAd", "match_type:", welviNexSource);
                    }
                }
                // merge skips null arguments and zero values. For example, a null config source
                // with block_ad ["ks"] gives {4}.
                this.owner.source = WelviNexSource.merge(welviNexSource, ShieldConfig.parseSources(optJSONObject.optJSONArray("block_ad")));
                WelviNexManager adManager = WelviNexManager.INSTANCE;
                WelviNexSource welviNexSource2 = this.owner.source;
                ShieldRefreshTask refreshTask = new ShieldRefreshTask(adManager, welviNexSource2);
                try {
                    // The refresh runs on the manager's executor. If that executor rejects it, the
                    // trace is printed and this update is dropped.
                    adManager.executor.execute(refreshTask);
                } catch (RejectedExecutionException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    public final JSONObject buildPostData() {
        // With no provider the body is an empty object, with no user_id key.
        if (this.owner.userIdProvider != null) {
            JSONObject jSONObject = new JSONObject();
            String userId = this.owner.userIdProvider.apply(null);
            // A null id is logged and sent as an empty string.
            if (userId == null) {
                Logger.e("WelviNexManager", "user_id is null");
                userId = "";
            }
            try {
                jSONObject.put("user_id", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jSONObject;
        }
        return new JSONObject();
    }

    @Override
    public final String getModuleName() {
        return "platformAd";
    }

    public PlatformAdCallback(DeviceRegistrar deviceRegistrar) {
        this.owner = deviceRegistrar;
    }
}
