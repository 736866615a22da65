/*
 * Replays the stream when a registered action message arrives, whatever its payload. If the
 * fragment is resumed it dispatches bundle_replay_action at once; otherwise it sets replayPending
 * so that the fragment's onResume sends the replay.
 */
package com.module.device.display.fragment;

import android.os.Bundle;

import app.callback.CallbackRegistry2;

import app.core.ListenerRegistry;

class PlaybackReplayListener implements ListenerRegistry.ActionCallback {
    final DisplayFloatFragment fragment;

    PlaybackReplayListener(DisplayFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(String payload) {
        if (fragment.resumed) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_replay_action", true);
            CallbackRegistry2.dispatch(this.fragment, bundle);
            fragment.replayPending = false;
            return;
        }
        fragment.replayPending = true;
    }

    @Override
    public void onFailed() {

    }
}
