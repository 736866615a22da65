package pool;

/**
 * The recycled flag of a pooled object (FactoryPools.Poolable): set as the object goes back into
 * its pool, cleared as it is handed out again.
 */
public final class PoolState {
    private volatile boolean recycled;

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }
}
