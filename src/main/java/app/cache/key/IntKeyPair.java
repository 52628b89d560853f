/*
 * A cache key combining a wrapped key with an int version. Two pairs are equal only when both
 * parts match, and the digest input is the wrapped key's bytes followed by the version.
 */
package app.cache.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class IntKeyPair implements Key {
    public final Key key;
    public final int version;

    public IntKeyPair(int version, Key key) {
        this.version = version;
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IntKeyPair other)) {
            return false;
        }
        if (this.version != other.version || !this.key.equals(other.key)) {
            return false;
        }
        return true;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest md) {
        this.key.updateDiskCacheKey(md);
        // ByteBuffer writes big-endian, so version 1 adds the four bytes 00 00 00 01 after the
        // wrapped key's bytes.
        md.update(ByteBuffer.allocate(4).putInt(this.version).array());
    }

    @Override
    public int hashCode() {
        return Util.hashCode(this.key, this.version);
    }
}
