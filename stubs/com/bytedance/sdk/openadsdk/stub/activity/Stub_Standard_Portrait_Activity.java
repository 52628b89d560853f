// Stand-in for the CSJ (Pangle) ad SDK's portrait ad Activity; the code names its class only.
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

public class Stub_Standard_Portrait_Activity extends Activity {
}
