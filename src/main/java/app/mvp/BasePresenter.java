/*
 * Base presenter that keeps its view and context only through weak references, so holding the
 * presenter does not keep a screen alive. attachView stores both, then runs onViewAttached;
 * detachView clears and drops both.
 */
package app.mvp;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V> {
    protected WeakReference<V> viewRef;
    protected Reference<Context> contextRef;
    protected abstract void onViewAttached();

    @Override
    final public void attachView(V view, Context context) {
        this.viewRef = new WeakReference<>(view);
        this.contextRef = new WeakReference<>(context);
        // Runs last, so the hook can already reach the view through getView.
        this.onViewAttached();
    }

    // True while a view is attached and has not been collected.
    public boolean onPlayStop() {
        return viewRef != null && viewRef.get() != null;
    }

    public V getView() {
        // Returns null before attach, after detach, and once the view has been collected.
        return onPlayStop() ? viewRef.get() : null;
    }

    protected Context getContext() {
        return contextRef.get();
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        if(contextRef != null){
            contextRef.clear();
            contextRef = null;
        }
    }
}
