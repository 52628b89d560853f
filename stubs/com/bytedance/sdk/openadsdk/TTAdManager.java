// Stand-in for the CSJ (Pangle) ad SDK's TTAdManager: makes the TTAdNative that loads ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
