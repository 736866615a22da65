/*
 * Behaves like DefaultStep: entry and reset do nothing, and onResult completes with the received
 * bundle.
 */
package app.device.addsteps;

import android.os.Bundle;

import app.base.BaseFragment;

public class PassThroughStep extends BaseFragment {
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
