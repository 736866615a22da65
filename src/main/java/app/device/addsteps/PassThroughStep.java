package app.device.addsteps;

import android.os.Bundle;

import com.module.common.base.BaseFragment;

public class PassThroughStep extends BaseFragment {
    @Override
    public void onStepEnter(Bundle data) {

    }

    @Override
    public void onStepLeave() {

    }

    /**
     * Same as DefaultStep: the bundle is passed on as received, even if it is null.
     */
    @Override
    public void onStepFinish(Bundle result) {
        proceed(result);
    }
}
