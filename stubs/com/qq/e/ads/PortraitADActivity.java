// Stand-in for the GDT ad SDK's portrait ad Activity; the code names its class only.
package com.qq.e.ads;

import android.app.Activity;

public class PortraitADActivity extends Activity {
}
