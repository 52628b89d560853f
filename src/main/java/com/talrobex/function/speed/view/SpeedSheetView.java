/*
 * Draws a line chart of speed samples. Every frame draws two border lines and two grid lines at
 * one and two thirds of the height. When samples exist, it then draws a polyline scaled against
 * the largest sample and a filled area under it, shaded by a vertical gradient. setSpeeds stores
 * the list, caches its maximum in maxSpeed and asks for a redraw; onDraw rebuilds both paths from
 * those two fields each time. The line and gradient colours come from styled attributes, with
 * defaults when none are given.
 */
package com.talrobex.function.speed.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.talrobex.function.R;

import java.util.Collections;
import java.util.List;

import app.sdk.SdkHelper;

import app.core.AppGlobals;

/**
 * 网速测试折线图
 */

public class SpeedSheetView extends View {
    /**
     * linePath is the stroked outline of the samples; shadowPath follows the same points but
     * starts and ends on the bottom padding edge, so filling it shades the area under the line.
     */
    public Path linePath, shadowPath;
    public Paint linePaint, shadowPaint, fillPaint;
    public int[] shadowColors;
    /**
     * Set by setSpeeds to the largest sample. It is the scale denominator, so a sample equal to it
     * sits at the top padding.
     */
    public long maxSpeed;
    public int lineWidth;
    public List<Long> speeds;

    public SpeedSheetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        int lineColor = Color.RED;
        int topColor = 0x80FFFFFF;
        int bottomColor = Color.TRANSPARENT;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpeedSheetView);
            lineColor = typedArray.getColor(R.styleable.SpeedSheetView_line_color, Color.RED);
            topColor = typedArray.getColor(R.styleable.SpeedSheetView_shadow_start_color, 0x80FFFFFF);
            bottomColor = typedArray.getColor(R.styleable.SpeedSheetView_shadow_end_color, Color.TRANSPARENT);
            typedArray.recycle();
        }

        // A 1 dp stroke converted to pixels; it is also used for the two border lines.
        lineWidth = AppGlobals.dpToPx(context, 1.0f);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        linePaint.setColor(lineColor);

        shadowColors = new int[]{topColor, bottomColor};

        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        linePath = new Path();
        shadowPath = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        fillPaint.setColor(Color.parseColor("#E2E2E2"));
        fillPaint.setStrokeWidth(lineWidth);
        canvas.drawLine(0, 0, getMeasuredWidth(), 0, fillPaint);
        canvas.drawLine(0, getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight(), fillPaint);


        // The two inner grid lines use a 1 px stroke, thinner than the borders.
        fillPaint.setStrokeWidth(1);
        fillPaint.setColor(Color.parseColor("#F5F5F5"));
        // Integer division: with a height of 200 the grid lines fall at y = 66 and y = 132.
        canvas.drawLine(0, getMeasuredHeight() / 3,
                getMeasuredWidth(), getMeasuredHeight() / 3,
                fillPaint);
        canvas.drawLine(0, getMeasuredHeight() / 3 * 2,
                getMeasuredWidth(), getMeasuredHeight() / 3 * 2,
                fillPaint);


        // Only the grid is drawn until a non-empty sample list has been set.
        if (SdkHelper.isEmptyCollection(speeds)) {
            return;
        }

        linePath.reset();
        shadowPath.reset();

        // Samples span the full width. For example, a width of 300 with 4 samples gives 100 px
        // steps, so x = 0, 100, 200, 300. With one sample only the i == 0 branch runs, so this
        // step is never used.
        float spaceWidth = getMeasuredWidth() * 1.0f / (speeds.size() - 1);
        // The drawable height between the top and bottom padding.
        float heightUnit = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        float minY = getPaddingTop();
        for (int i = 0; i < speeds.size(); ++i) {
            Long l = speeds.get(i);
            // A null sample adds no point, so the path joins its neighbours directly.
            if (l != null) {
                // Maps a value to a y coordinate with zero at the bottom padding edge. For
                // example, with a drawable height of 200, top padding 0 and maxSpeed 50, a value
                // of 25 gives y = 200 - 0.5 * 200 = 100.
                float y = heightUnit - l * 1.0f / maxSpeed * heightUnit + getPaddingTop();
                // Tracks the highest point drawn (the smallest y), starting from the top padding;
                // the gradient starts there.
                minY = minY > y ? y : minY;
                if (i == 0) {
                    linePath.moveTo(0, y);
                    // The shade area starts on the baseline at the left edge and rises to the
                    // first point.
                    shadowPath.moveTo(0, getMeasuredHeight() - getPaddingBottom());
                    shadowPath.lineTo(0, y);
                } else if (i == speeds.size() - 1) {
                    linePath.lineTo(i * spaceWidth, y);
                    shadowPath.lineTo(i * spaceWidth, y);
                    // Drops back to the baseline at the right edge; a FILL paint closes the path
                    // back to its start.
                    shadowPath.lineTo(i * spaceWidth, getMeasuredHeight() - getPaddingBottom());
                } else {
                    linePath.lineTo(i * spaceWidth, y);
                    shadowPath.lineTo(i * spaceWidth, y);
                }
            }
        }
        // The shader is rebuilt each frame because minY and the height can change. CLAMP keeps the
        // end colours beyond the gradient's range.
        shadowPaint.setShader(new LinearGradient(0, minY, 0, getMeasuredHeight() - getPaddingBottom(), shadowColors, null, Shader.TileMode.CLAMP));
        // The line is drawn before the shaded area, so the fill is painted over it.
        canvas.drawPath(linePath, linePaint);
        canvas.drawPath(shadowPath, shadowPaint);
    }

    public void setSpeeds(List<Long> speeds) {
        // A null or empty list is ignored, and the previous samples and maximum stay in use.
        if (SdkHelper.isEmptyCollection(speeds)) {
            return;
        }
        this.speeds = speeds;
        maxSpeed = Collections.max(speeds);
        invalidate();
    }
}
