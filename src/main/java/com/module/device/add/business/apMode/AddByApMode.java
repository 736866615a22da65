package com.module.device.add.business.apMode;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Arrays;

import app.apmode.ApModeGuideFragment;
import app.apmode.ApModeNetworkFragment;
import app.apmode.ApModeSessionFragment;
import app.apmode.ApModeStepFragment;
import app.apmode.ApModeWifiFragment;
import app.config.BusinessConfig;
import dispatch.EventDispatcher;

/**
 * The AP (camera hotspot) add flow: guide (0), Wi-Fi credentials (1), networking session (2),
 * device Wi-Fi (3), end (4). Step keys are the step number followed by ApModeRoute.className; the
 * flow runs on the dispatcher named by this class and the route.
 */
public class AddByApMode {

    public static class ApModeRoute {
        public static final String className = ApModeRoute.class.getName();
    }

    public static String flowKey() {
        return AddByApMode.class.getName() + ApModeRoute.className;
    }

    /** Starts the flow; the guide step runs at once. The screens follow it on the bus. */
    public static void start(@Nullable EventDispatcher.FlowListener listener, @Nullable Bundle bundle) {
        EventDispatcher.of(flowKey()).start(Arrays.asList(
                new BusinessConfig("0" + ApModeRoute.className, ApModeGuideFragment.class),
                new BusinessConfig("1" + ApModeRoute.className, ApModeNetworkFragment.class),
                new BusinessConfig("2" + ApModeRoute.className, ApModeSessionFragment.class),
                new BusinessConfig("3" + ApModeRoute.className, ApModeWifiFragment.class),
                new BusinessConfig("4" + ApModeRoute.className, ApModeStepFragment.class)), listener, bundle);
    }
}
