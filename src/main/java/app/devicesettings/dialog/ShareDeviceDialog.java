/*
 * Dialog that shows a device-share QR code with a countdown and lets the user share a screenshot
 * of it. onCreate inflates the binding and draws the first code from the bean passed in.
 * showShareQrCode renders the code, the device id and the validity text, then starts a timer that
 * lasts the validity in minutes. When the timer ends, an overlay covers the code; tapping refresh
 * calls requestShareQrCode, which asks the SDK for a new share token, stores a fresh JSON payload
 * in the bean and redraws on the UI thread. dismiss cancels the stored timer.
 */
package app.devicesettings.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import app.callback2.ResultDeliverer;
import app.util.DensityUtils;
import app.json.GsonProvider;
import app.response.ApiResult;
import app.toast.CustomToast;
import app.util.FileUtil;
import util.QrBitmapUtils;
import util.BitmapUtils;
import util.ShareUtils;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPShareQRCodeResult;
import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.module.common.business.AppFlavorConfig;
import com.module.common.dialog.BaseDialog;
import com.module.common.utils.PermissionUtils2;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevShareBean;
import com.module.device.settings.databinding.DevSettingDialogShareDeviceBinding;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShareDeviceDialog extends BaseDialog {

    private DevSettingDialogShareDeviceBinding binding;
    /**
     * Holds the device id, the permission, the validity in minutes as a numeric string and the QR
     * payload; requestShareQrCode overwrites the payload.
     */
    private DevShareBean shareBean;
    /**
     * Reassigned on every showShareQrCode call; null if that method returned early because
     * shareBean was null.
     */
    private CountDownTimer countDownTimer;

    public ShareDeviceDialog(@NonNull Context context, DevShareBean shareBean) {
        super(context);
        this.shareBean = shareBean;
    }

    private void showShareQrCode() {


        if (shareBean == null) {
            return;
        }
        // Once the QR code expires, show the overlay and let the user request a new one
        countDownTimer = new CountDownTimer((Long.parseLong(shareBean.getValidTime()) * 60) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                binding.markFrame.setVisibility(View.VISIBLE);
                binding.refreshLayout.setOnClickListener(this::retryRequest);
                // Disabling share stops an expired code from being shared until a new one is
                // drawn.
                binding.shareDeviceText.setEnabled(false);
            }

            private void retryRequest(View view) {
                requestShareQrCode();
            }
        };
        countDownTimer.start();

        binding.deviceIdText.setText("ID：" + shareBean.getDeviceId());
        if (shareBean.isForever()) {
            binding.validTimeText.setText(getContext().getString(R.string.deviceSetting_valid_time) + getContext().getString(R.string.deviceSetting_always_effective));
        } else {
            binding.validTimeText.setText(getContext().getString(R.string.deviceSetting_valid_time) + shareBean.getValidTime() + "Min");
        }

        // The code is rendered square, with 260dp converted to pixels for the current density.
        int qrCodeSize = DensityUtils.dpToPx(activity, 260);
        Bitmap bitmap = QrBitmapUtils.createQrCode(shareBean.getQrCodeJson(), qrCodeSize, qrCodeSize);
        binding.qrCodeView.setImageBitmap(bitmap);
        // Hiding the overlay and re-enabling share undoes onFinish when this method runs again
        // after a refresh.
        binding.markFrame.setVisibility(View.GONE);
        binding.shareDeviceText.setEnabled(true);
        binding.shareDeviceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captures the whole dialog content, not only the QR bitmap, so the shared image
                // also carries the id and validity text.
                Bitmap bitmap = BitmapUtils.captureView(binding.getRoot());
                // The millisecond timestamp gives each capture its own file name in the downloads
                // directory.
                String path = FileUtil.getDownloadsDir("qrcode" + System.currentTimeMillis() + ".png");
                QrBitmapUtils.saveBitmapToFile(path, bitmap);

                File file = new File(path);
                // Sharing is skipped silently if saving left no file.
                if (file.exists()) {
                    ShareUtils.shareFile(activity, file, "", PermissionUtils2.getShareExtra(activity, true));
                }
            }
        });

    }


    private void requestShareQrCode() {
        String deviceId = shareBean.getDeviceId();
        int permission = shareBean.getPermission();
        // The SDK receives the validity in seconds, e.g. 10 minutes becomes 600.
        int validTime = Integer.parseInt(shareBean.getValidTime());
        DMPDeviceListSDK.getSharePlugin().genDeviceShareQRCode(
                deviceId,
                permission,
                60 * validTime,
                30 * 24 * 60 * 60,
                new ResultDeliverer<DMPShareQRCodeResult>() {
                    @Override
                    public void deliver(ApiResult response, DMPShareQRCodeResult data) {
                        if (response.isDone()) {
                            // Builds the payload encoded in the QR code: the device id plus the
                            // token, expiration and appBound from the response, serialised to JSON
                            // with Gson.
                            Map<String, Object> paramsMap = new HashMap<>();
                            paramsMap.put("deviceId", shareBean.getDeviceId());
                            paramsMap.put("token", data.getShareToken());
                            paramsMap.put("expiration", data.getShareExpiration());
                            paramsMap.put("appBound", data.getAppBound());
                            shareBean.setQrCodeJson(GsonProvider.getGson().toJson(paramsMap));
                            // Posting through the root view runs the redraw on the UI thread
                            // whatever thread delivers the result; showShareQrCode then starts a
                            // fresh countdown.
                            binding.getRoot().post(() -> showQrCode());
                        } else {
                            // On failure the overlay and its refresh handler stay in place, so the
                            // user can retry; the toast shows the response message.
                            binding.getRoot().post(() -> showError(response));
                        }
                    }

                    private void showQrCode() {
                        showShareQrCode();
                    }

                    private void showError(ApiResult response) {
                        CustomToast.makeTextFromString(activity, response.getMsg()).enqueue();
                    }
                }
        );

    }

    @Override
    public void dismiss() {
        // Cancelling keeps onFinish from touching the views after the dialog has closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DevSettingDialogShareDeviceBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());

        binding.deviceNameText.setText(AppFlavorConfig.getTagPrefix());
        showShareQrCode();
    }
}
