package callback;

/**
 * Told by MapController the heading, in degrees, of the car it draws.
 */
public interface BearingListener {
    void onBearingChanged(float bearing);
}
