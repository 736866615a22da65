/*
 * Binds a Camera, accepts a Connector callback, and creates a Player from a Context.
 */
package app.player;

import android.content.Context;

import connector.Connector;
import camera.Camera;

public interface PlayerView {
    void bindCamera(Camera camera);

    Player createPlayer(Context activity);

    void setCallback(Connector callback);
}
