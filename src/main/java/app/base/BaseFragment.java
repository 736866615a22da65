package app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.config.BusinessConfig;
import tabs.PageLifecycle;

/**
 * A module of a flow step (not an Android fragment). The flow enters it with the step's bundle
 * (onEnter) and may hand it a result (onResult); the module ends the step with complete() or
 * fails it with onError().
 */
public abstract class BaseFragment {
    @Nullable
    private PageLifecycle listener;
    private boolean done;

    public void setListener(@Nullable PageLifecycle listener) {
        this.listener = listener;
    }

    /** Modules are addressed by their class name. */
    public String getTag() {
        return getClass().getName();
    }

    public boolean isDone() {
        return done;
    }

    /** The flow enters the step. */
    public void onResume(Bundle bundle) {
        onEnter(bundle);
    }

    /** The flow hands the step a result. */
    public void onDispatch(Bundle bundle) {
        onResult(bundle);
    }

    /** The flow stops the step. */
    public void onTerminate() {
        done = false;
        onReset();
    }

    public abstract void onReset();

    public abstract void onEnter(Bundle bundle);

    public abstract void onResult(Bundle bundle);

    /** Fails the step; the bundle says why. */
    public void onError(Bundle bundle) {
        if (listener != null) {
            listener.onTerminated((BusinessConfig) null, bundle);
        }
    }

    /** Ends the step with its output bundle. */
    protected void complete(Bundle bundle) {
        done = true;
        if (listener != null) {
            listener.onModuleCompleted(bundle);
        }
    }
}
