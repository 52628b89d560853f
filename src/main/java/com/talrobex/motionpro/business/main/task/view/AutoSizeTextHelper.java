/*
 * Shrinks a TextView's font so its text fits the view's inner width within a line limit, and lets
 * it grow back to the starting size when there is room again. Once enabled, a text watcher and a
 * layout listener both call resizeText. resizeText measures the text with a copied paint and, if
 * the text overflows at the ceiling size, runs the recursive halving search in findMaxTextSize.
 * The result is raised to the minimum if needed, applied in pixels, and reported to any registered
 * size listeners when it differs from the old size.
 */
package com.talrobex.motionpro.business.main.task.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 给TextView添加自适应功能
 * 根据TextView的宽度自适应字体大小
 * 默认在文本修改和View重新布局时，都会重新计算文本大小
 */
public final class AutoSizeTextHelper {

    public TextView textView;
    /**
     * All sizes are in pixels; maxTextSize is the ceiling the search starts from and minTextSize
     * the floor applied after it.
     */
    public float originalTextSize, maxTextSize, minTextSize;
    public int maxLines;
    /**
     * The width in pixels below which the search range counts as settled.
     */
    public float precision;
    /**
     * sizing is true only while resizeText runs, and it is cleared before listeners are called.
     */
    public boolean enabled, sizing;
    /**
     * A scratch paint reused for measuring, so the view's own paint is never resized during the
     * search.
     */
    public TextPaint paint;
    public TextChangeWatcher textWatcher = new TextChangeWatcher();
    public LayoutChangeListener layoutListener = new LayoutChangeListener();
    /**
     * Stays null unless assigned, and while it is null no size notifications are sent.
     */
    public ArrayList<OnTextSizeChangeListener> listeners;

    /**
     * 构造函数，当前text size，maxLines和maxTextSize会使用View的参数值
     * 默认此功能是关闭的，需要调用{@link #setEnabled(boolean)}设置开关
     * @param textView
     */
    public AutoSizeTextHelper(TextView textView) {
        Context context = textView.getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.textView = textView;
        paint = new TextPaint();
        // originalTextSize starts at 0, so this copies the view's current pixel size, which
        // becomes both the restore value and the ceiling.
        float currentTextSize = textView.getTextSize();
        if(originalTextSize != currentTextSize) {
            originalTextSize = currentTextSize;
        }
        TransformationMethod method = textView.getTransformationMethod();
        // A single-line transformation forces a one-line limit whatever the maxLines value is.
        if(method != null && (method instanceof SingleLineTransformationMethod)) {
            maxLines = 1;
        } else {
            maxLines = textView.getMaxLines();
        }
        // The default floor is 5 sp in pixels, for example 10 px at a scaled density of 2.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, metrics);
        maxTextSize = originalTextSize;
        precision = 0.5f;
    }

