/*
 * Does nothing on entry; when a result arrives it completes with that bundle, then posts an empty
 * string under "ApModeDeviceWifiFragmentFinish".
 */
package app.apmode;

import android.os.Bundle;

import app.base.BaseFragment;
import bus.LiveDataBus;

public class ApModeWifiFragment extends BaseFragment {
    @Override
    public void onReset() {

    }

    @Override
    public void onEnter(Bundle bundle) {

    }

    @Override
    public void onResult(Bundle bundle) {
        complete(bundle);
        LiveDataBus.get().with("ApModeDeviceWifiFragmentFinish", String.class).postValue("");
    }
}
