// Stand-in for the Torch (360) ad SDK's LandingpageUtils: the stand-in takes over no landing-page
// url (the WebView loads it), and hands an app download to the system as a plain VIEW intent.
package com.ak.torch.shell.landingpage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class LandingpageUtils {
    private LandingpageUtils() {
    }

    public static boolean overrideUrlHandler(Context context, String url, String reportUrl, String extTag) {
        return false;
    }

    public static void downloadAction(Context context, String appKey, String url, String md5, String appName,
                                      String reportUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
            // no app on the device opens the url
        }
    }
}
