package listener;

/**
 * Hands a step's result back to whoever started it (the add-device screens and their steps).
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
