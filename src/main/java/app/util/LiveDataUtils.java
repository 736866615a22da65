/*
 * Delivers a LiveData value right away with setValue on the main thread, and queues it with
 * postValue from any other thread.
 */
package app.util;

import androidx.lifecycle.MutableLiveData;

import app.thread.pool.ThreadUtils2;

public class LiveDataUtils {
    public static <T> void postOrSetValue(MutableLiveData<T> data, T value) {
        if (ThreadUtils2.isMainThread()) {
            data.setValue(value);
            return;
        }
        data.postValue(value);
    }
}
