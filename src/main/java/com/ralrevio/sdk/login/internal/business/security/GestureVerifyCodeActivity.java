/*
 * Runs a slider image captcha in front of several account requests. Each static start method
 * records a flow type, the account and the caller's callback, then launches this screen. On create
 * it fetches a captcha image and token and shows them in the verify view. When the user drops the
 * slider, it scales the drop point to image pixels and sends it with the token to the request that
 * matches the flow type. A result with ack "308" while interception is on loads a fresh captcha;
 * any other result goes to that flow's static callback and closes the screen.
 */
package com.ralrevio.sdk.login.internal.business.security;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Size;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.Glide;
import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.jdmpmain.R;
import com.ralrevio.sdk.login.api.intf.ICustomCaptcha;
import com.ralrevio.sdk.login.api.result.pojo.CaptchaConfiguration;
import com.ralrevio.sdk.login.internal.business.base.activity.BaseActivity;
import com.ralrevio.sdk.login.internal.business.widget.VerifySurfaceView;
import com.ralrevio.sdk.login.pojo.CaptchaInfo;

import app.callback2.ResultDeliverer;
import app.callback2.Task2;
import app.json.GsonProvider;
import app.loading.LoadingDialog;
import app.response.ApiResult;
import app.strings.ResourceIds;

import java.net.HttpURLConnection;
import java.util.Optional;

import event.EventBus;

import okhttp3.Response;
import okhttp3.ResponseBody;

import validator.InputValidator;
import app.toast.CustomToast;

import service.ApiClient;

/**
 * Also listens on the shared event bus, so an EVENT_FINISH posted elsewhere closes this screen.
 */
public class GestureVerifyCodeActivity extends BaseActivity implements EventBus.EventListener2 {

    /**
     * Flow type 4 when the SMS is for login and 5 otherwise. Both types report through
     * callbackFour, and this call replaces any callback an earlier start stored there.
     */
    public static void startSmsVerify(Activity activity , CaptchaConfiguration configuration , String phone, boolean is_Login, Task2 callback) {

        Intent t_Intent = new Intent(activity, GestureVerifyCodeActivity.class);
        int t_Type      = is_Login ? 4 : 5;
        t_Intent.putExtra("action_type", t_Type);
        t_Intent.putExtra("user_name", phone);
        t_Intent.putExtra("intercept_captcha_error", configuration.interceptCaptchaError);
        activity.startActivity(t_Intent);
        callbackFour = callback;
    }

    /**
     * Flow type 2 for a phone number and 3 for any other account. Both types report through
     * callbackTwo but call different account requests in submitVerify.
     */
    public static void startPasswordVerify(Activity activity , CaptchaConfiguration configuration , String account, boolean isPhone, Task2 callback) {

        Intent t_Intent = new Intent(activity, GestureVerifyCodeActivity.class);
        int t_Type      = isPhone ? 2 : 3;
        t_Intent.putExtra("action_type", t_Type);
        t_Intent.putExtra("user_name", account);
        t_Intent.putExtra("intercept_captcha_error", configuration.interceptCaptchaError);
        activity.startActivity(t_Intent);
        callbackTwo = callback;
    }

    /**
     * Flow type 6 is the only type that submitVerify handles with an early return, using sendCode.
     */
    public static void startRiskVerify(Activity activity , CaptchaConfiguration configuration , String account, Task2 callback) {

        Intent t_Intent = new Intent(activity, GestureVerifyCodeActivity.class);
        t_Intent.putExtra("action_type", 6);
        t_Intent.putExtra("user_name", account);
        t_Intent.putExtra("intercept_captcha_error", configuration.interceptCaptchaError);
        activity.startActivity(t_Intent);
        callbackSix = callback;
    }

    /**
     * Flow type 1; submitVerify decides on its own whether the account is a phone number, so the
     * caller passes no such flag.
     */
    public static void startCaptchaVerify(Activity activity , CaptchaConfiguration configuration , String account, Task2 callback) {

        Intent t_Intent = new Intent(activity, GestureVerifyCodeActivity.class);
        t_Intent.putExtra("action_type", 1);
        t_Intent.putExtra("user_name", account);
        t_Intent.putExtra("intercept_captcha_error", configuration.interceptCaptchaError);
        activity.startActivity(t_Intent);
        callbackOne = callback;
    }

