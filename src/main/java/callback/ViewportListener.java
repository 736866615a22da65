/*
 * Viewport callback in which onSizeChanged is optional and onViewportChanged must be implemented.
 */
package callback;

public interface ViewportListener {
    default void onSizeChanged(int code, int param) {
    }

    void onViewportChanged(int code, int param);
}
