package observer;

/**
 * The one channel on which a removed album file is reported: the open photo album registers
 * itself as the listener, and the detail screen (through album.AlbumManagers) tells it which
 * position it deleted.
 */
public class ObserverRegistry {

    public interface Listener {
        void onItemRemoved(int position);
    }

    private static final ObserverRegistry INSTANCE = new ObserverRegistry();

    private Listener listener;

    public static ObserverRegistry getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }
}
