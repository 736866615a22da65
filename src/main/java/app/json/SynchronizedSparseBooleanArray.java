/*
 * A SparseBooleanArray whose put locks on the instance; the other inherited methods stay
 * unsynchronized.
 */
package app.json;

import android.util.SparseBooleanArray;

public class SynchronizedSparseBooleanArray extends SparseBooleanArray {

    @Override
    public synchronized void put(int key, boolean value) {
        super.put(key, value);
    }

}
