/*
 * Builds object pools that reuse instances and create new ones on demand. create() wraps a
 * SynchronizedPool of capacity maxSize in a FactoryPool whose resetter does nothing. acquire()
 * takes a pooled instance, or builds one through the Factory when the pool is empty, and release()
 * resets the instance before handing it back; for Poolable instances both also set the inPool flag
 * of the state.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class PoolFactory {
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public final void reset(@NonNull Object obj) {
        }
    };

    /**
     * @param maxSize Pool 可以持有的最大数量的实例
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> create(int maxSize, @NonNull Factory<T> factory) {
        // The unchecked cast has no runtime effect, since the no-op reset ignores its argument.
        return new FactoryPool<>(new Pools.SynchronizedPool<T>(maxSize),
                factory, (Resetter<T>) NO_OP_RESETTER);
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(@NonNull T t);
    }

    public interface Poolable {
        @NonNull
        PoolState getState();
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pools.Pool<T> pool;


        public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        // acquire 成功后 inPool = false  就是通过Factory新建的对象 inPool 也为 false
        @SuppressWarnings("unchecked")
        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // getState() must return a PoolState.Default, or the cast below throws
            // ClassCastException.
            if (result instanceof Poolable) {
                ((PoolState.Default) ((Poolable) result).getState()).inPool = false;
            }
            return result;
        }

        // release 成功后 inPool=true
        @Override
        public boolean release(@NonNull T instance) {
            if (instance instanceof Poolable) {
                ((PoolState.Default) ((Poolable) instance).getState()).inPool = true;
            }
            resetter.reset(instance);
            // Returns false when the wrapped pool is already full; the instance has been reset and
            // flagged inPool by then.
            return pool.release(instance);
        }
    }
}
