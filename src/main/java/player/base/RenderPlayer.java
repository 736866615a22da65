/*
 * Forwards each decoded video frame to every attached output. It picks a layout mode per frame
 * from the frame type last reported for that channel through onStreamEvent. The constructor
 * attaches the surface view's renderer as the first output and takes its controller as the player
 * state.
 */
package player.base;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;

import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.base.player.PlayerOutput;
import com.ralrevio.sdk.core.player.PagedVideoController;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;

import app.json.SynchronizedSparseIntArray;

import java.util.List;

/** Player engine that forwards video frames to its attached render outputs. */
public class RenderPlayer extends BasePlayer {
    protected int mode = 0;
    protected final SparseIntArray frameTypes = new SynchronizedSparseIntArray();

    public RenderPlayer(DMPGLSurfaceView surfaceView) {
        state = attachRenderer(surfaceView.getRenderer());
    }

    private int getMode() {
        return mode;
    }

    private void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public PlayerOutput getOutput() {
        List<PlayerOutput> list = listeners;
        // Returns the first attached output, normally the renderer added by the constructor, or
        // null when none is attached.
        if (list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public int getSplicingDir(int dir) {
        return frameTypes.get(dir);
    }

    @Override
    public void onVideoFrame(int width, int height, byte[] frame, long pts, int bitDepth,
                             int chromaSubsampling, int lumaStride, boolean flag, int rotation,
                             int channel, long timestamp) {
        // SparseIntArray returns 0 for unknown channels. Type 1 gives mode 1 only for portrait
        // frames, so 720x1280 gives 1 and 1280x720 gives 0. Type 2 gives 2, and anything else
        // gives 0.
        if (frameTypes.size() > 0) {
            int frameType = frameTypes.get(channel);
            if (frameType == 1 && width < height) {
                setMode(1);
            } else if (frameType == 2) {
                setMode(2);
            } else {
                setMode(0);
            }
        } else {
            setMode(0);
        }

        for (PlayerOutput playOutput : listeners) {
            // bitDepth is replaced by 0 and flag by false. The mode computed above is passed as
            // the layout.
            playOutput.deliverVideoFrame(width, height, frame, pts, 0, chromaSubsampling, lumaStride,
                    false,
                    getMode(),
                    rotation,
                    channel,
                    timestamp);
        }
    }

    @Override
    public void onStreamEvent(int channel, int frameType) {
        // Stores the latest frame type per channel. It affects the mode from the next frame on
        // that channel.
        frameTypes.put(channel, frameType);
    }

    @SuppressLint({"MissingSuperCall"})
    public PlayerController attachRenderer(PlayerOutput playerOutput) {
        // The output is always added. It also becomes the player released by BasePlayer only when
        // it is a PagedVideoController.
        listeners.add(playerOutput);
        if (playerOutput instanceof PagedVideoController) {
            player = (PagedVideoController) playerOutput;
        }
        playerOutput.getController();
        return playerOutput.getController();
    }
}
