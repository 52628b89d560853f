/*
 * Minimal activity that, once privacy is accepted, only stores itself in the inherited
 * frameActivity field.
 */
package com.talrobex.ad;

import android.os.Bundle;

import com.talrobex.framework.base.BaseFrameActivity;

public class AdTestActivity extends BaseFrameActivity {
    @Override
    public final void onPrivacyAccepted(Bundle savedInstanceState){
        frameActivity = this;
    }
}
