/*
 * Shows a help and feedback web page in a WebView and links it to native image picking. When the
 * page's file input fires, a bottom sheet offers camera or album; after permission checks, the
 * images are copied to a temp directory if needed, compressed, and returned as URIs through the
 * pending WebView callback. A JavaScript interface lets the page hide the loading view, set the
 * selection limit, and close or go back. The WebViewClient switches between loading, error and
 * content layers based on load callbacks and network state. Leaving the page clears the temp
 * directory on a worker thread before a main-thread message finishes the activity.
 */
package com.module.personal.activity.help;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import app.core.AppFlags;
import app.core.GlideImageLoader;
import app.picker.Matisse;
import app.toast.CustomToast;
import app.json.PackageInfoUtil;
import com.module.common.business.ServiceUrlConfig;
import util.FileUriUtils;
import app.util.FileUtil;
import app.util.LocaleUtils;
import app.util.NetworkUtils2;
import app.util.PermissionHelper;
import app.util.StatusBarUtils;

import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.google.gson.Gson;
import com.matisse.MimeType;
import com.module.common.base.BaseActivity;
import com.module.common.business.AppConfig;
import com.module.common.databinding.CommonIncludeTitleActivityBinding;
import com.module.common.databinding.DialogPersonFeedbackScreenshotBinding;
import com.module.common.dialog.X35BottomSheetDialog;
import com.module.common.log.JaLog;
import com.module.personal.R;
import com.module.personal.databinding.ActivityHelpAndFeedBackBinding;

import app.thread.pool.ThreadUtils2;

import web.FileChooserListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the FileChooserListener for its own FeedbackChromeClient, so file input requests from
 * the page arrive in onShowFileChooser.
 */
public class HelpAndFeedBackActivity extends BaseActivity implements FileChooserListener {
    private ActivityHelpAndFeedBackBinding binding;
    private CommonIncludeTitleActivityBinding titleBinding;
    /**
     * Set when the main frame hits one of the handled network errors or a 404. onPageFinished then
     * keeps the error layout instead of deciding by network state, and onPageStarted clears the
     * flag for the next load.
     */
    private boolean loadFailed;
    /**
     * Set by onReloadClick before it asks the page to reconnect. While it is true, the next
     * http(s) navigation loads inside the WebView instead of an external app, and that navigation
     * resets it.
     */
    private boolean disconnected;
    private String url;
    private ValueAnimator progressAnimator;
    /**
     * Read from the intent in initView; it is -1 when the extra is absent.
     */
    private Integer devOfflineFlag;
    /**
     * Has a single worker thread, so copy jobs from successive album selections run one after
     * another. It is shut down in onDestroy.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 17) {
                hideLoadingDialog();
                finish();
            }
        }
    };

    // 图片选择
    private ValueCallback<Uri[]> filePathCallback;
    private Gson gson;
    /**
     * Temp directory for compressed output. It stays null until the first OK pick result, and
     * exitPage uses that null to decide whether cleanup is needed.
     */
    private String compressDir;
    /**
     * Absolute paths of every compressed file produced while this page is open. It is created in
     * onCreate and only appended to.
     */
    private List<String> savedPaths;
    /**
     * Selection limit reported by the page through available_quantity. openAlbum falls back to 1
     * when it is not positive.
     */
    private int maxSelectCount = 0;
    /**
     * Target file of the latest camera capture. exitPage also checks whether this file exists to
     * decide on cleanup.
     */
    private String photoPath;
    private X35BottomSheetDialog screenshotDialog;
    /**
     * True when the app flag is on or the OS is above Android 10 (API 29). In that case picked
     * URIs are copied into temp files through the content resolver instead of using the resolved
     * files directly.
     */
    private final boolean needCopyFile = AppFlags.enabled || Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;

