/*
 * Exercises the common web page activity when it hosts the cloud-storage store, driving it with
 * Robolectric. Each test opens the activity through open, which routes by class name, reads back
 * the intent the router started and builds the activity from it, so the page sees the same extras
 * as in the app. Tests then use the WebView's shadow to read the last loaded URL, to fetch the
 * JavaScript interface registered as androidNative, or to fetch the installed WebViewClient. They
 * call these directly, as the page's script or the WebView would.
 */
package com.module.common.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.module.common.Finger;
import com.module.common.R;
import com.module.common.SignedInDevice;
import com.module.common.business.DeviceListManager;
import com.module.common.business.ServiceUrlConfig;
import com.ralrevio.sdk.mqtt.api.DMPMessageSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.route.Navigation;
import hosts.Hosts;
import hosts.start.StandInApp;

/**
 * The cloud-storage store, a web page opened by name with its URL, talking to the app through
 * the androidNative bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudStoreH5Test {

    /**
     * Store address with a device query; the first test expects it to reach the WebView unchanged,
     * so any rewrite of the key_url value by the page fails that assertion.
     */
    private static final String STORE = "http://127.0.0.1/cloud/store?deviceId=dev-1";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The router's start is recorded on the application's shadow rather than launched; the intent
     * is read back and the activity built from it with setup(), which runs it through to resumed.
     * Null args open the page with no key_url.
     */
    private CommonH5Activity open(Bundle args) {
        Navigation.navigate("com.module.common.h5.CommonH5Activity", args);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CommonH5Activity.class, started).setup().get();
    }

    @Test
    public void storePageLoadsItsUrlAndTheBridgeOpensPaymentAndCloses() {
        Bundle args = new Bundle();
        args.putString("key_url", STORE);
        CommonH5Activity activity = open(args);
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals(STORE, shadowOf(web).getLastLoadedUrl());

        // The cast object is whatever the fragment registered under androidNative; calling its
        // methods here stands for the page's script calling them.
        CloudStoreH5Fragment.CloudStoreJsBridge bridge =
                (CloudStoreH5Fragment.CloudStoreJsBridge) shadowOf(web).getJavascriptInterface("androidNative");
        bridge.ToBuyStripe("{\"data\":{\"url\":\"http://127.0.0.1/pay/checkout\"}}");
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), pay.getComponent().getClassName());
        assertEquals("http://127.0.0.1/pay/checkout", pay.getStringExtra("key_url"));
        assertFalse(pay.getBooleanExtra("key_show_tool_bar", true));

        bridge.getODMData("");
        // getODMData answers on the main looper, so the idle runs that post; the answer goes back
        // as a javascript:getODM(...) URL whose JSON starts with statusBarHeight.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:getODM('{\"statusBarHeight\":"));

        bridge.CloseWebView("");
        // CloseWebView also finishes through the main looper, so isFinishing only turns true after
        // the idle.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paymentAppLinkWithoutTheAppTellsTheUser() {
        CommonH5Activity activity = open(null);
        // With activity checking on, starting an intent that no installed activity resolves throws
        // instead of being recorded; nothing here handles upi:, which is the case under test.
        shadowOf(app).checkActivities(true);
        WebView web = activity.findViewById(R.id.web_view);
        WebResourceRequest upi = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("upi://pay?pa=store@bank"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        // A true result means the client handled the upi: link itself instead of letting the
        // WebView load it; the failed start is reported through the app's own toast view, whose
        // text sits in tvMessage.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, upi));
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tvMessage);
        assertEquals("No UPI payment supported app found", text.getText().toString());
    }

    @Test
    public void aPictureOfThePageThatFailsLeavesThePageShown() {
        // the store as the app opens it for a device
        String store = ServiceUrlConfig.getCloudStoreUrl("dev-1");
        Bundle args = new Bundle();
        args.putString("key_url", store);
        CommonH5Activity activity = open(args);
        WebView web = activity.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        WebResourceRequest picture = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://127.0.0.1/cloud/img/banner.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        // Replays a load in the order the WebView reports it: start, a 404 on a picture that is
        // not the main frame, then finish. After this sequence web_container must still be visible
        // and error_layout gone.
        client.onPageStarted(web, store, null);
        client.onReceivedHttpError(web, picture, new WebResourceResponse("image/png", null, 404, "Not Found", null, null));
        client.onPageFinished(web, store);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void backWhileThePageIsStillLoadingLeavesThePage() {
        CommonH5Activity activity = open(null);
        // No page has finished loading, so the loading view is still up; the back key must finish
        // the activity even in that state.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_layout).getVisibility());
        Finger.tap(activity.findViewById(R.id.back_iv));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(application = StandInApp.class)
    public void boughtStorageIsEnabledOnTheDevicesChannels() throws Exception {
        Hosts hosts = Hosts.shared();
        SignedInDevice.listed(hosts, "+919876500032", "CLOUD-C1");
        // the home page connects the listed devices
        DeviceListManager.getInstance().connectDevice("CLOUD-C1");
        // waitFor polls for up to 10000 ms; idling the main looper on each poll lets callbacks
        // posted by the connection run, so the MQTT session for CLOUD-C1 can report connected.
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return DMPMessageSession.getInstance("CLOUD-C1").isConnected();
        }, 10000));

        Bundle args = new Bundle();
        args.putString("key_url", STORE);
        WebView web = open(args).findViewById(R.id.web_view);
        CloudStoreH5Fragment.CloudStoreJsBridge bridge =
                (CloudStoreH5Fragment.CloudStoreJsBridge) shadowOf(web).getJavascriptInterface("androidNative");
        // Asks for storage on channel 0 of CLOUD-C1. The result is checked only at the device end,
        // as an executeDeviceAction request on that device's topic that carries
        // Enable_cloud_storage.
        bridge.bindDeviceCloudStorage("{\"data\":{\"deviceId\":\"CLOUD-C1\",\"channel\":[0]}}");
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return hosts.devices.requests().stream().anyMatch(r -> r.startsWith("Dmp/CLOUD-C1/Device/executeDeviceAction")
                    && r.contains("Enable_cloud_storage"));
        }, 10000));
    }
}
