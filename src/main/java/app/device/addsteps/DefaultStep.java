/*
 * Add-device step that ignores entry and reset and completes with whatever bundle onResult
 * receives.
 */
package app.device.addsteps;

import android.os.Bundle;

import app.base.BaseFragment;

public class DefaultStep extends BaseFragment {

    @Override
    public void onEnter(Bundle data) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onResult(Bundle result) {
        complete(result);
    }
}
