/*
 * A cache key wrapping one non-null object. Equality and hash come from the object itself, while
 * the disk-cache digest is fed from its toString text.
 */
package app.cache.key;

import androidx.annotation.NonNull;

import aegon.chrome.base.task.StringBuilderFactory;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(@NonNull Object object) {
        this.object = Objects.requireNonNull(object, "Argument must not be null");
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) o).object);
        }
        return false;
    }

    @Override
    public String toString() {
        return StringBuilderFactory.create("ObjectKey{object=").append(this.object).append('}').toString();
    }

    @Override
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The digest depends only on the toString text, encoded with Key.CHARSET; for example, the
        // Integer 5 and the String "5" feed the same bytes.
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }
}
