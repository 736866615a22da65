/*
 * Pass-through step: onEnter completes at once with the incoming bundle, and the other callbacks
 * do nothing.
 */
package app.apmode;

import android.os.Bundle;

import app.base.BaseFragment;

public class ApModeStepFragment extends BaseFragment {
    @Override
    public void onReset() {

    }

    @Override
    public void onEnter(Bundle bundle) {
        complete(bundle);
    }

    @Override
    public void onResult(Bundle bundle) {

    }
}
