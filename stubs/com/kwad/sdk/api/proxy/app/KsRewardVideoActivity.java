// Stand-in for the Kuaishou ad SDK's reward video Activity; the code names its class only.
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class KsRewardVideoActivity extends Activity {
}
