/*
 * Sends a finished speed test's results to the server and shows any text it returns on the result
 * screen. buildPostData turns the result data into the request body, and onResult writes the
 * reply's "data" string into the activity's description view, making it visible only when that
 * string is non-empty.
 */
package speedtest;

import android.text.TextUtils;
import android.view.View;

import com.talrobex.function.speed.BaseSpeedTestResultActivity;
import com.talrobex.function.speed.data.SpeedTestResultData;

import org.json.JSONException;
import org.json.JSONObject;

import network.NetworkUtils;
import app.server.DefaultServerModule;
import logging.Logger;

public final class SpeedResultReporter extends DefaultServerModule {
    public final BaseSpeedTestResultActivity activity;
    public final SpeedTestResultData data;

    public SpeedResultReporter(BaseSpeedTestResultActivity activity, SpeedTestResultData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final String getModuleName() {
        return "IosNetWorkSpeedPointIn";
    }

    @Override
    public final boolean onResult(boolean success, JSONObject resultData) {
        Logger.log("speed_test", success + ", " + resultData);
        // A failed call or a missing body leaves the description view unchanged.
        if (success && resultData != null) {
            String desc = resultData.optString("data", "");
            if (!TextUtils.isEmpty(desc)) {
                this.activity.netSpeedDescText.setText(desc);
                this.activity.netSpeedDescText.setVisibility(View.VISIBLE);
            }

        }

        // Returns true whether or not the call succeeded.
        return true;
    }

    @Override
    public final JSONObject buildPostData() {
        JSONObject json = new JSONObject();

        try {
            json.put("ip", this.data.ip);
            json.put("operatorType", this.data.networkType);
            json.put("operatorName", this.data.provider);
            // Sends "wifi" on Wi-Fi, otherwise the network type NetworkUtils reports.
            json.put("cellularType", NetworkUtils.isWifi() ? "wifi" : NetworkUtils.getNetworkType());
            json.put("province", this.data.province);
            json.put("city", this.data.city);
            json.put("ping", this.data.pingLatency);
            json.put("ostRate", this.data.pingLossPercent);
            json.put("shake", this.data.pingJitter);
            json.put("downloadSpeed", this.data.downloadBytesPerSecond);
            // Byte counts become mebibytes as doubles, e.g. 5,242,880 bytes gives 5.0.
            json.put("downloadSize", ((double) this.data.downloadBytes) / 1024.0D / 1024.0D);
            json.put("uploadSpeed", this.data.uploadBytesPerSecond);
            json.put("uploadSize", ((double) this.data.uploadBytes) / 1024.0D / 1024.0D);
        } catch (JSONException e) {
        }

        // If a put throws, fields added before it are still sent and later ones are left out.
        return json;
    }
}
