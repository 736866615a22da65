/*
 * A lazily created singleton whose build returns a new Postcard for the action with an empty
 * Bundle.
 */
package app.route;

public final class Router {
    private static volatile Router sInstance;

    private Router() {}

    public static Router getInstance() {
        // Double-checked locking on a volatile field creates one instance and lets other threads
        // see it fully built.
        if (sInstance == null) {
            synchronized (Router.class) {
                if (sInstance == null) {
                    sInstance = new Router();
                }
            }
        }
        return sInstance;
    }

    public Postcard build(String action) {
        return new Postcard(action, null);
    }
}
