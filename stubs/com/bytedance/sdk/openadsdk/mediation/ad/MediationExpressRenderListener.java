// Stand-in for the CSJ (Pangle) GroMore mediation's MediationExpressRenderListener: render, show
// and click callbacks of a mediated feed ad (TTFeedAd.render).
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationExpressRenderListener {
    void onRenderFail(View view, String msg, int code);

    void onAdClick();

    void onAdShow();

    void onRenderSuccess(View view, float width, float height, boolean isExpress);
}
