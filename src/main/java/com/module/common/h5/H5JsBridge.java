/*
 * Lets JavaScript in a hosted H5 page drive its host screen: close it, switch the status bar
 * style, or ask for layout data. Each bridge method logs lazily through JaLog and hands its work
 * to ThreadUtils2.post instead of touching the WebView or fragment on the thread that
 * JavascriptInterface calls arrive on. The WebView and fragment given to the constructor are
 * shared by all posted tasks. getODMData replies by calling the page's global getODM function with
 * a JSON string.
 */
package com.module.common.h5;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.module.common.log.JaLog;

import com.blankj.utilcode.util.BarUtils;

import app.thread.pool.ThreadUtils2;

/**
 * JavaScript interface exposed to H5 pages hosted in {@link CommonH5Fragment}.
 */
public class H5JsBridge {
    /**
     * Used to call back into the page through javascript: URLs.
     */
    protected WebView webView;
    private CommonH5Fragment fragment;

    /**
     * The fragment is dereferenced in the posted tasks without a null check, so it must be
     * non-null.
     */
    public H5JsBridge(WebView webView, CommonH5Fragment fragment) {
        this.webView = webView;
        this.fragment = fragment;
    }

    /**
     * The message only appears in the log.
     */
    @JavascriptInterface
    public void CloseWebView(String message) {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                JaLog.infoLazy("DMP_H5Fragment", () -> describeCloseWebView(message));
                fragment.finishActivity();
            }
        });
    }

    @JavascriptInterface
    public void getODMData(String message) {
        JaLog.infoLazy("DMP_H5Fragment", () -> describeGetODMData(message));

        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                // Skips the reply once the page has left its window, such as after the screen
                // closed.
                if (!webView.isAttachedToWindow()) {
                    return;
                }

                if (webView != null) {
                    CommonH5ODMData commonH5ODMData = new CommonH5ODMData();
                    // Pixels become dp for the page: 72 px at density 3 gives 24.
                    commonH5ODMData.statusBarHeight = SizeUtils.px2dp(BarUtils.getStatusBarHeight());
                    String sendData = GsonUtils.toJson(commonH5ODMData);
                    // The page must define a global getODM that accepts the JSON as one string
                    // argument.
                    webView.loadUrl("javascript:getODM('" + sendData + "')");
                }
            }
        });
    }

    @JavascriptInterface
    public void setFullScreen(String message) {
        JaLog.infoLazy("DMP_H5Fragment", () -> describeSetFullScreen());

        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                // The fragment may detach before the posted task runs, so the status bar is
                // changed only while it is added.
                if (fragment.isAdded()) {
                    fragment.applyDarkStatusBar();
                }
            }
        });
    }

    @JavascriptInterface
    public void removeFullScreen(String message) {
        JaLog.infoLazy("DMP_H5Fragment", () -> describeRemoveFullScreen());

        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) {
                    fragment.applyDefaultStatusBar();
                }
            }
        });
    }

    /**
     * These builders run only when JaLog evaluates the lambda.
     */
    private static String describeCloseWebView(String message) {
        return "CloseWebView" + message;
    }

    private static String describeSetFullScreen() {
        return "setFullScreen";
    }

    private static String describeGetODMData(String message) {
        return "getODMData " + message;
    }

    private static String describeRemoveFullScreen() {
        return "removeFullScreen";
    }
}