    /**
     * Flow type 0 is the only flow that carries an ISO country code, which is later passed to
     * sendSmsWithTicket.
     */
    public static void startCountryVerify(final Activity activity , CaptchaConfiguration configuration , final String phone, String isoCountryCode, Task2 callback) {

        Intent t_Intent = new Intent(activity, GestureVerifyCodeActivity.class);
        t_Intent.putExtra("action_type", 0);
        t_Intent.putExtra("user_name", phone);
        t_Intent.putExtra("iso_country_code", isoCountryCode);
        t_Intent.putExtra("intercept_captcha_error", configuration.interceptCaptchaError);
        activity.startActivity(t_Intent);
        callbackZero = callback;
    }

    /**
     * Replaced by each captcha load that decodes without throwing, and sent with the scaled slider
     * position.
     */
    private String       captchaToken;//验证ticket
    private String       userName;//用户提交数据
    private String       isoCountryCode;
    /**
     * Reads -1 when the intent lacks the extra; submitVerify then matches no branch and sends
     * nothing.
     */
    private int          actionType ;   //表示验证类型
    /**
     * When true, a failed result with ack "308" reloads the captcha instead of being passed to the
     * caller.
     */
    private boolean      interceptCaptchaError = true;
    private LoadingDialog         verifyDialog   ;
    private VerifySurfaceView verifyView     ;
    private FrameLayout   retryContainer ;

