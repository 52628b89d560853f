/*
 * Hides the open activity's background image 400 ms after its open animation starts, with the
 * change posted to the main thread; the end, cancel and repeat callbacks do nothing.
 */
package app.messagebox;

import android.animation.Animator;
import android.view.View;

import app.concurrent.UiThreads;
import com.talrobex.function.messagebox.activity.BaseMessageBoxOpenActivity;

public final class MessageBoxOpenAnimListener implements Animator.AnimatorListener {
    public final BaseMessageBoxOpenActivity activity;

    public MessageBoxOpenAnimListener(BaseMessageBoxOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The delay counts from the start, so the image is still hidden if the animation is
        // cancelled before then.
        UiThreads.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.bgImage.setVisibility(View.GONE);
            }
        }, 400L);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
