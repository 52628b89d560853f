/*
 * Builds the splash-screen privacy consent panel from a DialogBuilder, adds it to the builder's
 * container and wires up its buttons and links. SplashPrivacyDialogImpl inflates the panel and
 * turns two bracketed titles in the content string into tappable, recoloured spans. Agree runs
 * BaseDialog.recordAgreement, which writes prefs and calls onResult. Decline opens a lazily
 * inflated stop-dialog tracked in DialogState. DialogController only wraps the builder, and every
 * listener reads configuration through the dialog's controller. dismiss hides and detaches
 * whichever dialog is stored in the static current slot.
 */
package com.talrobex.function.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.talrobex.function.R;

import app.prefs2.Prefs;
import callback.ResultCallback;
import logging.Logger;

public final class SplashPrivacy {

    /**
     * Per-panel state shared by the stop-dialog listeners. inflatedView stays null until the first
     * decline tap inflates the stub.
     */
    public static final class DialogState {
        public final Activity activity; // 所属的Activity
        public final ViewStub stub; // 阻挠Dialog的Stub
        public final DialogController builder; // Dialog的配置项

        public View inflatedView; // 阻挠Dialog

        public DialogState(Activity activity, ViewStub stub, DialogController builder) {
            this.activity = activity;
            this.stub = stub;
            this.builder = builder;
        }
    }

    /**
     * Base for consent panels: it holds the controller and persists the user's acceptance.
     */
    public abstract static class BaseDialog {
        public final DialogController controller;

        public BaseDialog(DialogController controller) {
            this.controller = controller;
        }

        public abstract void hide();

        public final void recordAgreement() {
            // Stores the required version under the accepted-code key, then reads it back. With
            // version 1 the read gives 1, 1 >= 1 holds, and the agreed flag is saved as true.
            Prefs.putInt("sp_accept_lds_privacy_code", controller.state.mustWatchPrivacyVersion, "app");
            boolean userHasAgreed = Prefs.getInt("sp_accept_lds_privacy_code", 0, "app") >= controller.state.mustWatchPrivacyVersion;
            Prefs.putBoolean("splash_agree_privacy", userHasAgreed, "app");
            // onResult is optional and is called with null as its argument.
            if (controller.state.onResult != null) {
                controller.state.onResult.apply(null);
            }
        }
    }

    /**
     * Concrete panel whose constructor does all inflation and wiring, so creating one adds it to
     * the container straight away.
     */
    public static class SplashPrivacyDialogImpl extends BaseDialog {
        public View rootView;
        public DialogState dialogState;

