/*
 * Opens the inherited feedback web screen on a URL whose query string describes this app install
 * and the device. newIntent builds that URL and passes it in the "url" extra, together with a
 * "From" value of 0. onPrivacyAccepted lets the parent set up the screen and then recolors its top
 * bar.
 */
package com.talrobex.motionpro.business.user;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.health.ttazl1hd2f.R;
import com.talrobex.function.feed.FeedBackWebActivity;

import java.net.URLEncoder;
import java.util.Objects;

import app.core.AppGlobals;
import serverapi.PageUrls;

public class MotionFeedBackActivity extends FeedBackWebActivity {
    public static Intent newIntent() {
        Intent intent = new Intent(AppGlobals.appContext, MotionFeedBackActivity.class);
        intent.putExtra("From", 0);
        Objects.requireNonNull(AppGlobals.deviceInfo);
        Objects.requireNonNull(AppGlobals.deviceInfo);
        // Parameters follow the feedback base URL in a fixed order. Every value except the channel
        // and the version code goes through URLEncoder, so a model of "Pixel 7" is sent as
        // "Pixel+7" and cannot break the query.
        String url2 = PageUrls.feedbackUrl + "?from=mznqlds&mid=" + URLEncoder.encode(AppGlobals.deviceInfo.getMachineId()) + "&app=" + "health_ttazl" + "&m2=" + AppGlobals.deviceInfo.getChannel() + "&appver=" + AppGlobals.appInfo.versionCode + "&pid=" + URLEncoder.encode(AppGlobals.appInfo.productId) + "&os=" + URLEncoder.encode(Build.VERSION.RELEASE) + "&instdate=" + URLEncoder.encode("") + "&brand=" + URLEncoder.encode(Build.BRAND) + "&model=" + URLEncoder.encode(Build.MODEL) + "&gpu=" + URLEncoder.encode("") + "&screen_resolution=" + URLEncoder.encode("") + "&cpu_hd=" + URLEncoder.encode("");
        intent.putExtra("url", url2);
        return intent;
    }

    @Override
    public final void onPrivacyAccepted(Bundle bundle) {
        super.onPrivacyAccepted(bundle);
        // This runs after super, so the layout already holds the navi bar and the return text. If
        // either view is missing or has another type, the exception is swallowed and the default
        // styling stays.
        try {
            ((RelativeLayout) findViewById(R.id.navi)).setBackgroundResource(R.color.white);
            ((TextView) findViewById(R.id.ll_return)).setTextColor(ContextCompat.getColor(AppGlobals.appContext, R.color.black));
        } catch (Exception e) {
        }
    }
}
