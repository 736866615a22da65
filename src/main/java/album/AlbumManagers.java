package album;

import observer.ObserverRegistry;

/**
 * The detail screen's name for the album's delete channel; a delete reported here reaches the
 * listener of observer.ObserverRegistry (the photo album).
 */
public class AlbumManagers {

    private static final AlbumManagers INSTANCE = new AlbumManagers();

    private final AlbumManager albumManager = new AlbumManager();

    public static AlbumManagers getInstance() {
        return INSTANCE;
    }

    public AlbumManager getAlbumManager() {
        return albumManager;
    }

    public static class AlbumManager {
        public void onItemDeleted(int position) {
            ObserverRegistry.Listener listener = ObserverRegistry.getInstance().getListener();
            if (listener != null) {
                listener.onItemRemoved(position);
            }
        }
    }
}