    /**
     * 设置是否打开AutoSize功能
     * @return
     */
    public final AutoSizeTextHelper setEnabled(boolean enabled) {
        // Asking for the current state does nothing, so the listeners are never added twice.
        if(this.enabled != enabled) {
            this.enabled = enabled;
            if(enabled) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutListener);
                // Resizes at once, so enabling takes effect without waiting for a text or layout
                // change.
                resizeText();
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutListener);
                // Disabling restores the size captured at construction.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }
        }
        return this;
    }

    /**
     * 设置最小文本大小
     * @return
     */
    public final AutoSizeTextHelper setMinTextSize(int unit, float minSize) {
        Context context = textView.getContext();
        Resources res = (context == null ? Resources.getSystem() : context.getResources());
        // The new floor is converted to pixels, and a change to it triggers an immediate resize.
        float size = TypedValue.applyDimension(unit, minSize, res.getDisplayMetrics());
        if(size != minTextSize) {
            minTextSize = size;
            resizeText();
        }
        return this;
    }

    public final void resizeText() {
        final float minTextSize = this.minTextSize;
        float maxTextSize = this.maxTextSize;
        final int maxLines = this.maxLines;
        final float currentTextSize = textView.getTextSize();
        final float precision = this.precision;
        final TextPaint paint = this.paint;
        sizing = true;
        // A limit of 0 or less, or the unlimited default Integer.MAX_VALUE, leaves the size
        // untouched.
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            sizing = false;
            return;
        }
        int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // A width of 0 or less means the view has no usable space yet, for example before its
        // first layout; the layout listener tries again later.
        if (targetWidth <= 0) {
            sizing = false;
            return;
        }
        CharSequence text = textView.getText();
        TransformationMethod transformationMethod = textView.getTransformationMethod();    // SingleLine
        // Measuring the transformed text matches what the view draws; single-line mode, for
        // example, turns line breaks into spaces.
        if (transformationMethod != null) {
            text = transformationMethod.getTransformation(text, textView);
        }
        Context context = textView.getContext();
        Resources res = (context == null ? Resources.getSystem() : context.getResources());
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Copies typeface and other settings from the view, then measures at the ceiling size.
        paint.set(textView.getPaint());
        paint.setTextSize(maxTextSize);

        // One line: the search runs only when the text is wider than the available space at the
        // ceiling size.
        if (maxLines == 1 && (paint.measureText(text, 0, text.length()) > targetWidth)) {
            maxTextSize = findMaxTextSize(text, paint, targetWidth, maxLines, 0, maxTextSize, precision, metrics);
        } else {
            //根据新字体大小，获取StaticLayout计算行数
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, maxTextSize, metrics));
            // Several lines: the text is laid out at the ceiling size (applyDimension in pixel
            // units returns the value unchanged). If the wrapped text stays within maxLines, the
            // ceiling is kept, which lets previously shrunk text grow back.
            StaticLayout layout = new StaticLayout( text, paint, targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, true);
            final int lineCount = layout.getLineCount();
            if (lineCount > maxLines) {
                maxTextSize = findMaxTextSize(text, paint, targetWidth, maxLines, 0, maxTextSize, precision, metrics);
            }
        }
        // 字体不小于最小字体大小
        if (maxTextSize < minTextSize){
            // The floor takes priority over the search result, so text can still overflow at
            // minTextSize.
            maxTextSize = minTextSize;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);

        sizing = false;
        // Comparing against the size read before the change keeps listeners quiet when the result
        // equals the old size.
        if (textView.getTextSize() != currentTextSize && listeners != null) {
            for (OnTextSizeChangeListener listener : listeners) {
                listener.onTextSizeChanged();
            }
        }
    }

    /**
     * Bisects the range between minSize and maxSize, in pixels, trying the midpoint each call. Too
     * many lines or too wide a line recurses into the lower half; fewer lines or spare width
     * recurses into the upper half. In the too-many-lines and exact-lines steps, a range narrower
     * than precision returns minSize, the lower bound. With a 40 px ceiling and a precision of
     * 0.5, the range halves 40, 20, 10, 5, 2.5, 1.25, 0.625, 0.3125, so the search ends after
     * about eight layouts.
     */
    public static float findMaxTextSize(CharSequence text, TextPaint paint, float targetWidth, int maxLines, float minSize, float maxSize, float precision, DisplayMetrics metrics) {
        float size = (minSize + maxSize) / 2;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, metrics));
        // For one line the count stays fixed at 1, so only the width comparison below decides the
        // direction.
        int lineCount = 1;
        StaticLayout layout = null;
        float textWidth;
        if (maxLines != 1) {
            layout = new StaticLayout(text, paint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, true);
            lineCount = layout.getLineCount();
        }
        //超过行数，减小字体大小
        if(lineCount > maxLines) {
            if(maxSize - minSize < precision) {
                return minSize;
            }
            return findMaxTextSize(text, paint, targetWidth, maxLines, minSize, size, precision, metrics);
        }
        //没有到达行数，增加字体大小
        else if(lineCount < maxLines) {
            return findMaxTextSize(text, paint, targetWidth, maxLines, size, maxSize, precision, metrics);
        }
        //达到行数，确定字体大小
        else  {
            //计算当前文本实际宽度
            textWidth = 0;
            //单行
            if (maxLines == 1){
                textWidth = paint.measureText(text, 0 , text.length());
            }else{
                // For several lines, the text width is the width of the widest laid-out line.
                for (int i = 0; i < lineCount; i++) {
                    if (layout.getLineWidth(i) > textWidth) {
                        textWidth = layout.getLineWidth(i);
                    }
                }
            }
            if(maxSize - minSize < precision) {
                return minSize;
            }
            if(textWidth > targetWidth) {
                //即使达到行数，行宽度超出view宽度，减小字体
                return findMaxTextSize(text, paint, targetWidth, maxLines, minSize, size, precision, metrics);
            } else if(textWidth < targetWidth) {
                //即使达到行数，行宽带小于view宽度，增加字体
                return findMaxTextSize(text, paint, targetWidth, maxLines, size, maxSize, precision, metrics);
            } else {
                //正好
                return size;
            }
        }
    }

    public final class TextChangeWatcher implements TextWatcher {
        @Override
        public final void afterTextChanged(Editable s) {

        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every text change, including setText, so each edit triggers a resize.
            resizeText();
        }
    }

    public final class LayoutChangeListener implements View.OnLayoutChangeListener {
        @Override
        public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Resizes after every layout pass, which also supplies the width that is 0 before the
            // first layout.
            resizeText();
        }
    }

    /**
     * Called after resizeText applies a size that differs from the previous one.
     */
    public interface OnTextSizeChangeListener {
        void onTextSizeChanged();
    }




}
