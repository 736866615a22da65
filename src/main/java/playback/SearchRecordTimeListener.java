package playback;

/** Listener a record search session keeps for the times it searched. */
public interface SearchRecordTimeListener {
}
