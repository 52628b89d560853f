/*
 * Builds a POST request whose form field data holds the encrypted JSON of the base device info, a
 * timestamp, subclass fields and each module's post data. The URL carries a signature derived from
 * the encoded data between a prefix and a suffix, inserted into the template with String.format;
 * isValid also requires the key, prefix and suffix to be non-empty.
 */
package app.server;

import android.text.TextUtils;

import java.util.List;

import ad.AdLog;
import logging.Logger;
import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;

public abstract class SignedServerRequest extends BaseServerRequest{
    public String signKey;
    public String signPrefix;
    public String signSuffix;

    public SignedServerRequest(String urlTemplate, String signKey) {
        super(urlTemplate);
        this.signKey = signKey;
        this.signPrefix = "SIGN_PREFIX_PLACEHOLDER";
        this.signSuffix = "SIGN_SUFFIX_PLACEHOLDER";
    }

    @Override
    public final Request buildRequest(Object tag, List<ServerModule> moduleList) {
        JSONObject baseObject = null;
        try {
            baseObject = buildBaseObject();
            if (baseObject != null) {
                // t is the send time in milliseconds, added to the fresh copy so the cached base
                // stays unchanged.
                baseObject.put("t", System.currentTimeMillis());
            }
        } catch (Throwable throwable) {
            Logger.logException("TalkWithServer", "build base object failed", throwable);
            baseObject = null;
        }
        if (baseObject == null) {
            return null;
        }

        try {
            // Subclass fields go in before modules, so a subclass key named modules would be
            // replaced below.
            fillPostData(baseObject);
            JSONObject modules = new JSONObject();
            for (ServerModule module : moduleList) {
                // Modules with an empty name or null data are logged and skipped rather than
                // failing the request; a repeated name replaces the earlier entry.
                if (!TextUtils.isEmpty(module.getModuleName())) {
                    JSONObject data = module.buildPostData();
                    if (data != null) {
                        modules.put(module.getModuleName(), data);
                        Logger.debug("TalkWithServer", module.getModuleName(), data.toString(2));
                    } else {
                        Logger.warn("TalkWithServer", String.format("shit, module %s post null object", module.getModuleName()));
                    }
                } else {
                    Logger.warn("TalkWithServer", String.format("shit, module %s got empty moduleName", module.getClass().getSimpleName()));
                }
            }
            baseObject.put("modules", modules);
        } catch (Throwable throwable) {
            Logger.error("TalkWithServer", "shit, construct post data failed, module list: " + moduleList.toString(), throwable);
            return null;
        }

        String rawData = baseObject.toString();
        Logger.verbose("TalkWithServer", rawData);
        // The JSON is encrypted with signKey and then encoded before it goes into the form body.
        String data = AdLog.encode(AdLog.encrypt(rawData, signKey));
        FormBody body = new FormBody.Builder().add("data", data).build();
        // The signature digests the encoded data, wraps that digest in prefix and suffix, and
        // digests the result again.
        String sign = AdLog.digest(signPrefix + AdLog.digest(data) + signSuffix);
        // The template receives the signature as its first format argument.
        String url = String.format(urlTemplate, sign);
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (tag != null) {
            builder.tag(tag);
        }
        return builder.build();
    }

    public abstract void fillPostData(JSONObject baseObject);

    @Override
    public final boolean isValid() {
        // Adds the signing fields to the base URL check, so postModules refuses to send when any
        // of them is empty.
        return super.isValid() && !TextUtils.isEmpty(signKey) && !TextUtils.isEmpty(signPrefix) && !TextUtils.isEmpty(signSuffix);
    }
}
