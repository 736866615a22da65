package app.player.ui;

import base.BaseListener;

/**
 * Adds nothing beyond BaseListener and only types PlaybackPresenter's events.
 */
public interface PlayerListener extends BaseListener {
}
