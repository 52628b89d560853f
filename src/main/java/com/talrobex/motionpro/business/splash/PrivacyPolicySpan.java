/*
 * Colors the ys phrase in PrivacyDialog's description. This UnderlineSpan reads login_privacy from
 * the dialog's context on each draw, and it turns the underline off because it never calls super.
 */
package com.talrobex.motionpro.business.splash;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.health.ttazl1hd2f.R;

class PrivacyPolicySpan extends UnderlineSpan {

    public final PrivacyDialog dialog;

    public PrivacyPolicySpan(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint tp) {
        tp.setColor(ContextCompat.getColor(dialog.context, R.color.login_privacy));
        tp.setUnderlineText(false);
    }

}
