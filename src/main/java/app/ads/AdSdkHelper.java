package app.ads;

import android.content.Context;

/** What the Torch ad SDK asks the app to do: open a landing page, download an app. */
public interface AdSdkHelper {
    boolean handleOverrideUrl(Context context, String url, String reportUrl, String extTag);

    void downloadApp(Context ctx, String url, String md5, String appName, String reportUrl);
}
