package callback;

/**
 * Clicks on the buttons GoogleMapFragment lays over its map.
 */
public interface MapControlListener {
    void onBackClicked();

    /** @param isFullscreen whether the map was fullscreen before the click */
    void onFullscreenToggled(boolean isFullscreen);

    /** @param currentRotationDegree the compass needle's angle */
    default void onCompassClicked(float currentRotationDegree) {
    }
}
