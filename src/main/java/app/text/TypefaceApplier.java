/*
 * Receives the outcome of a font load and hands the typeface, or the fallback on failure, to the
 * text helper reached through the host, which must be a TextHelperHost.
 */
package app.text;

import android.graphics.Typeface;

import androidx.annotation.RestrictTo;

import texthelper.TextHelper;
import texthelper.TextHelperHost;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class TypefaceApplier extends FontCallback {

    public final Typeface fallbackTypeface;
    public final TypefaceHost host;
    public boolean dirty;

    public TypefaceApplier(TypefaceHost host, Typeface fallbackTypeface) {
        this.fallbackTypeface = fallbackTypeface;
        this.host = host;
    }

    public final void applyFont(Typeface typeface) {
        // Once dirty, this applier ignores every later result.
        if (dirty) return;
        TextHelper fontHost = ((TextHelperHost) host).helper;
        // The helper's current callback, which can be this one, is marked dirty so it applies
        // nothing more; recalculate runs only when the typeface actually changes.
        if (fontHost.fontCallback != null) {
            fontHost.fontCallback.dirty = true;
        }
        if (fontHost.typeface != typeface) {
            fontHost.typeface = typeface;
            fontHost.recalculate();
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        applyFont(typeface);
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        applyFont(fallbackTypeface);
    }

    public interface TypefaceHost {
    }
}
