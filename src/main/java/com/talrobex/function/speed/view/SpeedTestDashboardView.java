/*
 * A compound gauge view. It inflates its layout into itself and keeps references to the pointer
 * image, dashboard image, real-time speed and title texts, and seven scale-mark labels. The public
 * setters write straight through to these child views. pointerAnimator is stored on the view so
 * that detaching cancels it and clears the reference.
 */
package com.talrobex.function.speed.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrobex.function.R;

/**
 * 网速测试仪表盘布局
 */
public class SpeedTestDashboardView extends ConstraintLayout {

    /**
     * 测试速度指示器
     */
    public ImageView pointerImage;
    /**
     * 图片仪表盘
     */
    public ImageView dashboardImage;
    /**
     * 实时速度
     */
    public TextView realTimeSpeedText;
    /**
     * 速度标题
     */
    public TextView speedTitleText;

    /**
     * Filled in the order of markTextIds in the constructor, from the lowest mark to the highest.
     */
    public TextView[] markTexts;

    /**
     * Assigned elsewhere; it may be null, which the detach hook checks for.
     */
    public ObjectAnimator pointerAnimator;

    public SpeedTestDashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedTestDashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is accepted but 0 is passed on, so no default style attribute is applied.
        super(context, attrs, 0);
        // attachToRoot = true places the layout's children under this view, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.speed_test_dashboard_view, this, true);
        pointerImage = findViewById(R.id.iv_speed_pointer);
        dashboardImage = findViewById(R.id.iv_dashboard);
        realTimeSpeedText = findViewById(R.id.tv_real_time_speed);
        speedTitleText = findViewById(R.id.tv_speed_title);
        int[] markTextIds = {R.id.tv_mark_0, R.id.tv_mark_20, R.id.tv_mark_50, R.id.tv_mark_100, R.id.tv_mark_200, R.id.tv_mark_500, R.id.tv_mark_1000};
        markTexts = new TextView[markTextIds.length];
        for (int i = 0; i < markTextIds.length; ++i) {
            markTexts[i] = findViewById(markTextIds[i]);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The reference is cleared after cancel, so a second detach does nothing.
        if (pointerAnimator != null) {
            pointerAnimator.cancel();
            pointerAnimator = null;
        }
    }

    /**
     * 设置文本标题
     */
    public void setSpeedTitle(String text) {
        speedTitleText.setText(text);
    }

    /**
     * 设置实时速度
     */
    public void setRealTimeSpeed(String text) {
        realTimeSpeedText.setText(text);
    }

    /**
     * 设置文本颜色
     */
    public void setTextColor(@ColorInt int color) {
        // Recolours only the scale-mark labels; the speed and title texts keep their colours.
        for (TextView tv : markTexts) {
            tv.setTextColor(color);
        }
    }

    /**
     * 设置仪表盘
     */
    public void setDashboardRes(@DrawableRes int resId) {
        dashboardImage.setImageResource(resId);
    }

    /**
     * 设置仪表盘的指针
     */
    public void setPointerRes(@DrawableRes int resId) {
        pointerImage.setImageResource(resId);
    }

    /**
     * 设置速度标题显示与隐藏
     */
    public void setShowDashboardSpeedTitle(boolean show) {
        if (show) {
            speedTitleText.setVisibility(VISIBLE);
        } else {
            // GONE also removes the title's space from the layout, unlike INVISIBLE.
            speedTitleText.setVisibility(GONE);
        }
    }
}
