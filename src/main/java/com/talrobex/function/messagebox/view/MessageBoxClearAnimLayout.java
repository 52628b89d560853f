/*
 * Plays a clearing effect: small square images rise from the bottom centre and fade out. A
 * background caller sets running to true and runs run(), which posts a message to ClearHandler on
 * the main looper every 200 ms. Each message calls addSquare, which adds one ImageView, flies it
 * along a curve to a random point on the top edge over 3000 ms while fading and scaling it, and
 * removes it when the animation ends. onMeasure caches the view size, which the path start and
 * randomPoint need.
 */
package com.talrobex.function.messagebox.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrobex.function.R;

import java.util.Random;

import anim.BezierEvaluator;

public class MessageBoxClearAnimLayout extends RelativeLayout implements Runnable {
    /**
     * Seven drawables; index i matches row i of squareSizes.
     */
    public Drawable[] squareDrawables = new Drawable[7];
    /**
     * squareSizes[i] holds {intrinsic width, intrinsic height} of squareDrawables[i] and becomes
     * the ImageView's layout size.
     */
    public int[][] squareSizes;

    public Random random;
    public LinearInterpolator linearInterpolator;
    public AccelerateInterpolator accelerateInterpolator;
    public DecelerateInterpolator decelerateInterpolator;
    public AccelerateDecelerateInterpolator accelerateDecelerateInterpolator;
    /**
     * addSquare picks one of these four at random for each square's combined animation.
     */
    public Interpolator[] interpolators;
    /**
     * Overwritten by each addSquare call, so these hold the size of the latest square only.
     */
    public int iconWidth;
    public int iconHeight;
    /**
     * Set in onMeasure and zero before the first measure; addSquare needs both to be positive
     * because random.nextInt rejects a bound of zero.
     */
    public int viewHeight;
    public int viewWidth;

    /**
     * run loops while this is true; setting it false ends the loop after the current sleep.
     */
    public boolean running = false;
    public ClearHandler handler;

    public MessageBoxClearAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        linearInterpolator = new LinearInterpolator();
        accelerateInterpolator = new AccelerateInterpolator();
        decelerateInterpolator = new DecelerateInterpolator();
        accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        random = new Random();
        // The handler sits on the main looper, so view changes made by addSquare happen on the UI
        // thread while run sleeps on another thread.
        handler = new ClearHandler(Looper.getMainLooper());

        Drawable drawable1 = getResources().getDrawable(R.drawable.msg_box_square_one);
        Drawable drawable2 = getResources().getDrawable(R.drawable.msg_box_square_two);
        Drawable drawable3 = getResources().getDrawable(R.drawable.msg_box_square_three);
        Drawable drawable4 = getResources().getDrawable(R.drawable.msg_box_square_four);
        Drawable drawable5 = getResources().getDrawable(R.drawable.msg_box_square_five);
        Drawable drawable6 = getResources().getDrawable(R.drawable.msg_box_square_six);
        Drawable drawable7 = getResources().getDrawable(R.drawable.msg_box_square_seven);
        squareDrawables[0] = drawable1;
        squareDrawables[1] = drawable2;
        squareDrawables[2] = drawable3;
        squareDrawables[3] = drawable4;
        squareDrawables[4] = drawable5;
        squareDrawables[5] = drawable6;
        squareDrawables[6] = drawable7;


