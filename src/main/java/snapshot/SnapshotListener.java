/*
 * Receives the path of a saved snapshot image and the time the device reported for it.
 */
package snapshot;

public interface SnapshotListener {
    void onSnapshotReady(String imgPath, int time);
}