    /**
     * Answers the page's pending file input with null, meaning no files were chosen. It then drops
     * the callback so a later answer cannot reach the same callback; it is synchronized on the
     * activity.
     */
    final synchronized void cancelFileChooser() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * Back order: a visible error layout means the history is of no use, so the page is left.
     * Otherwise WebView history is used up first, and the page is left only once history is empty.
     */
    private void handleBack() {
        if (binding.errorLayout.getVisibility() == View.VISIBLE) {
            exitPage();
        } else {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack();
            } else {
                exitPage();
            }
        }
    }

    private void exitPage() {
        // Nothing needs cleaning when no image was processed and no camera file exists, so the
        // page finishes at once. Otherwise the temp files are deleted on a worker thread, which
        // sends the same finish message when done.
        if (compressDir == null && (photoPath == null || !new File(photoPath).exists())) {
            handler.sendEmptyMessage(17);
        } else {
            showLoadingDialog();
            ThreadUtils2.execute(this::cleanupCache);
        }
    }

    final void openAlbum() {
        // The page's limit applies only while a file chooser is pending and the limit is positive.
        // For example, after available_quantity(3) with a pending callback the picker allows 3,
        // while a limit of 0 becomes 1.
        if (filePathCallback == null || maxSelectCount <= 0) {
            maxSelectCount = 1;
        }
        // Shows only JPEG and PNG, with numbered selection and an in-picker camera. The result
        // returns to onActivityResult under request code 4369.
        Matisse.from(HelpAndFeedBackActivity.this)
                .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .capture(true)
                .maxSelectable(maxSelectCount)
                .thumbnailScale(0.8f)
                .setImageEngine(new GlideImageLoader())
                .autoHide(true)
                .forResult(4369);
    }

    final void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each capture gets a new temp file named by the current time in milliseconds. photoPath
        // keeps it for onActivityResult and for cleanup on exit.
        photoPath = FileUtil.getTempPath(System.currentTimeMillis() + ".jpeg");
        // The authority is the package name plus ".fileProvider". FileProvider throws if no
        // provider with that authority is declared, so the two must match.
        Uri photoUri = FileProvider.getUriForFile(HelpAndFeedBackActivity.this,
                PackageInfoUtil.getPackageName(HelpAndFeedBackActivity.this) + ".fileProvider",
                new File(photoPath));
        // The read grant on the content URI lets the camera app reach the target. The capture is
        // written to that URI rather than returned in the result data.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(takePictureIntent, 8738);
    }

    /**
     * Compresses the given images into compressDir and answers the pending chooser once every
     * input has reported. compressDir must already be set, which onActivityResult does before any
     * call here.
     */
    private void compressImages(List<String> savedPaths) {
        if (savedPaths == null || savedPaths.isEmpty()) {
            return;
        }
        Luban.with(this)
                .load(savedPaths)
                .ignoreBy(100)
                .setTargetDir(compressDir)
                .setCompressListener(new OnCompressListener() {
                    // Per-batch state: each call creates a new listener, so counts and URIs never
                    // mix between batches.
                    private final List<Uri> successUris = new ArrayList<>();
                    private int successCount, failCount;
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }
                    @Override
                    public void onSuccess(File file) {
                        // Inside this listener, savedPaths means the method parameter (the batch),
                        // while the activity field is named in full. For example, with 2 inputs
                        // the batch completes when the success and fail counts add up to 2.
                        if (file.exists()) {
                            successCount++;
                            // Records the compressed file in the activity-wide list, not in the
                            // batch list.
                            HelpAndFeedBackActivity.this.savedPaths.add(file.getAbsolutePath());
                            Uri uri = FileUriUtils.toUri(HelpAndFeedBackActivity.this, file);
                            successUris.add(uri);
                        } else {
                            failCount++;
                        }
                        // 全部回调过了
                        if (failCount + successCount >= savedPaths.size()) {
                            hideLoadingDialog();
                            // 转换成数组回调给webView
                            deliverResults();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failed file counts toward completion just like a success. If it is the
                        // last callback of the batch, the chooser is answered with null.
                        failCount++;
                        // 全部回调过了
                        if (failCount + successCount >= savedPaths.size()) {
                            hideLoadingDialog();
                            cancelFileChooser();
                        }
                    }
                    // WebView's file callback takes an array, so the collected URIs are copied
                    // into one of the same length. Delivery is skipped when the chooser was
                    // already answered or cancelled.
                    private void deliverResults() {
                        Uri[] results = new Uri[successUris.size()];
                        for (int i = 0; i < successUris.size(); i++) {
                            results[i] = successUris.get(i);
                        }
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(results);
                            filePathCallback = null;
                        }
                    }
                }).launch();
    }

    /**
     * Turns picker URIs into local paths and hands them to compressImages. Empty or null input
     * does nothing.
     */
    private void handleSelectedUris(List<Uri> uris) {
        if (uris == null || uris.isEmpty()) {
            return;
        }

        // Without copying, each URI is resolved straight to a file on the calling thread, and URIs
        // that cannot be resolved are skipped.
        if (!needCopyFile) {
            List<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                File file = FileUtil.getFileFromUri(uri, HelpAndFeedBackActivity.this);
                if (file != null) {
                    paths.add(file.getPath());
                }
            }
            compressImages(paths);
        } else {
            // With copying, the stream copy runs on the single worker thread so file I/O does not
            // block the UI.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The activity may finish while this job waits in the queue; the check is
                    // repeated after copying for the same reason.
                    if (isFinishing()) {
                        return;
                    }
                    showCancelableLoadingDialog(null, false);
                    List<String> paths = new ArrayList<>();
                    FileOutputStream fos;
                    InputStream is;
                    byte[] buffer = new byte[8192];
                    for (Uri uri : uris) {
                        File file = FileUtil.getFileFromUri(uri, HelpAndFeedBackActivity.this);
                        if (file != null) {
                            try {
                                // Copies are named after the source file inside the temp
                                // directory, so two sources with the same name map to the same
                                // copy path.
                                String pathname = FileUtil.getTempPath(file.getName());
                                fos = new FileOutputStream(pathname);
                                is = getContentResolver().openInputStream(uri);
                                int rc;
                                // Reads up to 8192 bytes per pass and stops when read returns 0,
                                // or -1 at the end of the stream.
                                while ((rc = is.read(buffer)) > 0) {
                                    fos.write(buffer, 0, rc);
                                }
                                fos.close();
                                is.close();
                                // A path is added only after a complete copy. A failure on one URI
                                // is logged and the loop moves on to the next.
                                paths.add(pathname);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (isFinishing()) {
                        return;
                    }
                    // If no copy succeeded there is nothing to compress, so only the loading
                    // dialog is closed.
                    if (paths.isEmpty()) {
                        hideLoadingDialog();
                    } else {
                        compressImages(paths);
                    }
                }
            });
        }
    }

    private void cleanupCache() {
        // Deletes the shared temp directory, which holds camera captures, copies and compressed
        // files, then recreates it empty so later temp paths still have a parent. The finish
        // message is sent last so the page closes only after cleanup.
        FileUtil.deleteDir(HelpAndFeedBackActivity.this, FileUtil.getTempPath(null), !needCopyFile);
        FileUtil.createDir(FileUtil.getTempPath(null));
        handler.sendEmptyMessage(17);
    }

    private void onCloseClick(View view) {
        closeActivity();
    }

    @SuppressLint({"SetJavaScriptEnabled", "UseCompatLoadingForDrawables"})
    private void initView() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_c40));
        StatusBarUtils.setLightMode(this, true);
        titleBinding = CommonIncludeTitleActivityBinding.bind(binding.getRoot());
        // Intent extras: a preset URL, an unbinding flag with its device id, and an offline flag
        // that defaults to -1.
        url = getIntent().getStringExtra("key_url");
        boolean isDevice = getIntent().getBooleanExtra("is_unbind", false);
        String deviceId = getIntent().getStringExtra("device_id");
        devOfflineFlag = getIntent().getIntExtra("gotoFeedBackDevOffline", -1);
        loadFailed = false;
        binding.reloadText.setText(getString(R.string.message_reload));
        binding.errorText.setText(getString(R.string.preview_network_error));
        // Tapping the title background closes the page directly, without going through history.
        titleBinding.titleBgFl.setOnClickListener(this::onCloseClick);
        binding.reloadText.setOnClickListener(this::onReloadClick);
        binding.loadingLayout.setVisibility(View.VISIBLE);

        WebSettings setting = binding.webView.getSettings();
        // DOM storage and JavaScript are turned on for the page. Text zoom is fixed at 100 so the
        // system font size does not rescale it.
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptEnabled(true);
        setting.setBlockNetworkImage(false);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setTextZoom(100);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http content that the strictest mode
            // would block.
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The page calls these native methods through window.androidNative.
        binding.webView.addJavascriptInterface(new NativeJsInterface(), "androidNative");
        // No cache is used, so every load goes to the network.
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.setWebViewClient(new FeedbackWebViewClient());
        binding.webView.setWebChromeClient(new FeedbackChromeClient(this));

        // Without a preset URL, the feedback URL is built from the service base plus the access
        // token, app bundle, language, version and osType=1.
        if (TextUtils.isEmpty(url)) {
            String accessToken = DMPLoginSDK.getInstance().userStatusIntf().getAccessToken();
            url = ServiceUrlConfig.getFeedbackUrl()
                    + "?accessToken=" + accessToken
                    + "&appBound=" + AppConfig.appBundle
                    + "&appLanguage=" + LocaleUtils.getLanguageCode()
                    + "&appVersion=" + PackageInfoUtil.getAppVersionName(this)
                    + "&osType=1";
        }
        // The unbinding parameters are appended with '&'. For example, device id abc adds
        // "&unbinding=true&deviceId=abc".
        if (isDevice && !TextUtils.isEmpty(deviceId)) {
            url += "&unbinding=true&deviceId=" + deviceId;
        }
        // The lambda needs an effectively final copy because url is a field. The supplier leaves
        // building the masked text to the logger.
        String finalUrl = url;
        JaLog.infoLazy("DMP_H5Fragment", () -> buildUrlLog(finalUrl));
        binding.webView.loadUrl(url);
    }

    private static String buildUrlLog(String url) {
        return "feed back url is " + maskToken(url);
    }

    // Hides the access token value so it does not end up in the logs
    private static String maskToken(String url) {
        // Replaces the value up to the next '&' or the end of the string. For example,
        // "a?accessToken=xyz&b=1" becomes "a?accessToken=***&b=1"; null passes through unchanged.
        return url == null ? null : url.replaceAll("accessToken=[^&]*", "accessToken=***");
    }

    /**
     * Page script calls these methods on a WebView thread rather than the main thread. The methods
     * that navigate or finish therefore post their work to the main looper.
     */
    public class NativeJsInterface {
        @JavascriptInterface
        public void nativeDismissLoading() {
            hideLoadingDialog();
        }

        @JavascriptInterface
        public void Buried_point(String call) {
        }

        @JavascriptInterface
        public void CloseFeedback(String var) {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void onClickBack() {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handleBack();
                }
            });
        }

        @JavascriptInterface
        public void available_quantity(int quantity) {
            // Stored for openAlbum, which uses it as the picker's maximum when it is positive.
            maxSelectCount = quantity;
        }

        /**
         * Same behaviour as onClickBack, under a second name the page can call.
         */
        @JavascriptInterface
        public void goback() {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handleBack();
                }
            });
        }
    }

    private class FeedbackWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i("HelpAndFeedBackActivity", "onPageFinished: url-->" + maskToken(url));

            // The loading layer is hidden even after a failure. When loadFailed is true the layers
            // stay as the error callbacks set them; otherwise the network state picks content or
            // error.
            if (isFinishing()) {
                return;
            }

            binding.loadingLayout.setVisibility(View.GONE);
            if (progressAnimator != null) {
                progressAnimator.cancel();
            }
            if (loadFailed) {
                return;
            }
            if (NetworkUtils2.isNetworkAvailable(HelpAndFeedBackActivity.this)) {
                binding.webView.setVisibility(View.VISIBLE);
                binding.errorLayout.setVisibility(View.GONE);

            } else {
                binding.webView.setVisibility(View.GONE);
                binding.errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("HelpAndFeedBackActivity", "Gray url is  " + maskToken(url));
            // Returning true cancels the WebView's own load of this URL; returning false lets it
            // go ahead.
            if (url == null) return false;

            // A URL containing the iosnavgoback marker is a close request from the page, not a
            // real navigation.
            if (url.contains("iosnavgoback")) {
                finish();
                return true;
            }

            // URLs containing this host stay in the WebView.
            if (url.contains("kf5.com/")) {
                return false;
            }
            // Other http(s) links open in an external app through ACTION_VIEW. Right after a
            // reload request (disconnected set), the flag is cleared and the URL is loaded here
            // instead; non-http URLs also load here.
            if (!disconnected && (url.contains("http://") || url.contains("https://"))) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            } else {
                disconnected = false;
                binding.webView.loadUrl(url);
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new load starts as not failed; error callbacks for this load set the flag
            // again.
            loadFailed = false;
            if (isFinishing()) {
                return;
            }
            // An error layout that is already visible stays in front instead of being covered by
            // the loading layer.
            if (binding.errorLayout.getVisibility() != View.VISIBLE) {
                binding.loadingLayout.setVisibility(View.VISIBLE);
            }
            if (progressAnimator != null) {
                // The previous animator loses its listeners before cancel, so a late frame cannot
                // toggle views for the old load.
                progressAnimator.removeAllUpdateListeners();
                progressAnimator.cancel();
            }
            // The 10 to 90 animation over 15 s serves only as a ticker. Each frame re-checks the
            // network and switches to the error layout as soon as connectivity is lost, until
            // onPageFinished cancels it.
            progressAnimator = ValueAnimator.ofInt(10, 90);
            progressAnimator.setDuration(15 * 1000);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (isFinishing()) {
                        return;
                    }
                    int value = (int) animation.getAnimatedValue();
                    if (!NetworkUtils2.isNetworkAvailable(HelpAndFeedBackActivity.this)) {
                        binding.webView.setVisibility(View.GONE);
                        binding.loadingLayout.setVisibility(View.GONE);
                        binding.errorLayout.setVisibility(View.VISIBLE);
                        binding.errorText.setText(getString(R.string.preview_network_error));
                    }

                }
            });
            progressAnimator.start();

            // Content stays hidden until onPageFinished decides which layer to show.
            binding.webView.setVisibility(View.GONE);
            binding.errorLayout.setVisibility(View.GONE);
            Log.d("HelpAndFeedBackActivity", "onPageStarted: url-->" + maskToken(url));
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Only these three error codes switch to the error layout and mark the load failed;
            // other errors leave the layers as they are.
            if (errorCode == -2 || errorCode == -6 || errorCode == -8) {
                Log.i("HelpAndFeedBackActivity", "onReceivedError: ");
                binding.webView.setVisibility(View.GONE);
                binding.loadingLayout.setVisibility(View.GONE);
                binding.errorLayout.setVisibility(View.VISIBLE);
                loadFailed = true;
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            Log.i("HelpAndFeedBackActivity", "onReceivedHttpError: url-->" + maskToken(String.valueOf(request.getUrl())) + ", " + statusCode);
            // Only a 404 is handled. A favicon 404 from a sub-resource is ignored so a missing
            // icon does not hide a working page.
            if (404 == statusCode) {
                Log.i("HelpAndFeedBackActivity", "onReceivedHttpError: statuscode-->" + statusCode);
                if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                    Log.i("HelpAndFeedBackActivity", "onReceivedHttpError: favicon requestError，doNothing");
                    return;
                }
                binding.webView.setVisibility(View.GONE);
                binding.loadingLayout.setVisibility(View.GONE);
                binding.errorLayout.setVisibility(View.VISIBLE);
                if (statusCode == 404) {
                    binding.errorText.setVisibility(View.GONE);
                } else {
                    binding.errorText.setVisibility(View.VISIBLE);
                }
                loadFailed = true;
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            // Requests without a URL or a path get the default handling.
            if (webResourceRequest == null || webResourceRequest.getUrl() == null
                    || webResourceRequest.getUrl().getPath() == null) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
            // Sub-resource favicon requests are answered with a bundled asset, so they do not go
            // to the network or reach the 404 path. If the asset cannot be opened the method falls
            // through to null, which lets the WebView load the request normally, as it does for
            // every other request.
            if (!webResourceRequest.isForMainFrame() && webResourceRequest.getUrl().getPath().endsWith("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null,
                            new BufferedInputStream(webView.getContext().getAssets().open("icon_loading.png")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            // Older-API variant: any URL containing "/favicon.ico", in any letter case, is served
            // from the same asset.
            if (url.toLowerCase().contains("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null,
                            new BufferedInputStream(webView.getContext().getAssets().open("icon_loading.png")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    private class FeedbackChromeClient extends WebChromeClient {
        private FileChooserListener listener;

        public FeedbackChromeClient(FileChooserListener listener) {
            this.listener = listener;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts are confirmed at once without a dialog, so the page's script continues as if
            // the user had pressed OK.
            result.confirm();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the app owns filePathCallback and will answer
            // it. The activity answers through its result, cancel or compression paths.
            listener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            return true;
        }
    }

    public void closeActivity() {
        finish();
    }

    void onReloadClick(View view) {
        // When offline, only a toast is shown and the layers stay as they are.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            CustomToast.makeTextFromString(this, getResources().getString(R.string.preview_network_error))
                    .enqueue();
            return;
        }
        binding.errorLayout.setVisibility(View.GONE);
        binding.webView.setVisibility(View.GONE);
        binding.loadingLayout.setVisibility(View.VISIBLE);
        // With history, the page's Disconnected() script is asked to recover, and the disconnected
        // flag makes its next http(s) navigation load here. Without history the page is simply
        // reloaded.
        if (binding.webView.canGoBack()) {
            disconnected = true;
            binding.webView.loadUrl("javascript:Disconnected()");
        } else {
            binding.webView.reload();
        }
    }

    @Override
    public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Keeps the callback until a picker result, a cancel or compression answers it. A later
        // chooser request replaces it.
        this.filePathCallback = filePathCallback;
        showScreenshotDialog();
    }

    // 选取完照片后回调到这里
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera (8738) and album (4369) request codes are handled, and only while the
        // page is waiting for files.
        if (requestCode != 8738 && requestCode != 4369) {
            return;
        }
        if (filePathCallback == null) {
            return;
        }
        // A cancel answers the page with null; other non-OK results return without answering.
        if (resultCode == RESULT_CANCELED) {
            cancelFileChooser();
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        if (compressDir == null) {
            // Set once, to the temp directory with a trailing separator. From then on exitPage
            // runs cleanup.
            compressDir = FileUtil.getTempPath(null) + File.separator;
        }

        if (requestCode == 4369) {
            List<Uri> uris = Matisse.obtainResult(data);
            handleSelectedUris(uris);
        } else if (requestCode == 8738) {
            // The camera result carries no data; the file written at photoPath is the single
            // input.
            List<String> savedPaths = new ArrayList<>();
            savedPaths.add(photoPath);
            compressImages(savedPaths);
        }
    }

    @Override
    public void onBackPressed() {
        // With the picker sheet open, back cancels the pending chooser and closes the sheet;
        // otherwise it follows handleBack.
        if (screenshotDialog == null || !screenshotDialog.isShowing()) {
            handleBack();
        } else {
            if (screenshotDialog != null && screenshotDialog.isShowing()) {
                cancelFileChooser();
            }
            if (screenshotDialog != null) {
                screenshotDialog.dismiss();
            }
        }
    }

    private void onCameraClick(View view) {
        if (!PermissionHelper.hasCamera(this)) {
            // The sheet is dismissed before the permission request. CameraPermissionCallback then
            // takes the photo or cancels the chooser.
            screenshotDialog.dismiss();
            PermissionHelper.requestCameraWithRationale(this, getString(R.string.me_feedback_screenshot_dialog), new CameraPermissionCallback(HelpAndFeedBackActivity.this));
        } else {
            takePhoto();
            screenshotDialog.dismiss();
        }
    }

    private void onAlbumClick(View view) {
        // Same flow for the album: AlbumPermissionCallback then opens the picker or cancels the
        // chooser.
        if (!PermissionHelper.hasMediaPermission(this, true)) {
            screenshotDialog.dismiss();
            PermissionHelper.requestMediaWithRationale(this, true,
                    R.mipmap.me_ic_circle_album,
                    getString(R.string.addDevice_turn_on_album_permission),
                    getString(R.string.me_feedback_screenshot_dialog_content), new AlbumPermissionCallback(HelpAndFeedBackActivity.this));
        } else {
            openAlbum();
            screenshotDialog.dismiss();
        }
    }

    private void onCancelClick(View view) {
        // Cancel answers the page with null so the pending callback does not stay unanswered.
        cancelFileChooser();
        screenshotDialog.dismiss();
    }

    private void showScreenshotDialog() {
        // The sheet is built once on first use, with its click handlers, and reused for later
        // requests.
        if (screenshotDialog == null) {
            DialogPersonFeedbackScreenshotBinding dialogBinding = DialogPersonFeedbackScreenshotBinding.inflate(LayoutInflater.from(this));
            screenshotDialog = new X35BottomSheetDialog(this, dialogBinding.getRoot(), false);
            dialogBinding.cameraLayout.setOnClickListener(this::onCameraClick);
            dialogBinding.photoLayout.setOnClickListener(this::onAlbumClick);
            dialogBinding.cancelText.setOnClickListener(this::onCancelClick);
        }
        screenshotDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHelpAndFeedBackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initView starts loading the page before savedPaths exists. That list is only used after
        // a pick result, which comes later.
        initView();
        gson = new Gson();
        savedPaths = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        if (binding != null) {
            // The page's removelocs() script runs first. A blank page, cleared history and cleared
            // cache then replace the content.
            binding.webView.loadUrl("javascript:removelocs()");
            // 加载html
            binding.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            binding.webView.clearHistory();
            binding.webView.clearCache(true);
            binding.webView.removeAllViews();
            ((ViewGroup) binding.webView.getParent()).removeView(binding.webView);
            binding.webView.destroy();
        }
        // All cookies, including any session the page set, are removed when the page is destroyed.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        hideLoadingDialog();
        // exitPage runs the temp cleanup if any image was processed.
        exitPage();
        // The animator is cancelled so no frame touches the views after destroy.
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
        // shutdown lets a queued copy job finish but accepts no new ones. That job checks
        // isFinishing before and after copying.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
