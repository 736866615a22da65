/*
 * LiveData that does not replay the current value to an observer that registers late. A counter,
 * version, starts at -1 and rises by one on each setValue. Each observer is wrapped in an
 * ObserverWrapper that records the version at registration. The wrapper forwards only values set
 * after that point, and skips nulls unless allowNullValues is true.
 */
package com.module.common.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class ProtectedUnPeekLiveData<T> extends LiveData<T> {

    protected boolean allowNullValues = false;

    /**
     * AtomicInteger, so the check in onChanged reads the latest count.
     */
    private final AtomicInteger version = new AtomicInteger(-1);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrapObserver(observer, version.get()));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrapObserver(observer, version.get()));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {

        // A plain observer is wrapped again with a dummy version. Wrapper equality compares only
        // the inner observer, so this lookup matches the wrapper that was registered.
        if (!observer.getClass().isAssignableFrom(ObserverWrapper.class)) {
            super.removeObserver(wrapObserver(observer, -1));
        } else {
            super.removeObserver(observer);
        }
    }

    @Override
    protected void setValue(T value) {
        // LiveData.postValue ends in a setValue call on the main thread, so posted values also
        // bump the version.
        version.getAndIncrement();
        super.setValue(value);
    }

    private ObserverWrapper wrapObserver(@NonNull Observer<? super T> observer, int version) {
        return new ObserverWrapper(observer, version);
    }

    class ObserverWrapper implements Observer<T> {
        private final Observer<? super T> observer;
        private int lastVersion;

        public ObserverWrapper(@NonNull Observer<? super T> observer, int lastVersion) {
            this.observer = observer;
            this.lastVersion = lastVersion;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ObserverWrapper that = (ObserverWrapper) o;
            return Objects.equals(observer, that.observer);
        }

        @Override
        public int hashCode() {
            return Objects.hash(observer);
        }

        @Override
        public void onChanged(T t) {
            // Example: after two setValue calls the version is 1, and an observer added now
            // records 1. The current value LiveData delivers on activation is skipped because 1 is
            // not greater than 1. The next setValue raises the version to 2 and is delivered.
            if (version.get() > lastVersion && (t != null || allowNullValues)) {
                observer.onChanged(t);
            }
        }
    }
}
