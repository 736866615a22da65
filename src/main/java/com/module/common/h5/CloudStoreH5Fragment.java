/*
 * Adds a JavaScript bridge to the shared web page fragment, with three methods that page script
 * calls through the name androidNative that the base class registers. Each method parses its JSON
 * argument into CommonH5ParamsData and reads fields from the untyped data map. It then either
 * opens another screen by class name or asks the device list to enable cloud storage, once per
 * channel. Parse failures are only logged, so each call still goes on with its default values.
 */
package com.module.common.h5;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.route.Navigation;

import com.blankj.utilcode.util.GsonUtils;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.google.gson.internal.LinkedTreeMap;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.log.JaLog;

import java.util.ArrayList;

public class CloudStoreH5Fragment extends CommonH5Fragment {
    @Override
    protected H5JsBridge createJsBridge(WebView webView) {
        // Called from the base class's setupWebView for the main WebView and again for each popup
        // window, so every window gets its own bridge instance.
        return new CloudStoreJsBridge(webView, this);
    }

    public class CloudStoreJsBridge extends H5JsBridge {
        public CloudStoreJsBridge(WebView webView, CommonH5Fragment fragment) {
            super(webView, fragment);
        }

        /**
         * JavascriptInterface methods run on a WebView-owned thread, not the UI thread. If the
         * JSON is malformed or has no url, the help screen still opens with an empty key_url.
         */
        @JavascriptInterface
        public void GoToFeedback(String value) {
            JaLog.infoLazy("DMP_H5Fragment", () -> goToFeedbackLog(value));
            String url = "";
            try {
                final CommonH5ParamsData<?> paramsData =
                        GsonUtils.fromJson(value, CommonH5ParamsData.class);
                if (paramsData.getData() instanceof LinkedTreeMap) {
                    // Gson turns a JSON object into a LinkedTreeMap when the generic type is
                    // erased, hence the instanceof check. A url that is not a string throws
                    // ClassCastException, which the catch below logs.
                    url = (String) ((LinkedTreeMap<?, ?>) paramsData.getData()).get("url");
                }
            } catch (final Exception e) {
                JaLog.infoLazy("DMP_H5Fragment", () -> goToFeedbackErrorLog(e));
            }
            Bundle bundle = new Bundle();
            bundle.putString("key_url", url);
            Navigation.navigate("com.module.personal.activity.help.HelpAndFeedBackActivity", bundle);
        }

        @JavascriptInterface
        public void ToBuyStripe(String value) {
            JaLog.infoLazy("DMP_H5Fragment", () -> toBuyStripeLog(value));
            String url = "";
            try {
                final CommonH5ParamsData<?> paramsData =
                        GsonUtils.fromJson(value, CommonH5ParamsData.class);
                if (paramsData.getData() instanceof LinkedTreeMap) {
                    url = (String) ((LinkedTreeMap<?, ?>) paramsData.getData()).get("url");
                }
            } catch (final Exception e) {
                JaLog.infoLazy("DMP_H5Fragment", () -> toBuyStripeErrorLog(e));
            }
            // These keys are read back in CommonH5Fragment.readArguments. No open_destination is
            // set, so CommonH5Activity falls back to cloud_store and hosts a CloudStoreH5Fragment
            // with the toolbar hidden and the status bar recolored.
            Bundle bundle = new Bundle();
            bundle.putString("key_url", url);
            bundle.putBoolean("key_show_tool_bar", false);
            bundle.putBoolean("CHANGE_STATUS_BAR_COLOR", true);
            Navigation.navigate("com.module.common.h5.CommonH5Activity", bundle);
        }

        @JavascriptInterface
        public void bindDeviceCloudStorage(String value) {
            JaLog.infoLazy("DMP_H5Fragment", () -> bindCloudStorageLog(value));
            String deviceId = "";
            // Gson reads untyped JSON numbers as Double, so a channel 2 arrives as 2.0 and is cut
            // back to an int with intValue below.
            ArrayList<Double> channels = new ArrayList<>();
            try {
                final CommonH5ParamsData<?> paramsData =
                        GsonUtils.fromJson(value, CommonH5ParamsData.class);
                if (paramsData.getData() instanceof LinkedTreeMap) {
                    deviceId = (String) ((LinkedTreeMap<?, ?>) paramsData.getData()).get("deviceId");
                    channels =
                            (ArrayList<Double>) ((LinkedTreeMap<?, ?>) paramsData.getData()).get("channel");
                }
            } catch (final Exception e) {
                JaLog.infoLazy("DMP_H5Fragment", () -> bindCloudStorageErrorLog(e));
            }
            // Without a deviceId nothing is sent. The refresh is scheduled even when no wrapper is
            // found for the id.
            if (!TextUtils.isEmpty(deviceId)) {
                DeviceWrapper wrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
                DeviceListManager.getInstance().scheduleDeviceRefresh(deviceId);
                if (wrapper != null) {
                    if (channels != null && !channels.isEmpty()) {
                        for (Double channel : channels) {
                            // Sends one action per channel. For example, channel [1.0, 2.0] sends
                            // two Enable_cloud_storage commands, for channels 1 and 2, and each
                            // reply goes to onEnableCloudStorageResult.
                            wrapper.executeOrFetch(
                                    new DMPInputParams("Enable_cloud_storage", 3, channel.intValue()),
                                    CloudStoreJsBridge::onEnableCloudStorageResult);
                        }
                    }
                }
            }
        }

        private static String goToFeedbackLog(String url) {
            return "GoToFeedback" + url;
        }

        private static String goToFeedbackErrorLog(Exception e) {
            return "has exception" + e.getMessage();
        }

        private static String toBuyStripeLog(String url) {
            return "ToBuyStripe" + url;
        }

        private static String toBuyStripeErrorLog(Exception e) {
            return "has exception" + e.getMessage();
        }

        private static String bindCloudStorageLog(String value) {
            return "bindDeviceCloudStorage " + value;
        }

        private static String bindCloudStorageErrorLog(Exception e) {
            return "has exception" + e.getMessage();
        }

        /**
         * Only a status string equal to "200" is logged. An error object or any other code passes
         * silently.
         */
        private static void onEnableCloudStorageResult(DMPMessageError dmpMessageError, String s,
                DMPDeviceActionRespData dmpDeviceActionRespData) {
            if ("200".equals(s)) {
                JaLog.infoLazy("DMP_H5Fragment", () -> enableCloudSuccessLog());
            }
        }

        private static String enableCloudSuccessLog() {
            return "enable device cloud success";
        }
    }
}
