package callback;

/**
 * Told when a player has played its source to the end. No player in the app reports it.
 */
public interface PlayCompletionListener {
}
