/*
 * Runs live playback for one device channel. When the view attaches, it finds or creates a stream
 * player tied to the view's GL surface and gives that player's renderer to the view. Start, stop,
 * track changes and enabling all act on that player. Player events arrive through onItemResult and
 * are re-posted onto the surface view before loading and error states are shown.
 */
package app.device.presenter;

import android.util.ArrayMap;

import app.player.ui.PlaybackPresenter;
import app.player.ui.PlayerListener;

import callback.ItemResultListener;

import com.ralrevio.sdk.base.player.BasePlayer;
import com.ralrevio.sdk.base.player.StreamPlayer;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;

import player.base.RenderPlayer;

import camera.CameraGroupBase;

import java.util.Map;

public class LivePlayPresenter extends CapturePresenter<PlayerListener> implements PlaybackPresenter, ItemResultListener {

    @Override
    protected void onViewAttached() {
        DMPGLSurfaceView surface = getView().getSurfaceView();
        // The surface's hash code is the key the channel manager uses to group players for this
        // surface, so a reattach with the same surface can find its earlier player.
        int key = surface.hashCode();
        if (player == null) {
            // reuse a default-type player already bound to this surface
            for (BasePlayer pl : channelManager.getPlayers(key)) {
                if (pl.getType() == 0) {
                    player = (StreamPlayer) pl;
                    renderer = player.getCurrentRender();
                    player.reuse();
                    break;
                }
            }
            // No player of type 0 was found, so a new one is created under the same key and the
            // surface, wrapped in a RenderPlayer, becomes its renderer.
            if (player == null) {
                player = channelManager.createPlayer(key);
                renderer = player.attachSurface(new RenderPlayer(surface));
            }
        }
        getView().setPlayerController(renderer);
    }

    @Override
    public void updateTracks(int[] videoTracks, int[] audios, int[] disables) {
        if (player == null) return;
        // Disabled ids are written first and audio ids after, so an id in both lists ends up
        // enabled: disables {3,5} with audios {5} give {3=false, 5=true}. The whole map is
        // committed to the player as one property.
        Map<Integer, Boolean> trackStates = new ArrayMap<>();
        if (disables != null) {
            for (int id : disables) {
                trackStates.put(id, false);
            }
        }

        if (audios != null) {
            for (int id : audios) {
                trackStates.put(id, true);
            }
        }
        player.getProperty().put("PROP_STREAM_STATE", trackStates).commit();

    }


    public boolean startPlayback() {
        if (player == null) return false;
        player.start();
        releaseUnusedChannels();
        return true;
    }

    private void releaseUnusedChannels() {
        // Each successful start runs this pass, and only channels that are both unbound and not
        // playing are released.
        for (int i = 0; i < channelManager.getCount(); i++) {
            if (!channelManager.isBound(i) && !channelManager.isPlaying(i)) {
                channelManager.releaseChannel(i);
            }
        }
    }

    @Override
    public void onItemResult(CameraGroupBase item, final int event, final int state) {
        if (getView() == null || !isEnabled()) return;
        if (device.isGroup()) return;
        // onPlayEvent runs later from the surface view's queue and repeats the view and enabled
        // checks, because either can change before the posted task runs.
        getView().getSurfaceView().post(() -> onPlayEvent(event, state));
    }

    private void onPlayEvent(int event, int state) {
        if (getView() == null || !isEnabled()) return;
        // Only events of zero or below are acted on: each one dismisses the renderer's loading
        // with the state, and -10 also reports a play error to the view.
        if (event <= 0) {
            if (renderer != null) {
                renderer.dismissLoading(state);
            }
            if (event == -10) {
                getView().onPlayError(event, state);
            }
        }
    }

    @Override
    public String getDeviceId() {
        return device == null ? null : device.getDeviceId();
    }

    @Override
    public void stopPlayback() {
        if (player == null) return;
        player.stop();
    }

    @Override
    public void setEnabledState(boolean state, boolean force) {
        super.setEnabledState(state, force);
        // Enabling registers this presenter for play errors, and force also starts or stops
        // playback; without force only the enabled state changes.
        if (state) {
            player.setOnPlayErrorListener(this);
            if (force) {
                startPlayback();
            }
        } else {
            if (force) {
                stopPlayback();
            }
        }
    }
}
