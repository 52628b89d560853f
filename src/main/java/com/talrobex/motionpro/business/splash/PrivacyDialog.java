/*
 * Builds a privacy prompt dialog from a view binding. It sets the title, the welcome text and a
 * description whose yh and ys phrases get colored spans, then gives the yes and no buttons to
 * AgreeClickListener and DismissClickListener. The constructor only stores the context and
 * callback. All view work happens in onCreate, so binding stays null until the dialog is created.
 * The stored context is also what both local span classes read their color from on each draw.
 */
package com.talrobex.motionpro.business.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.databinding.ViewSplashPrivacyMotionBinding;

import callback.ResultCallback;
import dialog.BaseDialog;
import app.splash.AgreeClickListener;
import app.splash.DismissClickListener;

public final class PrivacyDialog extends BaseDialog {

    public ViewSplashPrivacyMotionBinding binding;

    public Context context;

    public final ResultCallback<Void, Boolean> callback;

    /**
     * The context is kept separately from the dialog's own, because the spans in this package read
     * dialog.context when they draw.
     */
    public PrivacyDialog(@NonNull Context context, ResultCallback<Void, Boolean> callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ViewSplashPrivacyMotionBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        binding.privacyTitle.setText(R.string.privacy_title);
        binding.privacyContent.setText(R.string.privacy_welcome_content);
        binding.privacyDescription.setVisibility(View.VISIBLE);
        // Only the first occurrence of each phrase is found, and each phrase must appear in the
        // description: otherwise indexOf gives -1 and setSpan rejects the negative start. Example:
        // with the description "See A and B" and yh "A", startYh is 4 and endYh is 5.
        String s = context.getString(R.string.privacy_welcome_des);
        SpannableString spannableString = new SpannableString(s);
        String yh = this.context.getString(R.string.privacy_welcome_policy_yh);
        String ys = this.context.getString(R.string.privacy_welcome_policy_ys);
        int startYh = s.indexOf(yh);
        int endYh = startYh + yh.length();
        int startYs = s.indexOf(ys);
        int endYs = startYs + ys.length();
        // Each phrase range gets two spans: one from app.splash, and this package's span of the
        // same name, which draws the range in login_privacy color with no underline.
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at a range's end join the span, but not text
        // inserted at its start.
        spannableString.setSpan(new app.splash.UserAgreementSpan(this), startYh, endYh, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new app.splash.PrivacyPolicySpan(this), startYs, endYs, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new UserAgreementSpan(this), startYh, endYh, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new PrivacyPolicySpan(this), startYs, endYs, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.privacyDescription.setText(spannableString);
        // LinkMovementMethod passes touches on the description to any clickable spans the text
        // holds.
        binding.privacyDescription.setMovementMethod(LinkMovementMethod.getInstance());
        // 避免按下高亮
        binding.privacyDescription.setHighlightColor(Color.TRANSPARENT);
        binding.privacyYesButton.setText(R.string.privacy_welcome_policy_btn_yes);
        binding.privacyNoButton.setText(R.string.privacy_welcome_policy_btn_no);

        // Both listeners get the dialog itself, not the callback field.
        binding.privacyYesButton.setOnClickListener(new AgreeClickListener(this));
        binding.privacyNoButton.setOnClickListener(new DismissClickListener(this));
    }
}
