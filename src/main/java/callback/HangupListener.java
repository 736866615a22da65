package callback;

/**
 * Told when the device hangs up a call (doorbell). No player in the app reports it.
 */
public interface HangupListener {
}
