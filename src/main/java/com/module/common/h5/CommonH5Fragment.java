/*
 * Shows a web page in a WebView set up with JavaScript, DOM storage and popup windows, and
 * switches between the loading, content and error layouts as the page loads. readArguments fills
 * in the URL and the toolbar and status bar flags, and initView applies them, configures the
 * WebView and starts the load. In H5WebViewClient, onPageStarted resets mHasError and starts a
 * progress animator whose ticks check the network. The error callbacks set mHasError, and
 * onPageFinished reads it to choose between content and error. Popups opened by the page are
 * stacked as extra WebViews in webContainer, and isValid handles back by closing the top popup
 * first, then deferring to the page's onSideSlip hook or the WebView history.
 */
package com.module.common.h5;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import app.callbacks.Validatable;
import app.log.SdkLog;
import app.toast.CustomToast;
import app.util.NetworkUtils2;
import app.util.StatusBarUtils;

import com.module.common.R;
import com.module.common.base.BaseDataBindingFragment;
import com.module.common.business.ServiceUrlConfig;
import com.module.common.databinding.FragmentWebViewBinding;
import com.module.common.log.JaLog;

public class CommonH5Fragment extends BaseDataBindingFragment<ViewModel, FragmentWebViewBinding>
        implements Validatable {
    /**
     * Page address taken from key_url; it is an empty string when the argument is absent.
     */
    private String mUrl;
    /**
     * Overwritten in readArguments, where the default is true, so the toolbar shows unless the
     * caller passes false.
     */
    private boolean mShowToolBar = false;
    /**
     * Set by applyDarkStatusBar and cleared by applyDefaultStatusBar. onPageFinished applies the
     * dark style again while this is set, which covers a request made while the loading layout was
     * still visible.
     */
    private boolean mPendingStatusBar = false;
    private boolean mChangeStatusBarColor = true;
    /**
     * Set by the error callbacks during the current load, reset in onPageStarted and read in
     * onPageFinished to choose the error layout.
     */
    private boolean mHasError = false;
    /**
     * At most one progress animator runs at a time; it is replaced on each page start and
     * cancelled when the page finishes.
     */
    private ValueAnimator mProgressAnimator;

    /**
     * Returns true when the WebView's current url is empty or contains the configured cloud store,
     * feedback or user policy address. The error callbacks switch to the error layout only in that
     * case.
     */
    private boolean isUnsupportedUrl() {
        String url = binding.webView.getUrl();
        if (TextUtils.isEmpty(url)) return true;

        return url.contains(ServiceUrlConfig.getCloudStoreUrl()) ||
                url.contains(ServiceUrlConfig.getFeedbackUrl()) ||
                url.contains(ServiceUrlConfig.getUserPolicyUrl());
    }

    /**
     * Bound to the layout as its callback. handleBack runs the same back logic as isValid and
     * discards the result.
     */
    public class BackPressHandler {
        public void handleBack() {
            isValid();
        }
    }

    @Override
    protected ViewModel createViewModel() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void readArguments(Bundle args) {
        mUrl = args.getString("key_url", "");
        mShowToolBar = args.getBoolean("key_show_tool_bar", true);
        mChangeStatusBarColor = args.getBoolean("CHANGE_STATUS_BAR_COLOR", true);
    }

    @Override
    protected void initView() {
        StatusBarUtils.setLightMode((AppCompatActivity) getActivity(), true);
        if (mChangeStatusBarColor) { // default true
            StatusBarUtils.setStatusBarColor((AppCompatActivity) getActivity(),
                    getResources().getColor(R.color.src_c40));
        }

        // With the toolbar hidden the title is cleared; the toolbar's own visibility is set later,
        // in onPageFinished.
        if (!mShowToolBar) {
            binding.titleText.setText("");
        }

        setupWebView(binding.webView);
        binding.reloadText.setOnClickListener(this::onRetryClick);
        binding.setCallback(new BackPressHandler());
        JaLog.infoLazy("DMP_H5Fragment", () -> buildLoadUrlLog());
        // The load starts last, after the client and bridge are attached, so the first page's
        // callbacks and script calls reach them.
        binding.webView.loadUrl(mUrl);
    }

    private String buildLoadUrlLog() {
        return "load url is" + mUrl;
    }

    @Override
    protected void initData() {

    }

    public void finishActivity() {
        getActivity().finish();
    }

    /**
     * Records the request first so that, if the loading layout is still showing, onPageFinished
     * can apply it later. In that case only the toolbar padding is removed for now. Otherwise the
     * status bar turns transparent and padding goes on the toolbar or on the root layout,
     * depending on mShowToolBar.
     */
    protected void applyDarkStatusBar() {
        if (getActivity().isFinishing()) {
            return;
        }

        mPendingStatusBar = true;

        // 如果是加载中，使用 toolBar 设置
        if (binding.loadingLayout.getVisibility() == View.VISIBLE) {
            StatusBarUtils.removeStatusBarPadding(binding.toolBar);
            binding.toolBar.requestLayout();
            return;
        }

        if (mShowToolBar) {
            StatusBarUtils.setStatusBarColor((AppCompatActivity) getActivity(), Color.TRANSPARENT);
            StatusBarUtils.addStatusBarPadding(binding.toolBar);
            binding.toolBar.requestLayout();
        } else {
            StatusBarUtils.setStatusBarColor((AppCompatActivity) getActivity(), Color.TRANSPARENT);
            StatusBarUtils.addStatusBarPadding(binding.rootLayout);
            binding.rootLayout.requestLayout();
        }
    }

    /**
     * Undoes applyDarkStatusBar: it clears the pending flag, restores the src_c40 color and
     * removes the padding from the same view the dark style padded.
     */
    protected void applyDefaultStatusBar() {
        mPendingStatusBar = false;
        if (mShowToolBar) {
            StatusBarUtils.setStatusBarColor((AppCompatActivity) getActivity(),
                    getResources().getColor(R.color.src_c40));
            StatusBarUtils.removeStatusBarPadding(binding.toolBar);

            binding.toolBar.requestLayout();
        } else {
            StatusBarUtils.setStatusBarColor((AppCompatActivity) getActivity(),
                    getResources().getColor(R.color.src_c40));
            StatusBarUtils.removeStatusBarPadding(binding.rootLayout);
            binding.rootLayout.requestLayout();
        }
    }

    @SuppressLint("JavascriptInterface")
    private void setupWebView(WebView webView) {
        WebSettings webSetting = webView.getSettings();
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setGeolocationEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setTextZoom(100);
        // Together with the next setting, this lets window.open in page script reach
        // onCreateWindow below.
        webSetting.setSupportMultipleWindows(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.addJavascriptInterface(createJsBridge(webView), "androidNative");

        webView.setWebViewClient(new H5WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                JaLog.infoLazy("DMP_H5Fragment", () -> buildCloseWindowLog());
                super.onCloseWindow(window);
                binding.webContainer.removeView(window);
                window.destroy();
                if (binding.webContainer.getChildCount() <= 0) {
                    finishActivity();
                }
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                    Message resultMsg) {
                JaLog.infoLazy("DMP_H5Fragment", () -> buildCreateWindowLog());
                WebView webViewNew = new WebView(view.getContext());
                binding.webContainer.addView(webViewNew,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));

                setupWebView(webViewNew);

                if (mShowToolBar) {
                    StatusBarUtils.removeStatusBarPadding(webViewNew);
                }

                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(webViewNew);
                resultMsg.sendToTarget();

                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                    GeolocationPermissions.Callback callback) {
                JaLog.infoLazy("DMP_H5Fragment", () -> buildPermissionLog(origin));
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                JaLog.infoLazy("DMP_H5Fragment", () -> buildFileChooserLog());
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });
        webSetting.setDatabaseEnabled(true);
    }

    private static String buildCloseWindowLog() {
        return "onCloseWindow： " + Thread.currentThread().getName();
    }

    private static String buildCreateWindowLog() {
        return "onCreateWindow： " + Thread.currentThread().getName();
    }

    private static String buildPermissionLog(String origin) {
        return "showPermission " + origin;
    }

    private static String buildFileChooserLog() {
        return "onShowFileChooser";
    }

    /**
     * Forces the toolbar visible on the error screen whatever mShowToolBar says, resets the status
     * bar, and then moves the padding from the toolbar onto rootLayout.
     */
    private void showErrorView() {
        // 显示标题栏
        binding.toolBar.setVisibility(View.VISIBLE);
        applyDefaultStatusBar();
        StatusBarUtils.addStatusBarPadding(binding.rootLayout);
        StatusBarUtils.removeStatusBarPadding(binding.toolBar);
        binding.rootLayout.requestLayout();
        binding.toolBar.requestLayout();
    }

    private class H5WebViewClient extends WebViewClient {
        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            super.doUpdateVisitedHistory(webView, url, isReload);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            binding.loadingLayout.setVisibility(View.GONE);

            if (mProgressAnimator != null) {
                mProgressAnimator.cancel();
            }

            if (!mHasError) {
                if (NetworkUtils2.isNetworkAvailable(requireContext())) {
                    if (mPendingStatusBar) {
                        applyDarkStatusBar();
                    }
                    binding.webContainer.setVisibility(View.VISIBLE);
                    binding.errorLayout.setVisibility(View.GONE);

                    binding.toolBar.setVisibility(mShowToolBar ?
                            View.VISIBLE : View.GONE);
                } else {
                    binding.webContainer.setVisibility(View.GONE);
                    binding.errorLayout.setVisibility(View.VISIBLE);

                    showErrorView();
                }
            } else {
                showErrorView();
            }

            JaLog.infoLazy("DMP_H5Fragment", () -> logPageFinished(url));
        }

        private static String logPageFinished(String url) {
            return "onPageFinished: url-->" + url;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);

            if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            mHasError = false;

            if (binding.errorLayout.getVisibility() != View.VISIBLE) {
                binding.loadingLayout.setVisibility(View.VISIBLE);
            }

            // 停止之前的动画
            if (mProgressAnimator != null) {
                // Listeners are removed so the replaced animator can no longer call
                // onProgressUpdate.
                mProgressAnimator.removeAllUpdateListeners();
                mProgressAnimator.cancel();
            }

            // The animated value is never read; each frame over the 15 seconds only acts as a tick
            // for the network check in onProgressUpdate.
            mProgressAnimator = ValueAnimator.ofInt(10, 90); // 从10%到90%
            mProgressAnimator.setDuration(15000); // 15秒完成
            mProgressAnimator.addUpdateListener(
                    animation -> onProgressUpdate(animation));
            mProgressAnimator.start();

            binding.webContainer.setVisibility(View.GONE);
            binding.errorLayout.setVisibility(View.GONE);

            SdkLog.debug("DMP_H5Fragment", "onPageStarted: url-->" + url);
        }

        /**
         * On each tick, if the network is gone, switches to the error layout with the network
         * error text without waiting for onPageFinished.
         */
        private void onProgressUpdate(ValueAnimator animation) {
            if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (!NetworkUtils2.isNetworkAvailable(requireContext())) {
                binding.webContainer.setVisibility(View.GONE);
                binding.loadingLayout.setVisibility(View.GONE);

                binding.errorLayout.setVisibility(View.VISIBLE);
                binding.errorText.setText(getString(R.string.preview_network_error));
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description,
                String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // Errors for urls that fail this check change no layout here. Setting mHasError also
            // makes onPageFinished keep the error screen.
            if (isUnsupportedUrl()) {
                JaLog.infoLazy("DMP_H5Fragment", () -> logReceiveError(errorCode));
                mHasError = true;

                binding.webContainer.setVisibility(View.GONE);
                binding.errorLayout.setVisibility(View.VISIBLE);
                showErrorView();
            }
        }

        private String logReceiveError(int errorCode) {
            return "receiveError" + errorCode + "url :" + mUrl;
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request,
                WebResourceError error) {
            // The framework's default forwards main-frame errors from this overload to the older
            // one above, which is where they are handled.
            super.onReceivedError(webView, request, error);
        }

        @TargetApi(23)
        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest request,
                WebResourceResponse errorResponse) {
            super.onReceivedHttpError(webView, request, errorResponse);
            if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // Only main-frame responses count, so a failing image or script request does not
            // replace the page.
            if (isUnsupportedUrl() && request.isForMainFrame()) {
                // Copied into a final local so the log lambda can capture it.
                final int statusCode = errorResponse.getStatusCode();
                mHasError = true;

                binding.webContainer.setVisibility(View.GONE);
                binding.errorLayout.setVisibility(View.VISIBLE);

                showErrorView();

                JaLog.infoLazy("DMP_H5Fragment", () -> logHttpError(statusCode));
            }
        }

        private static String logHttpError(int statusCode) {
            return "onReceivedHttpError" + statusCode;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();

            JaLog.infoLazy("DMP_H5Fragment", () -> logOverrideUrl(url));

            if (url.startsWith("upi://") ||
                    url.startsWith("tez://") ||
                    url.startsWith("phonepe://") ||
                    url.startsWith("credpay://") ||
                    url.startsWith("paytmmp://")) {

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    CustomToast.makeTextFromString(requireContext(),
                            "No UPI payment supported app found").enqueue();
                }
                return true;
            }

            return super.shouldOverrideUrlLoading(view, request);
        }

        private static String logOverrideUrl(String url) {
            return "[shouldOverrideUrlLoading] url: " + url;
        }
    }

    /**
     * With no network, only a toast is shown and the error layout stays. Otherwise the error
     * layout is hidden before reload, so onPageStarted shows the loading layout.
     */
    void onRetryClick(View v) {
        if (!NetworkUtils2.isNetworkAvailable(requireContext())) {
            CustomToast.makeTextFromString(requireContext(),
                    getResources().getString(R.string.preview_network_error)).enqueue();
            return;
        }

        binding.errorLayout.setVisibility(View.GONE);
        binding.webContainer.setVisibility(View.GONE);
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.webView.reload();
    }

    /**
     * Subclasses override this to register a bridge with extra methods; it is called once per
     * WebView from setupWebView.
     */
    protected H5JsBridge createJsBridge(WebView webView) {
        return new H5JsBridge(webView, this);
    }

    private static String closeNewWebViewLog() {
        return "close the new webView";
    }

    @Override
    public boolean isValid() {
        if (binding.errorLayout.getVisibility() == View.VISIBLE ||
                binding.loadingLayout.getVisibility() == View.VISIBLE) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return true;
        }

        //如果有新开的webView并且在显示的就关闭
        if (binding.webContainer.getChildCount() > 1) {
            // More than one child means popups were added by onCreateWindow, and the last child is
            // the newest one.
            int index = binding.webContainer.getChildCount() - 1;
            WebView webView = (WebView) binding.webContainer.getChildAt(index);
            binding.webContainer.removeView(webView);
            webView.destroy();
            JaLog.infoLazy("DMP_H5Fragment", () -> closeNewWebViewLog());
            return true;
        } else {
            binding.webView.evaluateJavascript("javascript:onSideSlip===undefined",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            // The callback gets the expression's result as a JSON string. Only the
                            // literal "null" leads to going back in history, or to finishing when
                            // there is no history. Any other result, such as "true" or "false",
                            // calls onSideSlip() on the page instead.
                            if (!TextUtils.isEmpty(s) && s.equals("null")) {
                                if (binding.webView.canGoBack()) {
                                    binding.webView.goBack();
                                    JaLog.traceLazy("DMP_H5Fragment", () -> buildGoBackLog());
                                } else {
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        getActivity().finish();
                                    }
                                }
                            } else {
                                JaLog.traceLazy("DMP_H5Fragment", () -> buildSideSlipLog());
                                binding.webView.loadUrl("javascript:onSideSlip()");
                            }
                        }
                    });
        }
        return true;
    }

    private static String buildGoBackLog() {
        return "exec webView go back";
    }

    private static String buildSideSlipLog() {
        return "exec custom onSideSlip";
    }
}
