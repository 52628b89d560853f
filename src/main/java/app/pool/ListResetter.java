/*
 * Pool resetter that clears a List as it is released to a pool.
 */
package app.pool;

import androidx.annotation.NonNull;

import java.util.List;

public final class ListResetter implements PoolFactory.Resetter {

    @Override
    public final void reset(@NonNull Object obj) {
        ((List) obj).clear();
    }
}
