/*
 * Gives modules an empty post body and an onResult that returns false, so subclasses need only
 * supply a module name.
 */
package app.server;

import org.json.JSONObject;

/**
 * 提供接口的默认实现
 */
public abstract class DefaultServerModule implements ServerModule {
    @Override
    public boolean onResult(boolean success, JSONObject jsonObject) {
        return false;
    }

    @Override
    public JSONObject buildPostData() {
        return new JSONObject();
    }
}
