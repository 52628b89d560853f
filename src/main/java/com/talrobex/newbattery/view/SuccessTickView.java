package com.talrobex.newbattery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A success tick of two strokes meeting at the bottom: the short left one and the long right one,
 * whose lengths app.anim.TickAnimation animates (left grows, shrinks back, settles; right grows).
 */
public class SuccessTickView extends View {
    public boolean leftGrowing;
    public float leftWidth;
    public float rightWidth;
    public final float leftMinWidth;
    public final float leftMaxWidth;
    public final float leftEndWidth;
    public final float rightMaxWidth;
    public final float rightEndWidth;
    private final float stroke;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        leftMinWidth = 4 * dp;
        leftMaxWidth = 20 * dp;
        leftEndWidth = 14 * dp;
        rightMaxWidth = 36 * dp;
        rightEndWidth = 28 * dp;
        stroke = 3 * dp;
        paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() * 0.4f;
        float y = getHeight() * 0.7f;
        canvas.save();
        canvas.rotate(45, x, y);
        canvas.drawRect(x - leftWidth, y - stroke, x, y, paint);
        canvas.restore();
        canvas.save();
        canvas.rotate(-45, x, y);
        canvas.drawRect(x - stroke, y - stroke, x + rightWidth, y, paint);
        canvas.restore();
    }
}
