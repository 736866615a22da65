/*
 * Replays the stream once the SD card password is verified. If the fragment is resumed it shows a
 * success toast and dispatches bundle_replay_action; otherwise it sets replayPending so that
 * onResume replays later.
 */
package com.module.device.display.fragment;

import android.os.Bundle;

import com.module.display.R;

import app.callback.CallbackRegistry2;

import app.core.ListenerRegistry;

class PasswordVerifyListener implements ListenerRegistry.DataCallback {
    final DisplayFloatFragment fragment;

    PasswordVerifyListener(DisplayFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {
        // A failed verification has no effect on the fragment.
        if (fragment.resumed) {
            fragment.showToastResByDuration(R.string.devicesetting_sd_card_password_verified_successfully, true);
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
