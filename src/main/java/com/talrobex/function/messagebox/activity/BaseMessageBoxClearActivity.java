/*
 * Runs a fixed five-second cleaning screen. onPrivacyAccepted starts MessageBoxManager cleaning
 * and schedules finishRunnable. onResume posts showAnimRunnable, which starts the square animation
 * once animLayout has a width. finishRunnable stops the animation, refreshes the cleaned state and
 * calls the subclass's onAnimReady, either at once or on the next onResume if the page is stopped.
 * The back key is swallowed the whole time.
 */
package com.talrobex.function.messagebox.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.annotation.RequiresApi;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.R;
import com.talrobex.function.messagebox.view.MessageBoxClearAnimLayout;

import app.init.DesDecryptor;
import app.notify.MessageBoxManager;
import app.concurrent.UiThreads;

/**
 * <pre>
 * desc   : 清理动画页
 * </pre>
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class BaseMessageBoxClearActivity extends BaseFrameActivity {

    /**
     * Set in onStop and cleared in onResume; finishRunnable reads it to put off onAnimReady while
     * the page is not visible.
     */
    public boolean stopped = false;
    /** This page, set first in onPrivacyAccepted (the framework base has no such field). */
    public Context context;
    /**
     * Becomes true only when finishRunnable runs, not when the animation starts; from then on
     * onResume skips the animation and calls onAnimReady directly.
     */
    public boolean animStarted = false;
    public MessageBoxClearAnimLayout animLayout;
    public Handler handler;
    /**
     * Polls every 200 ms until animLayout has been laid out with a nonzero width, then starts it
     * 200 ms later. For example, a width of zero at the first check and nonzero at the second
     * starts the animation about 400 ms after onResume. The running flag keeps a second start from
     * adding another square.
     */
    public Runnable showAnimRunnable = new Runnable() {
        @Override
        public final void run() {
            if (animLayout.getWidth() == 0) {
                handler.postDelayed(showAnimRunnable, 200);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        MessageBoxClearAnimLayout layout = animLayout;
                        if (!layout.running) {
                            layout.addSquare();
                            layout.running = true;
                            UiThreads.execute(layout);
                        }
                    }
                }, 200);
            }
        }
    };
    public Runnable finishRunnable = new Runnable() {
        @Override
        public final void run() {
            MessageBoxClearAnimLayout layout = animLayout;
            if (layout.running) {
                layout.running = false;
                UiThreads.cancelOnUi(layout);
            }
            MessageBoxManager.getInstance().refreshCleaned();
            // A page in the background finishes when it comes back (onResume calls onAnimReady).
            animStarted = true;
            if (!stopped) {
                onAnimReady();
            }
        }
    };
    public DesDecryptor timeoutCallback = new DesDecryptor() {
    };

    @Override
    public final void onPrivacyAccepted(Bundle savedInstanceState) {
        context = this;
        setContentView(R.layout.activity_msg_box_clear);
        initViews();
        initData();
        MessageBoxManager.getInstance().startCleaning();
        animLayout = findViewById(R.id.anim_layout);
        handler = new Handler();
        // finishRunnable fires 5000 ms after setup, whether or not the animation ever began.
        handler.postDelayed(finishRunnable, 5 * 1000);
    }

    @Override
    public final void onResume() {
        super.onResume();
        stopped = false;
        if (animStarted) {
            onAnimReady();
        } else {
            handler.post(showAnimRunnable);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(showAnimRunnable);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 屏蔽退出按键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public abstract void onAnimReady();

    public abstract void initViews();

    public abstract void initData();
}
