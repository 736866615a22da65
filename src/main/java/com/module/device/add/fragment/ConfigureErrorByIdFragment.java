/*
 * Reuses the configuration-error screen but turns its try-again button into a configure-network
 * action, which posts an empty string on the "configure_the_network" bus channel.
 */
package com.module.device.add.fragment;

import android.view.View;

import com.module.device.add.R;

import bus.LiveDataBus;

public class ConfigureErrorByIdFragment extends ConfigureErrorFragment {
    @Override
    protected void initView() {
        super.initView();
        binding.txtTryAgain.setText(R.string.adddevice_configure_network);
        binding.txtTryAgain.setOnClickListener(ConfigureErrorByIdFragment::requestConfigureNetwork);

    }

    private static void requestConfigureNetwork(View view) {
        LiveDataBus.get().with("configure_the_network", String.class).postValue("");
    }

}
