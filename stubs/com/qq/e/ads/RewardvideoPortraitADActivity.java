// Stand-in for the GDT ad SDK's portrait reward video Activity; the code names its class only.
package com.qq.e.ads;

import android.app.Activity;

public class RewardvideoPortraitADActivity extends Activity {
}
