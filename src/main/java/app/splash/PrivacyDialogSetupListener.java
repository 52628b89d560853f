/*
 * Switches the splash privacy dialog to its second stage when tapped. It replaces the content with
 * new linked text, hides the description, relabels both buttons, and rebinds them so that yes
 * records agreement and hides the dialog, while no finishes the host activity.
 */
package app.splash;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.splash.SplashPrivacyDialog;

public final class PrivacyDialogSetupListener implements View.OnClickListener {
    public final SplashPrivacyDialog dialog;

    @Override
    public final void onClick(View view) {
        // 显示第二阶段的欢迎界面。
        SplashPrivacyDialog dialogInstance = this.dialog;
        SpannableString spannableString = dialogInstance.buildPrivacyText(R.string.privacy_welcome_content2);
        dialogInstance.binding.privacyContent.setText(spannableString);
        // LinkMovementMethod lets clickable spans in the text respond to taps. Highlight colour 0
        // stops tapped links from being tinted.
        dialogInstance.binding.privacyContent.setMovementMethod(LinkMovementMethod.getInstance());
        dialogInstance.binding.privacyContent.setHighlightColor(0);
        dialogInstance.binding.privacyDescription.setVisibility(View.GONE);
        dialogInstance.binding.privacyYesButton.setText(R.string.privacy_welcome_policy_btn_yes_continue);
        dialogInstance.binding.privacyNoButton.setText(R.string.privacy_welcome_policy_btn_no_continue);
        // Setting new listeners replaces the first-stage handlers, so the earlier yes and no
        // actions no longer fire.
        dialogInstance.binding.privacyYesButton.setOnClickListener(new PrivacyContinueListener(dialogInstance));
        dialogInstance.binding.privacyNoButton.setOnClickListener(new PrivacyRefuseListener(dialogInstance));
    }

    public PrivacyDialogSetupListener(SplashPrivacyDialog dialog) {
        this.dialog = dialog;
    }
}
