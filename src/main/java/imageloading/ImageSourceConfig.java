/*
 * An immutable bundle of the header parsers, decoder, resource loader and content resolver passed
 * to its constructor. It also holds a shared default ImageEntry.
 */
package imageloading;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import imagefile.ImageEntry;

import imageresource.ResourceLoader;

import java.util.List;

public final class ImageSourceConfig {
    /**
     * A single ImageEntry built with null, shared as defaults by every instance.
     */
    public static final ImageEntry DEFAULT = new ImageEntry(null);
    public final Decoder decoder;
    public final ImageEntry defaults;
    public final ResourceLoader loader;
    public final ContentResolver resolver;
    public final List<ImageHeaderParser> transformations;

    public ImageSourceConfig(List<ImageHeaderParser> entities, Decoder dao, ResourceLoader daoProvider, ContentResolver contentResolver) {
        this.defaults = DEFAULT;
        this.loader = daoProvider;
        this.resolver = contentResolver;
        this.transformations = entities;
        this.decoder = dao;
    }
}
