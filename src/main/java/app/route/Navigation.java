/*
 * Static shortcuts over the Router singleton: each builds a Postcard for an action and starts it
 * at once with no explicit context, optionally adding extras and intent flags.
 */
package app.route;

import android.os.Bundle;

public class Navigation {

    public static Postcard getPostcard(String action) {
        return Router.getInstance().build(action);
    }

    public static void navigate(String action) {
        Router.getInstance()
                .build(action)
                .navigate();
    }

    public static void navigate(String action, Bundle bundle) {
        Router.getInstance()
                .build(action)
                .withExtras(bundle)
                .navigate();
    }

    /**
     * flag is ORed into the intent flags, and the launch goes through navigate(), which uses
     * request code -1, so no result callback is set up.
     */
    public static void navigateForResult(String action, Bundle bundle, int flag) {
        Router.getInstance()
                .build(action)
                .withExtras(bundle)
                .withFlags(flag)
                .navigate();
    }
}
