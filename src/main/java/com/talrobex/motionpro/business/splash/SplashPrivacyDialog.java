/*
 * Draws the splash privacy prompt inside a container owned by the host activity, not in a window
 * of its own. The constructor inflates the binding straight into config.state.container, reports
 * onShown, then fills in the text and wires the two buttons. buildPrivacyText makes the
 * description's yh and ys phrases tappable ranges that call callbacks from config.state. hide
 * takes the view out exactly once.
 */
package com.talrobex.motionpro.business.splash;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.health.ttazl1hd2f.R;
import com.talrobex.function.splash.SplashPrivacy;
import com.talrobex.motionpro.databinding.ViewSplashPrivacyMotionBinding;

import app.splash.PrivacyAgreeListener;
import app.splash.PrivacyDialogSetupListener;
import app.battery3.AdExtra;

/**
 * 隐私弹窗类
 */
public class SplashPrivacyDialog extends SplashPrivacy.BaseDialog {
    // 视图绑定对象
    public final ViewSplashPrivacyMotionBinding binding;
    // 控制器配置
    public SplashPrivacy.DialogController config;
    // 隐藏标志位
    public boolean hidden;

    // 构造函数
    public SplashPrivacyDialog(SplashPrivacy.DialogController cfg) {
        super(cfg);
        this.config = cfg;

        // 初始化视图绑定
        binding = ViewSplashPrivacyMotionBinding.inflate(cfg.state.hostActivity.getLayoutInflater(), cfg.state.container, true);

        // 回调 onShown
        if (cfg.state.onShown != null) {
            // onShown is optional; when present it is applied with null.
            cfg.state.onShown.apply(null);
        }
        // Unlike PrivacyDialog, no title text is set here, so the title view keeps whatever the
        // layout gives it.
        binding.privacyContent.setText(R.string.privacy_welcome_content);
        // 描述内容
        binding.privacyDescription.setVisibility(View.VISIBLE);
        SpannableString text = buildPrivacyText(R.string.privacy_welcome_des);
        binding.privacyDescription.setText(text);
        binding.privacyDescription.setMovementMethod(LinkMovementMethod.getInstance());
        // 避免按下高亮
        binding.privacyDescription.setHighlightColor(Color.TRANSPARENT);
        // 同意按钮
        binding.privacyYesButton.setText(R.string.privacy_welcome_policy_btn_yes);
        // 不同意按钮
        binding.privacyNoButton.setText(R.string.privacy_welcome_policy_btn_no);
        // Both button listeners receive this dialog.
        binding.privacyYesButton.setOnClickListener(new PrivacyAgreeListener(this));
        binding.privacyNoButton.setOnClickListener(new PrivacyDialogSetupListener(this));

    }

    /**
     * 构建带用户协议、隐私协议点击的文本
     */
    public final SpannableString buildPrivacyText(@StringRes int id) {
        // Strings are resolved through the host activity. Each phrase must appear in the
        // description, because otherwise indexOf returns -1 and setSpan rejects the negative
        // start. Only the first match of each phrase is linked.
        String privacy = config.state.hostActivity.getString(id);
        SpannableString spannableString = new SpannableString(privacy);
        // 用户协议文字
        String userAgreement = config.state.hostActivity.getString(R.string.privacy_welcome_policy_yh);
        // 隐私协议文字
        String privacyPolicy = config.state.hostActivity.getString(R.string.privacy_welcome_policy_ys);
        // Example: with the description "Agree to X and Y" and phrases X and Y, the yh range is 9
        // to 10 and the ys range is 15 to 16.
        int startYh = privacy.indexOf(userAgreement);
        int endYh = startYh + userAgreement.length();
        int startYs = privacy.indexOf(privacyPolicy);
        int endYs = startYs + privacyPolicy.length();
        // 用户协议
        ClickableSpan userAgreementClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Taps for which AdExtra.isFastClick() returns true are dropped. Otherwise the
                // state's userAgreementCallback is applied with null.
                if (AdExtra.isFastClick()) return;
                config.state.userAgreementCallback.apply(null);
            }
        };
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at a range's end join the span, but not text
        // inserted at its start.
        spannableString.setSpan(userAgreementClick, startYh, endYh, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 隐私协议
        ClickableSpan privacyPolicyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Same guard as the yh link, but this one applies privacyPolicyCallback.
                if (AdExtra.isFastClick()) return;
                config.state.privacyPolicyCallback.apply(null);
            }
        };
        spannableString.setSpan(privacyPolicyClick, startYs, endYs, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 用户协议
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                textPaint.setColor(ContextCompat.getColor(config.state.hostActivity, R.color.login_privacy));
                textPaint.setUnderlineText(false);
            }
        }, startYh, endYh, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 隐私协议
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                textPaint.setColor(ContextCompat.getColor(config.state.hostActivity, R.color.login_privacy));
                textPaint.setUnderlineText(false);
            }
        }, startYs, endYs, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 隐藏弹窗
     */
    @Override
    public final void hide() {
        // The hidden flag makes hide run once; later calls return without touching the container.
        if (hidden) return;
        hidden = true;
        binding.getRoot().setVisibility(View.GONE);
        // The root is also removed from the container, so the prompt leaves the host's view
        // hierarchy, not just the screen.
        config.state.container.removeView(binding.getRoot());
    }
}
