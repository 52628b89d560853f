// Stand-in for the Torch (360) ad SDK's TorchAd: initSdk keeps the app id; the stand-in needs
// nothing more to start.
package com.ak.torch.shell;

import android.content.Context;

public final class TorchAd {
    private static String appId;

    private TorchAd() {
    }

    public static void initSdk(Context context, String torchAppId, boolean hwEnabled, boolean miEnabled) {
        appId = torchAppId;
    }
}
