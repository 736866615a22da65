/*
 * Represents one channel of a CameraGroup. It keeps a reference to that group and creates its
 * player factory and record repository on first use, each bound to this channel.
 */
package device.camera;

import android.content.Context;

import app.player.Player;
import record.RecordRepository;
import camera.Camera;

/** Single camera channel belonging to a CameraGroup. */
public class CameraChannel extends Camera {
    private CameraGroup owner;

    public CameraChannel(CameraGroup cameraGroup, int index) {
        super(index);
        this.owner = cameraGroup;
    }

    @Override
    public Player createRenderer(Context context) {
        // The factory is created and bound only once. Later calls reuse it, and each call asks it
        // for a player for the given context.
        if (player == null) {
            player = new CameraPlayerFactory(this);
            player.bindCamera(this);
            player.setIndex(getIndex());
        }
        return player.createPlayer(context);
    }

    @Override
    public RecordRepository getPtzControl() {
        // The repository is created and bound on the first call and returned unchanged after that.
        if (repository == null) {
            repository = new CameraRecordRepository();
            repository.bindCamera(this);
        }
        return repository;
    }

    public CameraGroup getOwner() {
        return owner;
    }
}
