package serverapi;

import org.json.JSONObject;

import app.core.AppGlobals;
import app.server.SignedServerRequest;

/**
 * A signed endpoint of the app's server at {@code <base>/api/<path>}; it follows
 * {@link ServerApi#setBaseUrl}. Every post names the product it comes from.
 */
public abstract class AppServerRequest extends SignedServerRequest {
    public final String path;

    protected AppServerRequest(String path, String signKey) {
        super(ServerApi.template(path), signKey);
        this.path = path;
        ServerApi.requests.add(this);
    }

    @Override
    public void fillPostData(JSONObject baseObject) {
        try {
            baseObject.put("product", AppGlobals.appInfo.productId);
        } catch (Exception ignored) {
        }
    }
}
