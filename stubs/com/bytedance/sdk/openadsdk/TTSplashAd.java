// Stand-in for the CSJ (Pangle) ad SDK's older TTSplashAd type; the stand-in SDK loads splash ads
// as CSJSplashAd, so nothing makes one.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public interface TTSplashAd {
    Map<String, Object> getMediaExtraInfo();

    void setDownloadListener(TTAppDownloadListener listener);
}
