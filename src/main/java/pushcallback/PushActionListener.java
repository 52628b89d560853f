package pushcallback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talrobex.motionpro.business.web.BrowserActivity;

import org.json.JSONObject;

import analytics.StatManager;
import logging.Logger;

/**
 * What a tapped push notification does (app.push.NotificationClickHandler): open the app, a web
 * page in the in-app browser, or one of the app's screens by class name. The push start sets it
 * as PushAliasManager.pushListener.
 */
public class PushActionListener {
    /** The package whose notifications this listener handles. */
    public final Object packageName;
    public final Context context;

    public PushActionListener(Context context) {
        this.context = context.getApplicationContext();
        this.packageName = context.getPackageName();
    }

    public void onNotificationClick() {
        StatManager.getInstance().onEvent("push", "umeng_click");
    }

    public void launchApp(JSONObject extra) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) start(intent, extra);
    }

    public void openUrl(String url, JSONObject extra) {
        if (TextUtils.isEmpty(url)) return;
        start(BrowserActivity.newIntent(url), extra);
    }

    public void openActivity(String activity, JSONObject extra) {
        if (TextUtils.isEmpty(activity)) return;
        start(new Intent().setClassName(context, activity), extra);
    }

    private void start(Intent intent, JSONObject extra) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extra != null) {
            for (java.util.Iterator<String> it = extra.keys(); it.hasNext(); ) {
                String key = it.next();
                intent.putExtra(key, extra.optString(key));
            }
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error("UmengPush", e);
        }
    }
}
