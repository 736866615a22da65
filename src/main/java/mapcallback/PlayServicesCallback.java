package mapcallback;

/**
 * Told by GoogleMapFragment whether Google Play services can show the map.
 */
public interface PlayServicesCallback {
    /**
     * @param available  whether the services are usable
     * @param resultCode the ConnectionResult code
     * @return true when the result is handled here, so no error dialog is offered
     */
    boolean handlePlayServicesResult(boolean available, int resultCode);
}
