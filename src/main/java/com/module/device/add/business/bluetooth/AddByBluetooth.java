/*
 * Starts the Bluetooth add flow on the dispatcher found by flowKey and chains its first two steps
 * itself: step 0 is dispatched at once, and when the dispatcher reports step 0 finished, step 1 is
 * dispatched with the data step 0 returned. The caller's listener, which may be null, sees every
 * callback before any chaining happens.
 */
package com.module.device.add.business.bluetooth;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Arrays;

import app.config.BusinessConfig;
import app.device.addsteps.BleFinishStep;
import app.device.addsteps.DefaultStep;
import app.device.addsteps.QrDeviceStep;
import dispatch.EventDispatcher;

/**
 * The Bluetooth add flow: start (0), Wi-Fi item for the credentials page (1), credentials handed
 * to the BLE setup (2). Steps 0 and 1 run on their own; step 2 waits for the credentials. Step
 * keys are the step number followed by BluetoothRoute.className.
 */
public class AddByBluetooth {

    public static class BluetoothRoute {
        /**
         * getName of a nested class gives the outer class name, a dollar sign and BluetoothRoute,
         * so every step key ends in that text.
         */
        public static final String className = BluetoothRoute.class.getName();
    }

    public static String flowKey() {
        return AddByBluetooth.class.getName() + BluetoothRoute.className;
    }

    public static void start(@Nullable final EventDispatcher.FlowListener listener, @Nullable Bundle bundle) {
        final EventDispatcher dispatcher = EventDispatcher.of(flowKey());
        dispatcher.start(Arrays.asList(
                new BusinessConfig("0" + BluetoothRoute.className, DefaultStep.class),
                new BusinessConfig("1" + BluetoothRoute.className, QrDeviceStep.class),
                new BusinessConfig("2" + BluetoothRoute.className, BleFinishStep.class)), new EventDispatcher.FlowListener() {
            @Override
            public void onStepBack(BusinessConfig config, Bundle data) {
                if (listener != null) {
                    listener.onStepBack(config, data);
                }
            }

            @Override
            public void onStepFinished(BusinessConfig config, Bundle data) {
                if (listener != null) {
                    listener.onStepFinished(config, data);
                }
                // Compared constant-first, so a null config.key just fails the match; only step
                // 0's finish chains on, and steps 1 and 2 finishing trigger no dispatch here.
                if (("0" + BluetoothRoute.className).equals(config.key)) {
                    dispatcher.dispatch("1" + BluetoothRoute.className, data, QrDeviceStep.class);
                }
            }

            @Override
            public void onFlowFinished(Bundle data) {
                if (listener != null) {
                    listener.onFlowFinished(data);
                }
            }
        }, bundle);
        // Step 0 is dispatched only after start has been given the step list and the chaining
        // listener.
        dispatcher.dispatch("0" + BluetoothRoute.className, bundle, DefaultStep.class);
    }
}
