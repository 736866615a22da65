/*
 * Shares one Gson, built lazily by a holder class on the first getGson call.
 */
package app.json;

import com.google.gson.Gson;

public class GsonProvider {
    public static Gson getGson() {
        return GsonHolder.gson;
    }

    private static class GsonHolder {
        private static final Gson gson;

        static {
            gson = new Gson();
        }
    }
}
