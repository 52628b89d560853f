/*
 * Keeps a map of image assets by id and, when the drawable's callback is a view, that view's
 * context and an optional delegate; bitmaps are stored into the assets under one lock.
 */
package app.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import assets.ImageAsset;
import assets.ImageAssetDelegate;

import strings.StringConcat;

import logging.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the image assets of a drawable.
 */
public final class ImageAssetManager {

    public static final Object lock = new Object();

    public final Context context;
    public final Map<String, ImageAsset> imageAssets;
    /**
     * May be null.
     */
    @Nullable
    public ImageAssetDelegate assetDelegate;
    /**
     * Can be null.
     */
    public String imageBaseDir;

    public ImageAssetManager(Drawable.Callback callback, String imageBaseDir, ImageAssetDelegate delegate, Map<String, ImageAsset> imageAssetMap) {
        this.imageBaseDir = imageBaseDir;
        // A non-empty directory is made to end with a slash, so "images" becomes "images/"; null
        // or empty stays as given.
        if (!TextUtils.isEmpty(this.imageBaseDir) && this.imageBaseDir.charAt(this.imageBaseDir.length() - 1) != '/') {
            this.imageBaseDir = StringConcat.appendChar(new StringBuilder(), this.imageBaseDir, '/');
        }
        // Without a view the supplied map and delegate are dropped: the map is a new empty one,
        // context is null and assetDelegate stays null.
        if (!(callback instanceof View)) {
            Logger.warn("LottieDrawable must be inside of a view for images to work.");
            this.imageAssets = new HashMap<>();
            this.context = null;
            return;
        }

        context = ((View) callback).getContext();
        imageAssets = imageAssetMap;
        this.assetDelegate = delegate;
    }

    /**
     * The id must already be a key, since the asset is fetched and changed in place; the lock is
     * static, so all instances share it. Returns the given bitmap.
     */
    public final Bitmap putBitmap(String id, @Nullable Bitmap bitmap) {
        synchronized (lock) {
            imageAssets.get(id).bitmap = bitmap;
            return bitmap;
        }
    }
}
