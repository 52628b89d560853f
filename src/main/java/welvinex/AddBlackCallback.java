/*
 * Server module that reports a blocked source for a user under the module name addBlack. It posts
 * the block name, the device mid2 and the user id. The reply is only logged.
 */
package welvinex;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AppGlobals;
import app.server.DefaultServerModule;
import logging.Logger;

public final class AddBlackCallback extends DefaultServerModule {
    public final String block;
    public final String userId;

    @Override
    public final JSONObject buildPostData() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("block", this.block);
            jSONObject.put("mid2", AppGlobals.deviceInfo.getMid2());
            jSONObject.put("user_id", this.userId);
        } catch (JSONException e) {
        }
        return jSONObject;
    }

    @Override
    public final boolean onResult(boolean z, JSONObject jSONObject) {
        Logger.debug("WelviNexManager", "addBlack", Boolean.valueOf(z), jSONObject);
        // Always false, so the reply never counts as accepted.
        return false;
    }

    @Override
    public final String getModuleName() {
        return "addBlack";
    }

    public AddBlackCallback(String block, String userId) {
        this.userId = userId;
        this.block = block;
    }
}
