/*
 * Callback reporting a progress value together with an integer time.
 */
package callback;

public interface ProgressListener {
    void onProgress(int progress, int intTime);
}
