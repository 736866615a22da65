package app.device.addsteps;

import android.os.Bundle;

import com.module.common.base.BaseFragment;

public class DefaultStep extends BaseFragment {

    @Override
    public void onStepEnter(Bundle data) {

    }

    @Override
    public void onStepLeave() {

    }

    /**
     * Enter and leave do nothing. Finishing passes the bundle on unchanged, even if it is null.
     */
    @Override
    public void onStepFinish(Bundle result) {
        proceed(result);
    }
}
