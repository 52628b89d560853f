/*
 * Routes Umeng notification clicks to the shared PushAliasManager.pushListener. Each action first
 * calls onNotificationClick, then the listener method matching the action, passing the message
 * extras as JSON. With no listener, launchApp, openUrl and openActivity do nothing.
 * dealWithCustomAction still falls through to the SDK handling.
 */
package app.push;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pushcallback.PushActionListener;

public final class NotificationClickHandler extends UmengNotificationClickHandler {

    @Override
    public void launchApp(Context context, UMessage msg) {
        PushActionListener pushListener = PushAliasManager.pushListener;
        if (null != pushListener) {
            pushListener.onNotificationClick();
            pushListener.launchApp(extraToJson(msg));
        }
    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        PushActionListener pushListener = PushAliasManager.pushListener;
        if (null != pushListener) {
            pushListener.onNotificationClick();
            pushListener.openUrl(msg.url, extraToJson(msg));
        }
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        PushActionListener pushListener = PushAliasManager.pushListener;
        if (null != pushListener) {
            pushListener.onNotificationClick();
            pushListener.openActivity(msg.activity, extraToJson(msg));
        }
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        PushActionListener pushListener = PushAliasManager.pushListener;
        if (null != pushListener) {
            pushListener.onNotificationClick();
        }
        // The super call runs whether or not a listener exists.
        super.dealWithCustomAction(context, msg);
    }

    /**
     * Copies each extra entry into a JSONObject. A null map yields an empty object, and an entry
     * that throws JSONException is logged and skipped.
     */
    public JSONObject extraToJson(UMessage msg) {
        Map<String, String> extra = msg.extra;
        JSONObject extraJSON = new JSONObject();
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                try {
                    extraJSON.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return extraJSON;
    }
}
