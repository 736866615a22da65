/*
 * Base player engine that holds the controller state, the paged video controller and the list of
 * attached outputs, which subclasses fill and use.
 */
package player.base;

import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.base.player.PlayerEngine;
import com.ralrevio.sdk.base.player.PlayerOutput;
import com.ralrevio.sdk.core.player.PagedVideoController;

import java.util.ArrayList;
import java.util.List;

/** Base player engine holding its attached render outputs. */
public abstract class BasePlayer implements PlayerEngine {
    protected PlayerController state;
    protected PagedVideoController player;
    protected final List<PlayerOutput> listeners = new ArrayList<>();

    @Override
    public PlayerController getController() {
        return state;
    }

    @Override
    public void release() {
        // The controller is released once and then nulled, so a second release call only clears
        // the outputs.
        PagedVideoController salPlayer = player;
        if (salPlayer != null) {
            salPlayer.release();
            player = null;
        }
        listeners.clear();
    }
}
