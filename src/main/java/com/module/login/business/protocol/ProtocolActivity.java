/*
 * Shows an agreement page in a full-screen WebView. onCreate sets up the title bar and status bar.
 * If a launch Intent exists, it configures the WebView and then loads the URL from the extras with
 * app and device query parameters added. The WebChromeClient drives a progress bar that hides at
 * 100 percent. onDestroy blanks, clears and destroys the WebView before the superclass teardown
 * runs.
 */
package com.module.login.business.protocol;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;

import com.module.common.base.BaseActivity;
import com.module.common.business.AppConfig;
import com.module.common.log.JaLog;
import com.module.login.R;
import com.module.login.databinding.ActivityProtocolBinding;

import app.json.PackageInfoUtil;
import app.util.LocaleUtils;
import app.util.StatusBarUtils;

import java.util.Locale;

/**
 * 用户协议页
 */
public class ProtocolActivity extends BaseActivity {

    private ActivityProtocolBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProtocolBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // In right-to-left locales the back arrow is turned 180 degrees so it points toward the
        // leading edge.
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            binding.commonTitleBackIv.setRotation(180);
        }
        binding.commonTitleBackIv.setOnClickListener(this::onCloseClick);
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setStatusBarColor(this,
                getResources().getColor(R.color.src_c93));

        Intent intent = getIntent();
        // Without an Intent the title stays empty and the WebView is neither configured nor
        // loaded.
        if (intent == null) {
            return;
        }
        // The WebView is configured before loading so the first page already has JavaScript and
        // both clients in place.
        setupWebView();
        loadProtocolUrl(intent);
    }

    private void loadProtocolUrl(Intent intent) {
        String title = intent.getStringExtra("protocol_title");
        String urlToLoad = intent.getStringExtra("protocol_url");
        binding.protocolTitleTv.setText(title);

        // The buffer starts with the raw extra. When that extra is null or empty nothing is
        // appended and nothing is loaded.
        StringBuffer url = new StringBuffer();
        url.append(urlToLoad);

        if (!TextUtils.isEmpty(urlToLoad)) {
            // Parameters are joined with "&", so the passed URL is expected to already carry a
            // query. For example, "...?id=1" becomes
            // "...?id=1&appBound=…&appLanguage=…&osType=1&appVersion=…".
            url.append("&appBound=");
            url.append(AppConfig.appBundle);
            url.append("&appLanguage=");
            url.append(LocaleUtils.getLanguageCode());
            url.append("&osType=1");
            url.append("&appVersion=");
            url.append(PackageInfoUtil.getAppVersionName(this));

            JaLog.infoLazy("DMP_H5Fragment", () -> protocolUrlLogMessage(url));

            binding.webView.loadUrl(url.toString());

            JaLog.traceLazy("#ProtocolActivity", () -> urlLogMessage(url));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setAllowContentAccess(true);
        binding.webView.getSettings().setAllowFileAccess(true);
        binding.webView.getSettings().setTextZoom(120);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link followed inside the page loads in this same WebView. Returning true
                // tells WebView that the navigation was handled here.
                binding.webView.loadUrl(url);
                return true;
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress events can still arrive while the activity is closing, and they are
                // dropped then.
                if (isFinishing()) {
                    return;
                }
                // The bar is updated only while it is visible. Once it reaches 100 it is hidden,
                // and later page loads never show it again.
                if (binding.loadingPb.getVisibility() == View.VISIBLE) {
                    binding.loadingPb.setProgress(newProgress, true);
                    if (newProgress == 100) {
                        binding.loadingPb.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private static String protocolUrlLogMessage(StringBuffer url) {
        return "the protocol url is: " + url;
    }

    private static String urlLogMessage(StringBuffer url) {
        return "url: " + url.toString();
    }

    private void onCloseClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // An empty document replaces the current page and the history is cleared before destroy.
        // All of this runs before super.onDestroy while the binding is still set.
        binding.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        binding.webView.clearHistory();
        binding.webView.destroy();
        super.onDestroy();
    }
}
