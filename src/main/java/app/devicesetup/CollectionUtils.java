package app.devicesetup;

/**
 * What a controller's prepareStep hands to the step about to run: the task's arguments and how the
 * controller goes on. By default the controller waits (suspend) for the task to report.
 */
public class CollectionUtils {
    /** Arguments passed to the step's task when it starts. */
    public Object[] args;
    /** The step is already done; the controller goes straight to the next one. */
    public boolean completed;
    /** Don't start the task; the controller waits. */
    public boolean skipCheck;
    /** After starting the task, wait for its result instead of going on at once. */
    public boolean suspend = true;
}
