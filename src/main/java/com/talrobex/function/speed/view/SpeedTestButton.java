/*
 * A button that draws a pill-shaped background and fills it from the left with a progress colour
 * in proportion to progress (0 to 1). The normal button text is then drawn on top. The progress
 * rectangle is drawn with SRC_IN inside an offscreen layer, so it colours only the pixels that the
 * rounded background already covers. A 200 ms linear ValueAnimator passes values to
 * ButtonAnimationUpdateListener, and the animator is cancelled when the view is detached.
 */
package com.talrobex.function.speed.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;

import app.speed.ButtonAnimationUpdateListener;

/**
 * 网速测试进度提示按钮的绘制
 */
public class SpeedTestButton extends AppCompatButton {
    /**
     * 按钮的进度，从0~1
     */
    public float progress;
    /**
     * Cached in onMeasure so onDraw can use the last measured size.
     */
    public int measuredWidth, measuredHeight;
    public ValueAnimator progressAnimator;
    public Paint backgroundPaint, progressPaint;
    /**
     * One rectangle reused in onDraw: first it holds the full bounds, then the progress part.
     */
    public RectF bounds = new RectF();

    public SpeedTestButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressAnimator = new ValueAnimator();
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(200);
        progressAnimator.addUpdateListener(new ButtonAnimationUpdateListener(this));

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.WHITE);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(Color.parseColor("#20CB44"));
        // SRC_IN keeps this colour only where the layer already has alpha, so the fill is clipped
        // to the rounded background.
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running progress animation so its listener does not update a detached view.
        progressAnimator.cancel();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        bounds.set(0, 0, measuredWidth, measuredHeight);
        // The offscreen layer makes SRC_IN blend only with the background drawn inside it, not
        // with whatever lies under the view.
        int saved = canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        // A corner radius of half the height makes both ends semicircular.
        canvas.drawRoundRect(bounds, measuredHeight / 2f, measuredHeight / 2f, backgroundPaint);
        // For example, a width of 200 at progress 0.25 gives a 50 px fill from the left edge.
        bounds.set(0, 0, measuredWidth * progress, measuredHeight);
        canvas.drawRect(bounds, progressPaint);
        canvas.restoreToCount(saved);
        // The button's own drawing runs after the layer is restored, so the text appears above the
        // fill.
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }


    /**
     * 设置按钮背景的填充颜色
     */
    @Override
    public void setBackgroundColor(int color) {
        // Only the paint colour changes; the view's background drawable is left as it is.
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(@ColorInt int color) {
        progressPaint.setColor(color);
        invalidate();
    }
}
