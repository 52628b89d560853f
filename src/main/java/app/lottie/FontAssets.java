/*
 * Holds the asset manager of the view that hosts a drawable, plus empty font lookup maps and a
 * default ".ttf" extension for font files.
 */
package app.lottie;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import model.ValueHolder;

import logging.Logger;

import java.util.HashMap;

public final class FontAssets {

    public final AssetManager assets;
    public final ValueHolder<String> fontFamilies = new ValueHolder<>();
    public final HashMap fontTypefaces = new HashMap<>();
    public final HashMap fontPaths = new HashMap<>();
    public String fontExtension = ".ttf";

    public FontAssets(Drawable.Callback callback) {
        // Without a view there is no context to read assets from, so assets stays null after a
        // warning.
        if (!(callback instanceof View)) {
            Logger.warn("LottieDrawable must be inside of a view for images to work.");
            assets = null;
            return;
        }
        assets = ((View) callback).getContext().getAssets();
    }
}
