package app.callback2;

import java.io.IOException;

/**
 * One call carries a status, a result and an exception. Any of them may be absent.
 */
public interface ResultCallback<Status, Result> {

    /**
     * Called with the result.
     *
     * @param status    status
     * @param entity    result data
     * @param exception exception
     */
    void onResultBack(Status status, Result entity, IOException exception);

}