        public SplashPrivacyDialogImpl(DialogController controller) {
            super(controller);
            // Inflates with the container as parent, so layout params come from it, but without
            // attaching. The next line adds the view explicitly.
            rootView = LayoutInflater.from(controller.state.hostActivity)
                    .inflate(R.layout.dialog_splash_privacy, controller.state.container, false);
            controller.state.container.addView(rootView);

            TextView exit = rootView.findViewById(R.id.privacy_no);
            TextView ok = rootView.findViewById(R.id.privacy_yes);
            ViewGroup btnGroup = rootView.findViewById(R.id.privacy_group);
            TextView content = rootView.findViewById(R.id.privacy_content);

            dialogState = new DialogState(
                    controller.state.hostActivity,
                    (ViewStub) rootView.findViewById(R.id.privacy_dialog_stub),
                    controller
            );

            // The listener makes the whole panel clickable, so taps on its empty areas stop there
            // and do not reach views behind it in the container.
            rootView.setOnClickListener(new NoOpClickListener());

            String privacyContent = controller.state.hostActivity.getString(R.string.splash_privacy_lds_content);

            // The content string must contain both bracketed titles. 6 and 8 are their lengths
            // including brackets, so a first title starting at 10 gets a span from 10 to 16, end
            // exclusive.
            int s1 = privacyContent.indexOf("《用户协议》");
            int e1 = s1 + 6;
            int s2 = privacyContent.indexOf("《产品隐私政策》");
            int e2 = s2 + 8;
            Logger.log("privacy_pppp", s1 + " " + e1 + " " + s2 + " " + e2);
            SpannableStringBuilder span = new SpannableStringBuilder();
            span.append(privacyContent);

            // The clickable spans carry the taps. The UnderlineSpan subclasses below only restyle
            // the same ranges.
            span.setSpan(new UserAgreementSpan(this), s1, e1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //用户协议

            span.setSpan(new PrivacyPolicySpan(this), s2, e2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //隐私政策

            // Overrides drawing to paint the title in textColorRes and clear the underline flag.
            span.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(controller.state.hostActivity, controller.state.textColorRes));
                    ds.setUnderlineText(false);
                }
            }, s1, e1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(controller.state.hostActivity, controller.state.textColorRes));
                    ds.setUnderlineText(false);
                }
            }, s2, e2,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            content.setText(span);
            // LinkMovementMethod delivers taps to the ClickableSpans. The transparent colour hides
            // the highlight it would draw on a tapped span.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setHighlightColor(Color.TRANSPARENT);

            // Decline does not exit directly. It opens the stop-dialog, whose own buttons choose
            // between finishing the activity and going back.
            exit.setOnClickListener(new ShowDialogClickListener(this));
            ok.setBackgroundResource(controller.state.yesBackgroundRes);
            ok.setOnClickListener(new AgreeClickListener(this));

            ImageView rbIcon = rootView.findViewById(R.id.privacy_icon);
            rbIcon.setImageResource(controller.state.iconRes);

            TextView tvWel = rootView.findViewById(R.id.privacy_welcome);
            tvWel.setText(controller.state.welcomeRes);

            TextView tvTip = rootView.findViewById(R.id.privacy_tips);
            tvTip.setText(controller.state.tipRes);

            // onShown runs last, after every view has been filled in.
            if (controller.state.onShown != null) {
                controller.state.onShown.apply(null);
            }
        }

        @Override
        public final void hide() {
            rootView.setVisibility(View.GONE);
            controller.state.container.removeView(rootView);
        }
    }

    /**
     * Thin wrapper whose only state is the builder. Listeners reach all configuration as
     * controller.state.
     */
    public static final class DialogController {
        public final DialogBuilder state;

        public DialogController(DialogBuilder state) {
            this.state = state;
        }

        /**
         * Mutable configuration with defaults. hostActivity and container have no default and must
         * be set before a panel is built, because the constructor uses both at once.
         */
        public static final class DialogBuilder {
            // 对话框的基本设置
            public int mode = -1;
            public Activity hostActivity;
            public FrameLayout container;

            // 对话框的结果
            public ResultCallback<Boolean, Void> onResult;

            // Dialog的View属性配置
            @DrawableRes
            public int iconRes = R.drawable.icon_splash_privacy;

            @StringRes
            public int welcomeRes = R.string.splash_privacy_lds_welcome;

            @StringRes
            public int tipRes = R.string.splash_privacy_lds_tip;

            @ColorRes
            public int textColorRes = R.color.color_privacy;

            @DrawableRes
            public int yesBackgroundRes = R.drawable.shape_splash_privacy_yes;

            /**
             * Applied only to the stop-dialog's decline button.
             */
            public int noBackgroundRes = R.drawable.shape_splash_privacy_no;

            /**
             * Each link callback is called with null when its title is tapped.
             */
            public ResultCallback<Void, Void> userAgreementCallback;
            public ResultCallback<Void, Void> privacyPolicyCallback;

            public Class dialogClass = SplashPrivacyDialogImpl.class;

            /**
             * Version of the privacy terms the user must have accepted; BaseSplashActivity compares
             * it with the stored "sp_accept_lds_privacy_code".
             */
            public int mustWatchPrivacyVersion = 1;
            public ResultCallback<Void, Void> onShown;
        }
    }

    /**
     * Static slot for the active panel. It holds an activity's view tree, hence the lint
     * suppression.
     */
    @SuppressLint("StaticFieldLeak")
    public static BaseDialog current;

    /**
     * Hides the stored panel and clears the slot. Does nothing when the slot is already null.
     */
    public static void dismiss() {
        if (current != null) {
            current.hide();
            current = null;
        }
    }
}
