package data;

import androidx.annotation.NonNull;

/**
 * Something a reader gets again and again (buffer.ByteBufferRewinder: the same buffer, rewound);
 * recycle releases what it holds once no reader needs it.
 */
public interface Resource<T> {

    @NonNull
    T get();

    void recycle();

    /** Wraps a value of its type in a Resource. */
    interface ResourceFactory<T> {

        @NonNull
        Class<T> getResourceClass();

        @NonNull
        Resource<T> create(T data);
    }
}
