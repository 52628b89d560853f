/*
 * Entry page of the message box. It shows an opening animation, and its clear button either starts
 * the subclass's animation when hasPendingMessages reports true or sends the user to the system
 * notification-listener settings. Each click stores key_msg_box_switch as true. Because onResume
 * rechecks pending messages, coming back from settings with messages pending and the switch on
 * starts the animation without another click.
 */
package com.talrobex.function.messagebox.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.airbnb.lottie.LottieAnimationView;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.CommonButton;
import com.talrobex.function.R;

import analytics.StatManager;
import app.core.AppGlobals;
import app.messagebox.MessageBoxOpenAnimListener;
import app.prefs2.Prefs;
import app.toast.ToastUtils;

/**
 * <pre>
 * desc   : 消息盒子开启页
 * </pre>
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class BaseMessageBoxOpenActivity extends BaseFrameActivity {

    public LottieAnimationView animView;
    public ImageView bgImage;
    /**
     * Refreshed from hasPendingMessages in onResume; the click handler branches on it.
     */
    public boolean hasPending;
    /** This page, set first in onPrivacyAccepted (the framework base has no such field). */
    public Context context;

    @Override
    public final void onPrivacyAccepted(Bundle savedInstanceState) {
        context = this;
        initState();
        setContentView(R.layout.activity_message_box_open);
        CommonButton clearBtn = findViewById(R.id.btn_clear);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                StatManager.getInstance().report(
                        "push clean", "anim_click");
                Prefs.putBoolean("key_msg_box_switch", true, null);
                if (hasPending) {
                    startAnim();
                } else if (!hasPending) {
                    try {
                        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                        initViews();
                    } catch (ActivityNotFoundException e) {
                        // Reached on devices that have no notification-listener settings screen; a
                        // toast is shown instead of the activity failing to start.
                        ToastUtils.show(AppGlobals.context, AppGlobals.context.getString(R.string.msg_box_setting_can_not_fount), 1);
                    }
                }
            }
        });
        animView = findViewById(R.id.lottie_anim_view);
        bgImage = findViewById(R.id.iv_bg);
        LinearLayout guideLayout = findViewById(R.id.guide_layout);
        boolean pending = hasPendingMessages();
        animView.setVisibility(View.VISIBLE);
        animView.addAnimatorListener(new MessageBoxOpenAnimListener(this));
        // With no pending messages the Lottie animation plays; with pending messages the static
        // final-frame image is shown instead.
        if (!pending) {
            animView.playAnimation();
        } else {
            bgImage.setImageResource(R.drawable.msg_box_anim_last);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        hasPending = hasPendingMessages();
        // The default is true, so a switch that was never stored counts as on.
        boolean enabled = Prefs.getBoolean("key_msg_box_switch", true, null);
        if (hasPending && enabled) {
            startAnim();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // animView is still null if the page is destroyed before onPrivacyAccepted assigned it.
        if (animView != null) {
            animView.cancelAnimation();
        }
    }

    public abstract void startAnim();

    public abstract void initState();

    public abstract void initViews();

    public abstract boolean hasPendingMessages();
}