        squareSizes = new int[7][2];
        squareSizes[0][0] = drawable1.getIntrinsicWidth();
        squareSizes[0][1] = drawable1.getIntrinsicHeight();
        squareSizes[1][0] = drawable2.getIntrinsicWidth();
        squareSizes[1][1] = drawable2.getIntrinsicHeight();
        squareSizes[2][0] = drawable3.getIntrinsicWidth();
        squareSizes[2][1] = drawable3.getIntrinsicHeight();
        squareSizes[3][0] = drawable4.getIntrinsicWidth();
        squareSizes[3][1] = drawable4.getIntrinsicHeight();
        squareSizes[4][0] = drawable5.getIntrinsicWidth();
        squareSizes[4][1] = drawable5.getIntrinsicHeight();
        squareSizes[5][0] = drawable6.getIntrinsicWidth();
        squareSizes[5][1] = drawable6.getIntrinsicHeight();
        squareSizes[6][0] = drawable7.getIntrinsicWidth();
        squareSizes[6][1] = drawable7.getIntrinsicHeight();

        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;

    }


    public final void addSquare() {
        //基本初始化
        ImageView iv = new ImageView(getContext());

        // Picks an index from 0 to 6; the drawable and its size come from the same row.
        int sit = random.nextInt(7);
        iv.setImageDrawable(squareDrawables[sit]);
        iconWidth = squareSizes[sit][0];
        iconHeight = squareSizes[sit][1];

        // Bottom-centre layout is only the starting placement; PointUpdateListener then moves the
        // view with setX and setY.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        iv.setLayoutParams(layoutParams);

        addView(iv);

        //动画初始化
        ObjectAnimator oa = ObjectAnimator.ofFloat(iv, View.ALPHA, 1.0f, 0.2f);
        ObjectAnimator oaX = ObjectAnimator.ofFloat(iv, View.SCALE_X, 1.0f, 5f);
        ObjectAnimator oaY = ObjectAnimator.ofFloat(iv, View.SCALE_Y, 1.0f, 5f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(3000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(oa, oaX, oaY);
        animatorSet.setTarget(iv);

        // Path runs from bottom centre to a random x on the top edge; with a 1080x1920 view and a
        // 40x40 icon it starts at (520, 1880). The two random points are passed to the evaluator.
        ValueAnimator va = ValueAnimator.ofObject(new BezierEvaluator(randomPoint(2), randomPoint(1)),
                new PointF((viewWidth - iconWidth) / 2, viewHeight - iconHeight),
                new PointF(random.nextInt(getWidth()), 0));
        va.addUpdateListener(new PointUpdateListener(iv));
        va.setTarget(iv);
        va.setDuration(3000);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorSet, va);
        // The randomly chosen interpolator is set on the whole set, replacing the linear one given
        // to the inner set.
        set.setInterpolator(interpolators[random.nextInt(4)]);
        set.setTarget(iv);

        // Each square removes itself when its set ends, so views don't pile up in the layout.
        set.addListener(new RemoveViewOnEndListener(iv));
        set.start();
    }

    /**
     * x is in [0, viewWidth); y is in [0, viewHeight) divided by weight. With viewHeight 1920 and
     * weight 2, a draw of 1500 gives y = 750, so weight 2 keeps points in the upper half.
     */
    public final PointF randomPoint(int weight) {
        PointF pf = new PointF();
        pf.x = random.nextInt(viewWidth);
        pf.y = random.nextInt(viewHeight) * 1.0f / weight;
        return pf;
    }

    /**
     * On each frame it places the view at the evaluated point and sets its alpha to 1 minus the
     * animated fraction.
     */
    public final class PointUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public View view;

        public PointUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            PointF pf = (PointF) animation.getAnimatedValue();
            view.setX(pf.x);
            view.setY(pf.y);
            view.setAlpha(1 - animation.getAnimatedFraction());
        }
    }

    public final class RemoveViewOnEndListener extends AnimatorListenerAdapter {
        public View view;

        public RemoveViewOnEndListener(View view) {
            this.view = view;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            removeView(view);
        }
    }

    /**
     * The message contents are ignored; every message adds one square.
     */
    public final class ClearHandler extends Handler {
        public ClearHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public final void handleMessage(Message msg) {
            addSquare();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for addSquare and randomPoint, which read them on later calls.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    /**
     * Posts about five messages a second. An InterruptedException is only printed and does not end
     * the loop; only running being false does.
     */
    public final void run() {
        while (running) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            handler.sendEmptyMessage(1);
        }
    }
}
