package telbevia;

import android.os.Bundle;

/**
 * A task of a chain (not an Android fragment). start runs onBegin and then execute with the
 * bundle handed to the task; the task hands its bundle on to the task after it with next, or
 * stops the chain with complete. Either way the task is done and onEnd runs, once per start.
 */
public abstract class BaseFragment {
    private BaseFragment nextTask;
    private boolean ended;

    public abstract void onBegin(Bundle bundle);

    public abstract void execute(Bundle bundle);

    public abstract void onEnd();

    /** Sets the task that next starts; returns it, so a chain reads first.then(second).then(third). */
    public BaseFragment then(BaseFragment task) {
        nextTask = task;
        return task;
    }

    /** Runs the task with the bundle handed to it (null at the head of a chain). */
    public void start(Bundle bundle) {
        ended = false;
        onBegin(bundle);
        execute(bundle);
    }

    /** The task is done; the task after it, if any, starts with the bundle. */
    protected void next(Bundle bundle) {
        end();
        if (nextTask != null) {
            nextTask.start(bundle);
        }
    }

    /** The task is done and the chain stops here. */
    protected void complete(Bundle bundle) {
        end();
    }

    private void end() {
        if (!ended) {
            ended = true;
            onEnd();
        }
    }
}
