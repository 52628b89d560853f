package com.talrobex.function.battery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * A day's battery chart: x is the hour of the day (0 to 24), y the level (0 to 100). Each line is
 * stroked in its start colour and filled down to the axis with a gradient to its end colour.
 */
public class BatteryLineView extends View {

    /** One line of the chart, points as (hour, level). */
    public static final class ChartLine {
        public ArrayList<PointF> points;
        public int startColor;
        public int endColor;
    }

    public ArrayList<ChartLine> points = new ArrayList<>();
    /** Shift of the drawing, in pixels. */
    public PointF offset = new PointF();
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint gridPaint = new Paint();

    public BatteryLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        fillPaint.setStyle(Paint.Style.FILL);
        gridPaint.setColor(Color.LTGRAY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float bottom = getPaddingTop() + height;
        canvas.save();
        canvas.translate(offset.x, offset.y);
        for (int i = 0; i <= 4; i++) {
            float y = getPaddingTop() + height * i / 4;
            canvas.drawLine(getPaddingLeft(), y, getPaddingLeft() + width, y, gridPaint);
        }
        if (points != null) {
            for (ChartLine line : points) {
                if (line.points == null || line.points.isEmpty()) {
                    continue;
                }
                Path path = new Path();
                Path fill = new Path();
                float firstX = 0;
                float x = 0;
                for (int i = 0; i < line.points.size(); i++) {
                    PointF point = line.points.get(i);
                    x = getPaddingLeft() + point.x / 24F * width;
                    float y = bottom - point.y / 100F * height;
                    if (i == 0) {
                        firstX = x;
                        path.moveTo(x, y);
                        fill.moveTo(x, bottom);
                    } else {
                        path.lineTo(x, y);
                    }
                    fill.lineTo(x, y);
                }
                fill.lineTo(x, bottom);
                fill.lineTo(firstX, bottom);
                fill.close();
                fillPaint.setShader(new LinearGradient(0, getPaddingTop(), 0, bottom, line.startColor, line.endColor,
                        Shader.TileMode.CLAMP));
                canvas.drawPath(fill, fillPaint);
                linePaint.setColor(line.startColor);
                if (line.points.size() == 1) {
                    canvas.drawCircle(x, bottom - line.points.get(0).y / 100F * height, linePaint.getStrokeWidth(), linePaint);
                } else {
                    canvas.drawPath(path, linePaint);
                }
            }
        }
        canvas.restore();
    }
}
