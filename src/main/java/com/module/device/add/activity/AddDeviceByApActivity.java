/*
 * Drives the AP-mode add flow by bridging LiveDataBus channels to EventDispatcher steps. Each step
 * key is a digit prefix plus AddByApMode.ApModeRoute.className. showDefaultAddStep dispatches step
 * "1" with the supported Wi-Fi band. A chosen network dispatches step "2" with the wrapped
 * credentials and shows a loading dialog. The session-step result either opens
 * AddDeviceAPGuidedActivity with the session-finish action or shows a failure toast. When that
 * activity posts on "ApModeSessionFragmentFinish", step "3" is dispatched. The device Wi-Fi finish
 * channel shows the configure fragment with type 3.
 */
package com.module.device.add.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.route.Navigation;

import com.module.device.add.business.Serializable.ObjectSerializable;
import com.module.device.add.business.apMode.AddByApMode;
import com.module.device.add.fragment.AddNetworkFragment;
import com.module.device.add.pojo.AddDeviceByQrItem;

import app.toast.CustomToast;

import app.apmode.ApModeWifiFragment;
import app.apmode.ApModeNetworkFragment;
import app.apmode.ApModeSessionFragment;

import dispatch.EventDispatcher;

import bus.LiveDataBus;

public class AddDeviceByApActivity extends AddDeviceByQrActivity {

    @Override
    protected void initData() {
        LiveDataBus.get().with("ApModeGuideFragmentFinish", AddDeviceByQrItem.class).observe(this, this::onGuideItemSelected);
        LiveDataBus.get().with("ApModeNetworkFragmentFinish", AddDeviceByQrItem.class).observe(this, this::showAddNetworkFragment);
        LiveDataBus.get().with("ApModeSessionFragmentSession", Boolean.class).observe(this, this::onSessionStepResult);
        LiveDataBus.get().with("ApModeDeviceWifiFragmentFinish", String.class).observe(this, this::onDeviceWifiFinished);
        // Started with a null first argument and an empty bundle; this class sees step results
        // only through the bus channels subscribed above.
        AddByApMode.start(null, new Bundle());
    }

    @Override
    protected void parseIntent(Bundle bundle) {
        if (bundle != null) {
            readArguments(bundle);
        }
        // Subscribed here whether or not a bundle was passed, tied to this activity's lifecycle.
        LiveDataBus.get().with("ApModeSessionFragmentFinish", Boolean.class).observe(this, this::onSessionFinished);
    }

    @Override
    protected void initView() {
        super.initView();
        setBottomButton("");
        // The inherited bottom button gets empty text and loses its click handler.
        commonBinding.bottomButton.setOnClickListener(null);
    }

    private void onSessionStepResult(Boolean val) {
        // Hides the dialog shown in onNetworkSelected, on both success and failure.
        hideLoadingDialog();
        if (val) {
            Bundle bundle = new Bundle();
            // The value equals the key that AddDeviceAPGuidedActivity reads in parseIntent. It
            // then validates only the SSID and finishes after posting back on the same channel.
            bundle.putString("ApModeSessionFragmentFinish", "ApModeSessionFragmentFinish");
            Navigation.navigate("com.module.device.add.activity.AddDeviceAPGuidedActivity", bundle);
        } else {
            CustomToast.makeTextWithDuration(this, "Failed to obtain SessionId ...", Toast.LENGTH_LONG).enqueue();
        }
    }

    @Override
    protected void onNetworkSelected(@NonNull AddNetworkFragment.WifiCredential bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ApModeNetworkFragmentFinish", new ObjectSerializable<>(bean));
        // The dispatcher is looked up by class name plus route class name; the event key is "2"
        // plus the route class name.
        EventDispatcher.of(AddByApMode.class.getName() + AddByApMode.ApModeRoute.className).dispatch("2" + AddByApMode.ApModeRoute.className, bundle, ApModeSessionFragment.class);
        showLoadingDialog();
    }

    /**
     * The Boolean is ignored, so any post on the channel advances to step "3".
     */
    private void onSessionFinished(Boolean val) {
        sendSessionFinishEvent();
    }

    private void sendSessionFinishEvent() {
        EventDispatcher.of(AddByApMode.class.getName() + AddByApMode.ApModeRoute.className).dispatch("3" + AddByApMode.ApModeRoute.className, null, ApModeWifiFragment.class);
    }

    @Override
    protected void showDefaultAddStep() {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_support_wifi_band", supportWifiBand);
        // supportWifiBand is inherited and forwarded under "bundle_key_support_wifi_band".
        EventDispatcher.of(AddByApMode.class.getName() + AddByApMode.ApModeRoute.className).dispatch("1" + AddByApMode.ApModeRoute.className, bundle, ApModeNetworkFragment.class);
    }

    private void onDeviceWifiFinished(String msg) {
        showConfigureDeviceFragment(3);
    }

}
