/*
 * Sits between a font load and another callback: on success the paint gets the typeface before the
 * wrapped callback is told, and on failure only the wrapped callback hears of it.
 */
package app.text;

import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

/**
 * Applies a retrieved typeface to a paint, then forwards the callback.
 */
public final class TypefaceDelegate extends FontCallback {

    public final TextStyle fontSetter;
    public final TextPaint paint;
    public final FontCallback delegate;

    public TypefaceDelegate(TextStyle typefaceWrapper, TextPaint paint, FontCallback delegate) {
        this.fontSetter = typefaceWrapper;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override
    public final void onFontRetrieved(@NonNull Typeface typeface, boolean fontResolvedSynchronously) {
        // Order matters here: the paint already holds the new typeface when the delegate reacts.
        fontSetter.applyTypeface(paint, typeface);
        delegate.onFontRetrieved(typeface, fontResolvedSynchronously);
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        delegate.onFontRetrievalFailed(reason);
    }
}
