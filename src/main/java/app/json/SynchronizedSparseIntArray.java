/*
 * A SparseIntArray whose put locks on the instance; the other methods stay unsynchronized.
 */
package app.json;

import android.util.SparseIntArray;

public class SynchronizedSparseIntArray extends SparseIntArray {

    @Override
    public synchronized void put(int key, int value) {
        super.put(key, value);
    }
}