    /**
     * One static slot per flow, so the start methods can hand callbacks over without putting them
     * in the intent; onDestroy clears all five.
     */
    private static Task2 callbackZero;
    private static Task2 callbackSix;
    private static Task2 callbackTwo;
    private static Task2 callbackFour;
    private static Task2 callbackOne;
    /**
     * Pixel width of the last decoded captcha bitmap, used to scale the slider position; 0 until
     * an image arrives.
     */
    private              int     imageWidth   = 0;
    /**
     * Set once the verify view's images and area are configured, so later reloads skip that setup.
     */
    private              boolean verifyInitialized = false;
    /**
     * True until the first image is shown; it gates the one-time guide overlay.
     */
    private              boolean firstLoad         = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmpsdk_login_activity_gesture_auth);
        actionType = getIntent().getIntExtra("action_type", -1);
        userName = getIntent().getStringExtra("user_name");
        isoCountryCode = getIntent().getStringExtra("iso_country_code");
        interceptCaptchaError = getIntent().getBooleanExtra("intercept_captcha_error", true);

        // initView runs first so verifyDialog and verifyView exist before the captcha request can
        // call back into them.
        initView();
        initCaptchaFlow();
        applyStatusBarStyle();
        getWindow().setNavigationBarColor(resolveColor(R.color.dmp_sdk_bar_color));
    }

    @Override
    protected int getStatusBarColor() {
        return resolveColor(R.color.dmp_sdk_bar_color);
    }

    @Override
    protected void onDestroy() {
        // Clearing the static slots means a request result arriving after this screen is gone
        // finds null and is not forwarded.
        callbackZero = null;
        callbackSix = null;
        callbackTwo = null;
        callbackFour = null;
        callbackOne = null;
        EventBus.getInstance().unregister(this);
        super.onDestroy();
        // The loading dialog is dismissed only if it is showing, then the reference is dropped.
        Optional.ofNullable(verifyDialog)
                .filter(t_Dialog -> t_Dialog.isShowing())
                .ifPresent(t_Dialog -> t_Dialog.dismiss());
        verifyDialog = null;
    }

    @Override
    public void onEventReceived(String event, Object... args) {
        // Only EVENT_FINISH is handled; other events and their arguments are ignored.
        if (TextUtils.equals(EventBus.EVENT_FINISH, event)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Posts a cancel event before the default handling finishes the screen, so listeners learn
        // the captcha was abandoned.
        EventBus.getInstance().post(EventBus.EVENT_CANCEL);
        super.onBackPressed();
    }

    private void initCaptchaFlow() {
        // The dialog is shown before the request starts and hidden by the request's callback.
        showLoadingDialog();
        loadCaptcha();
        EventBus.getInstance().unregister(this);
        EventBus.getInstance().register(this);
    }

    private void loadCaptcha() {
        // Receives the captcha image response and token, then shows the image or one of three
        // failure outcomes.
        ResultDeliverer<CaptchaInfo> t_Callback = new ResultDeliverer<CaptchaInfo>() {
            @Override
            public void deliver(ApiResult result, CaptchaInfo info) {
                // A pending result or missing info counts as unavailable, with the same network
                // error outcome as a failed load.
                if (result.isPending() || info == null) {
                    dismissDialogSafely();
                    runOnUiThread(this::onCaptchaUnavailable);
                    return;
                }

                Response response = info.response;
                // The dialog is hidden before the status check, so every outcome below leaves it
                // dismissed.
                dismissDialogSafely();
                // Any status other than 200 closes the response without reading it and reports
                // failure.
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    response.close();
                    runOnUiThread(this::onCaptchaFailed);
                    return;
                }

                try {
                    // If decodeStream returns null, map yields an empty Optional, so no image is
                    // shown but the token is still stored.
                    Optional.ofNullable(response.body())
                            .map(body -> decodeCaptchaImage(body))
                            .ifPresent(bitmap -> onImageDecoded(bitmap));
                    // The token is stored only when decoding did not throw.
                    captchaToken = info.captchaToken;
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        BaseInfo baseInfo = GsonProvider.getGson().fromJson(response.body().string(), BaseInfo.class);
                        String errorMsg = baseInfo.getErrorDescription();
                        runOnUiThread(() -> onErrorMessage(errorMsg));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        runOnUiThread(this::onCaptchaFailed);
                    }
                }
            }

            // Shows the retry layout when one can be attached; otherwise it toasts a network error
            // and closes with a cancel event.
            private void onCaptchaUnavailable() {
                if (!ensureRetryViewAttached()) {
                    showErrorAndExit(getStringRes(ResourceIds.PREVIEW_NETWORK_ERROR), true);
                }
            }

            private static Bitmap decodeCaptchaImage(ResponseBody body) {
                return BitmapFactory.decodeStream(body.byteStream());
            }

            // imageWidth is set on the callback thread before the hop to the UI thread, so it is
            // in place before the slider can be dropped on the new image.
            private void onImageDecoded(Bitmap bitmap) {
                imageWidth = bitmap.getWidth();
                runOnUiThread(() -> showImageOnce(bitmap));
            }

            // The guide is shown only after the first image appears; firstLoad is cleared
            // afterwards, so reloads never show it again.
            private void showImageOnce(Bitmap bitmap) {
                showCaptchaImage(bitmap);
                Optional.of(firstLoad)
                        .filter(t_Value -> isTrue(t_Value))
                        .ifPresent(t_Value -> showGuideOnce(t_Value));
                firstLoad = false;
            }

            private void showGuideOnce(Boolean unused) {
                showGuidePage();
            }

            private static boolean isTrue(Boolean value) {
                return value;
            }

            private void onErrorMessage(String msg) {
                if (!ensureRetryViewAttached()) {
                    showErrorAndExit(msg, true);
                }
            }

            private void onCaptchaFailed() {
                if (!ensureRetryViewAttached()) {
                    showErrorAndExit(getStringRes(ResourceIds.PREVIEW_NETWORK_ERROR), true);
                }
            }
        };
        // The callback may run off the UI thread, which is why its view work goes through
        // runOnUiThread.
        ApiClient.getAccountApi().getCaptcha(t_Callback);
    }

    private void initView() {
        // The verify view stays invisible until the first captcha image is shown, so
        // showCaptchaImage can detect first use.
        verifyView = findViewById(R.id.verify_view);
        verifyDialog = new LoadingDialog(this);
        findViewById(R.id.dialog_close_iv).setOnClickListener(v -> onCloseClicked(v));
        applyLightSystemBars(true);
        onLayoutApplied(-1);
        verifyView.setVisibility(View.INVISIBLE);
        // Each slider release reports the points it produced; only the last one is used.
        verifyView.setOnVerifyListener((point, points) -> onVerifyResult(point, points));
        retryContainer = findViewById(R.id.retry_container);
    }

    /**
     * Returns true when the retry layout is on screen in place of the verify view. It returns
     * false when there is no container, no custom retry layout, or attaching throws. Callers then
     * toast and close the screen instead. An existing child is shown again rather than inflated
     * twice.
     */
    private boolean ensureRetryViewAttached() {
        if (retryContainer == null) {
            return false;
        }
        if (retryContainer.getChildCount() > 0) {
            retryContainer.setVisibility(View.VISIBLE);
            verifyView.setVisibility(View.INVISIBLE);
            return true;
        }
        View retryLayout = createRetryLayout();
        if (retryLayout == null) {
            return false;
        }
        try {
            bindRetryButton(retryLayout);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            // The retry layout fills the container completely.
            retryContainer.addView(retryLayout, layoutParams);
            retryContainer.setVisibility(View.VISIBLE);
            verifyView.setVisibility(View.INVISIBLE);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A layout without a retry_button view is still attached, just without a click handler.
     */
    private void bindRetryButton(View retryLayout) {
        View button = retryLayout.findViewById(R.id.retry_button);
        if (button != null) {
            button.setOnClickListener(v -> onRetryClicked(v));
        }
    }

    private void onRetryClicked(View view) {
        retryVerify();
    }

    private void onCloseClicked(View v) {
        // The close button posts "request_cancel", while the back key posts EVENT_CANCEL; both
        // then finish the screen.
        EventBus.getInstance().post("request_cancel");
        finish();
    }

    private void onVerifyResult(Point point, Point[] inside) {
        // An empty point array is ignored, so nothing is sent until the slider reports at least
        // one point.
        if (inside.length == 0) {
            return;
        }
        submitVerify(inside[inside.length - 1].x);
    }

    private void submitVerify(int x) {
        // Scales the view x to captcha image pixels: with a 600 px wide image in a 300 px wide
        // view, x = 120 gives 120 * (600 / 300) = 240.
        int t_PointX =(int) (x * (imageWidth * 1.0f / verifyView.getWidth()));
        showLoadingDialog();
        // Flow type 6 returns early; the remaining types go through an else-if chain, and a type
        // outside 0–6 sends nothing.
        if (6 == actionType) {
            ApiClient.getAccountApi().sendCode(this.userName, this.captchaToken, t_PointX, new Task2() {
                @Override
                public void execute(ApiResult result) {
                    runOnUiThread(() -> handleVerifyResult(result));
                }

                private void handleVerifyResult(ApiResult result) {
                    // The same rule holds in every branch: a result that is not done with ack
                    // "308" and interception on reloads the captcha; anything else is delivered
                    // and the screen closes.
                    if (!result.isDone() && interceptCaptchaError && "308".equals(result.getAck())) {
                        resetVerify();
                    } else {
                        // The slot is null-checked because onDestroy or another start may have
                        // cleared or replaced it.
                        if (callbackSix != null) {
                            callbackSix.execute(result);
                        }
                        finish();
                    }
                }
            });
            return;
        }
        if (actionType == 0) {
            ApiClient.getAccountApi().sendSmsWithTicket(
                    this.userName,
                    this.isoCountryCode,
                    this.captchaToken,
                    t_PointX,
                    new Task2() {
                        @Override
                        public void execute(ApiResult result) {
                            runOnUiThread(() -> handleVerifyResult(result));
                        }

                        private void handleVerifyResult(ApiResult result) {
                            if (!result.isDone() && interceptCaptchaError && "308".equals(result.getAck())) {
                                resetVerify();
                            } else {
                                if (callbackZero != null) {
                                    callbackZero.execute(result);
                                }
                                finish();
                            }
                        }
                    }
            );
        } else if (2 == actionType) {
            // Type 2 calls verifyCode and type 3 calls requestCode, but both deliver to
            // callbackTwo.
            ApiClient.getAccountApi().verifyCode(this.userName, this.captchaToken, t_PointX, new Task2() {
                @Override
                public void execute(ApiResult result) {
                    runOnUiThread(() -> handleVerifyResult(result));
                }

                private void handleVerifyResult(ApiResult result) {
                    if (!result.isDone() && interceptCaptchaError && "308".equals(result.getAck())) {
                        resetVerify();
                    } else {
                        if (callbackTwo != null) {
                            callbackTwo.execute(result);
                        }
                        finish();
                    }
                }
            });
        } else if (3 == actionType) {
            ApiClient.getAccountApi().requestCode(this.userName, this.captchaToken, t_PointX, new Task2() {
                @Override
                public void execute(ApiResult result) {
                    runOnUiThread(() -> handleVerifyResult(result));
                }

                private void handleVerifyResult(ApiResult result) {
                    if (!result.isDone() && interceptCaptchaError && "308".equals(result.getAck())) {
                        resetVerify();
                    } else {
                        if (callbackTwo != null) {
                            callbackTwo.execute(result);
                        }
                        finish();
                    }
                }
            });
        } else if (4 == actionType) {
            // Type 4 calls checkCode and type 5 calls sendVerifyCode, but both deliver to
            // callbackFour.
            ApiClient.getAccountApi().checkCode(userName,captchaToken, t_PointX, new Task2() {
                private void handleVerifyResult(ApiResult result) {
                    if(!result.isDone() && interceptCaptchaError && "308".equals(result.getAck())){
                        resetVerify();
                    }else{
                        if (callbackFour != null) {
                            callbackFour.execute(result);
                        }
                        finish();
                    }
                }

                @Override
                public void execute(ApiResult result) {
                    runOnUiThread(()->handleVerifyResult(result));
                }
            });
        } else if (5 == actionType) {
            ApiClient.getAccountApi().sendVerifyCode(userName,captchaToken, t_PointX, new Task2() {
                @Override
                public void execute(ApiResult result) {
                    runOnUiThread(() -> handleVerifyResult(result));
                }

                private void handleVerifyResult(ApiResult result) {
                    if (!result.isDone() && interceptCaptchaError && "308".equals(result.getAck())) {
                        resetVerify();
                    } else {
                        if (callbackFour != null) {
                            callbackFour.execute(result);
                        }
                        finish();
                    }
                }
            });
        } else if (1 == actionType) {
            // The second argument tells the request whether the account passes the phone-number
            // check.
            ApiClient.getAccountApi().sendCodeWithCaptcha(
                    this.userName,
                    InputValidator.isValidPhone(this.userName),
                    this.captchaToken,
                    t_PointX,
                    new Task2() {
                        @Override
                        public void execute(ApiResult result) {
                            runOnUiThread(() -> handleVerifyResult(result));
                        }

                        private void handleVerifyResult(ApiResult result) {
                            if (!result.isDone() && interceptCaptchaError && "308".equals(result.getAck())) {
                                resetVerify();
                            } else {
                                if (callbackOne != null) {
                                    callbackOne.execute(result);
                                }
                                finish();
                            }
                        }
                    }
            );
        }
    }


    /**
     * Stops the verify view and waits for it, hides it, and loads a new captcha. Because
     * verifyInitialized is already set, the next image only resets the view and swaps the middle
     * image.
     */
    private void resetVerify() {
        verifyView.stopAndWait();
        verifyView.setVisibility(View.INVISIBLE);
        showLoadingDialog();
        loadCaptcha();
    }

    /**
     * Hides the retry layout before reloading, so the verify view can take its place when the new
     * image arrives.
     */
    private void retryVerify() {
        if (retryContainer != null) {
            retryContainer.setVisibility(View.GONE);
        }
        resetVerify();
    }

    /**
     * One-time setup runs only while the view is still hidden and not yet configured, which is
     * true for the first image.
     */
    private void showCaptchaImage(Bitmap bitmap) {
        Optional.of(verifyView)
                .filter(t_View -> isViewHidden(t_View))
                .filter(t_View -> isNotVerified(t_View))
                .ifPresent(t_View -> showVerifyView(t_View));
        verifyView.setVisibility(View.VISIBLE);
        verifyView.reset();
        // The offset comes from the custom captcha and defaults to 0.
        verifyView.setMiddleImage(bitmap, getMiddleImageOffset());
    }

    private void showVerifyView(VerifySurfaceView t_View) {
        verifyView.setCentered(isBoxImageCentered());
        float[] t_Box = getVerifyBoxOffset();
        // The area ratio is applied only when the custom offset array has at least four values;
        // otherwise the view keeps its own area.
        if (t_Box != null && t_Box.length >= 4) {
            verifyView.setAreaRatio(t_Box[0], t_Box[1], t_Box[2], t_Box[3]);
        }
        Size t_MoveImage = getMoveImageSize();
        // Sizes are given in dp and converted to pixels for the current screen density.
        verifyView.setMoveImage(
                getMoveImageResId(),
                dpToPx(t_MoveImage.getWidth()),
                dpToPx(t_MoveImage.getHeight())
        );
        Size t_BoxImage = getBoxImageSize();
        verifyView.setBaseImage(
                getBoxImageResId(),
                dpToPx(t_BoxImage.getWidth()),
                dpToPx(t_BoxImage.getHeight())
        );
        verifyInitialized = true;
    }

    /**
     * Converts through the display density: at density 2.0, the default box width of 288 becomes
     * 576.
     */
    private int dpToPx(@Px  float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,getResources().getDisplayMetrics());
    }




    /**
     * Shows the message as a toast. With closeActivity true, it also posts a cancel event and
     * finishes the screen.
     */
    private void showErrorAndExit(String message, boolean closeActivity) {
        CustomToast.makeTextFromString(this, message).enqueue();
        if (closeActivity) {
            EventBus.getInstance().post(EventBus.EVENT_CANCEL);
            finish();
        }
    }


    /**
     * Skipped once the screen is finishing, and posted to the UI thread because the network
     * callback may call it.
     */
    private void showLoadingDialog() {
        if (!isFinishing()) {
            runOnUiThread(() -> showDialogSafely());
        }
    }

    private void dismissDialogSafely() {
        if (!isFinishing()) {
            runOnUiThread(() -> dismissDialogIfShowing());
        }
    }

    /**
     * Shows the dialog only if the screen is not finishing and the dialog is not already showing,
     * so repeated calls don't show it twice.
     */
    private void showDialogSafely() {
        Optional.ofNullable(verifyDialog)
                .filter(t_Dialog -> isNotFinishing(t_Dialog))
                .filter(t_Dialog -> isDialogHidden(t_Dialog))
                .ifPresent(t_Dialog -> showDialog(t_Dialog));
    }

    /**
     * Dismisses the dialog only while the screen is alive and the dialog is showing.
     */
    private void dismissDialogIfShowing() {
        Optional.ofNullable(verifyDialog)
                .filter(t_Dialog -> isActivityAlive(t_Dialog))
                .filter(t_Dialog -> isDialogShowing(t_Dialog))
                .ifPresent(t_Dialog -> dismissDialog(t_Dialog));
    }

    private boolean isNotFinishing(LoadingDialog t_Dialog) {
        return !isFinishing();
    }

    private static boolean isDialogHidden(LoadingDialog t_Dialog) {
        return !t_Dialog.isShowing();
    }

    private static void showDialog(LoadingDialog t_Dialog) {
        t_Dialog.show();
    }

    private boolean isActivityAlive(LoadingDialog t_Dialog) {
        return !isFinishing();
    }

    private static boolean isDialogShowing(LoadingDialog t_Dialog) {
        return t_Dialog.isShowing();
    }

    private static void dismissDialog(LoadingDialog t_Dialog) {
        t_Dialog.dismiss();
    }




    private boolean isNotVerified(VerifySurfaceView t_View) {
        return !verifyInitialized;
    }

    private static boolean isViewHidden(VerifySurfaceView t_View) {
        return t_View.getVisibility() != View.VISIBLE;
    }

    /**
     * Uses the custom captcha's box image when one is supplied, otherwise the built-in image.
     */
    private int getBoxImageResId() {
        ICustomCaptcha captcha = ApiClient.getCustomCaptcha();
        if (captcha != null && captcha.obtainBoxImageResId() != null) {
            return captcha.obtainBoxImageResId();
        }
        return R.mipmap.safety_img_table;
    }

    /**
     * Uses the custom captcha's moving image when one is supplied, otherwise the built-in image.
     */
    private int getMoveImageResId() {
        ICustomCaptcha captcha = ApiClient.getCustomCaptcha();
        if (captcha != null && captcha.obtainMoveImageResId() != null) {
            return captcha.obtainMoveImageResId();
        }
        return R.mipmap.safety_img_cam;
    }

    /**
     * Without a custom captcha there is no retry layout, so failures always end in a toast and
     * closing.
     */
    private View createRetryLayout() {
        ICustomCaptcha captcha = ApiClient.getCustomCaptcha();
        return captcha != null ? captcha.obtainRetryLayout(this) : null;
    }


    /**
     * The default box size is 288 by 150 dp.
     */
    private Size getBoxImageSize() {
        ICustomCaptcha captcha = ApiClient.getCustomCaptcha();
        if (captcha != null && captcha.obtainBoxImageSize() != null) {
            return captcha.obtainBoxImageSize();
        }
        return new Size(288, 150);
    }

    /**
     * The default moving image size is 71 by 96 dp.
     */
    private Size getMoveImageSize() {
        ICustomCaptcha captcha = ApiClient.getCustomCaptcha();
        if (captcha != null && captcha.obtainMoveImageSize() != null) {
            return captcha.obtainMoveImageSize();
        }
        return new Size(71, 96);
    }

    private int getMiddleImageOffset() {
        ICustomCaptcha captcha = ApiClient.getCustomCaptcha();
        if (captcha != null) {
            return captcha.obtainMiddleImageOffset();
        }
        return 0;
    }

    /**
     * The box is centred only when a custom captcha asks for it.
     */
    private boolean isBoxImageCentered() {
        ICustomCaptcha captcha = ApiClient.getCustomCaptcha();
        return captcha != null && captcha.isBoxImageHorizontalCenter();
    }

    /**
     * May return null, in which case showVerifyView skips setting the area ratio.
     */
    private float[] getVerifyBoxOffset() {
        ICustomCaptcha captcha = ApiClient.getCustomCaptcha();
        return captcha != null ? captcha.obtainVerifyBoxOffset() : null;
    }

    /**
     * alwaysShow(false) with a fixed label lets the guide library skip the overlay once it has
     * been shown under that label. Taps outside the overlay don't dismiss it.
     */
    private void showGuidePage() {
        NewbieGuide.with(this)
                .addGuidePage(GuidePage.newInstance()
                        .setBackgroundColor(resolveColor(R.color.dmp_sdk_verify_code_guide_bg))
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.dmpsdk_login_layout_gesture_verify_guide)
                        .setOnLayoutInflatedListener((view, controller) -> bindGuideView(view, controller)))
                .alwaysShow(false)
                .setLabel("gesture_verify_code_guide")
                .show();
    }

    /**
     * Plays the guide animation as a GIF through Glide; the "got it" text removes the overlay
     * through its controller.
     */
    private void bindGuideView(View view, Controller controller) {
        ImageView guideImage = view.findViewById(R.id.iv_guide);
        Glide.with(this)
                .asGif()
                .load(R.drawable.gesture_verify_guide)
                .into(guideImage);
        TextView gotItView = view.findViewById(R.id.tv_got_it);
        gotItView.setOnClickListener(v -> removeGuide(controller, v));
    }

    private static void removeGuide(Controller controller, View v) {
        controller.remove();
    }

}
