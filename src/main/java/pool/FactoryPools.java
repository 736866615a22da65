package pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides factory methods for pool implementations.
 */
public final class FactoryPools {
    /**
     * One shared instance is cast to any T by noopResetter; this holds because reset never touches
     * its argument.
     */
    private static final Resetter<Object> NOOP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(@NonNull Object object) {
                    // Do nothing.
                }
            };

    @NonNull
    private static <T extends Poolable> Pools.Pool<T> wrapWithNoopResetter(
            @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        return wrapPool(pool, factory, noopResetter());
    }

    @NonNull
    private static <T> Pools.Pool<T> wrapPool(
            @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
        return new ResettingPool<>(pool, factory, resetter);
    }

    @NonNull
    private static <T> Resetter<T> noopResetter() {
        return (Resetter<T>) NOOP_RESETTER;
    }

    /**
     * Pooled objects must be Poolable. They get only the recycled flag toggled and are never
     * reset, so callers clear their own state.
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> createPool(int size, @NonNull Factory<T> factory) {
        return wrapWithNoopResetter(new Pools.SynchronizedPool<T>(size), factory);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createDefaultListPool() {
        // Keeps up to 20 idle lists.
        return createListPool(20);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createListPool(int size) {
        return wrapPool(
                new Pools.SynchronizedPool<List<T>>(size),
                new Factory<List<T>>() {
                    @Override
                    @NonNull
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> object) {
                        // Cleared on release so the next acquire hands out an empty list.
                        object.clear();
                    }
                });
    }

    /**
     * Pool that creates new objects through the factory when empty and resets them on release.
     *
     * @param <T> The type that will be pooled.
     */
    private static final class ResettingPool<T> implements Pools.Pool<T> {
        /**
         * Wraps a plain pool and adds creation on demand plus the reset and recycled-flag steps.
         */
        private final Pools.Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        ResettingPool(
                @NonNull Pools.Pool<T> pool,
                @NonNull Factory<T> factory,
                @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // The inner pool returns null when empty. The factory then fills the gap, so acquire
            // only returns null if the factory does.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Every acquired object, reused or newly created, is marked not recycled.
            if (result instanceof Poolable) {
                ((Poolable) result).getState().setRecycled(false /*isRecycled*/);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The flag and reset run before the inner release. When that pool is full it returns
            // false and the instance is not kept.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getState().setRecycled(true /*isRecycled*/);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    /**
     * An interface that can be implemented by a class to allow it to do some pre or post processing
     * when entering or exiting an pool.
     *
     * @param <T> Type of the object being reset.
     */
    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    /**
     * An interface that can be implemented by a class to allow us to track whether or not an object
     * has been recycled.
     */
    public interface Poolable {
        @NonNull
        PoolState getState();
    }

    /** A factory interface for creating new objects for pools. */
    public interface Factory<T> {
        T create();
    }

}
