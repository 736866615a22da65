/*
 * Shows a device-share QR code built from the qrcode_json extra, together with the device ID and a
 * validity time, and lets the user send the code or save it. onCreate inflates the binding and
 * reads the extras before initView, because initView renders everything from those fields. Sending
 * captures the qrcodeContent view into a PNG in the downloads directory and passes the file to a
 * share helper. Saving first checks storage permission, then captures and writes the image to the
 * gallery on an IO-pool thread, and reports the outcome with a toast.
 */
package com.module.personal.share.qr;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;

import com.blankj.utilcode.util.ThreadUtils;
import com.module.common.base.BaseActivity;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.utils.PermissionUtils2;
import com.module.personal.R;
import com.module.personal.databinding.ActivityDeviceShareQrcodeBinding;

import app.toast.CustomToast;

import app.util.StatusBarUtils;
import util.BitmapUtils;
import util.QrBitmapUtils;
import app.util.FileUtil;
import util.ShareUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.DensityUtils;

/**
 * 设备分享的二维码页面
 *
 */
public class DeviceShareQrcodeActivity extends BaseActivity {
    private Context context;
    private ActivityDeviceShareQrcodeBinding binding;
    String deviceId;
    private ConfirmDialog dialog;
    private String qrcodeJson;

    private void initView() {
        binding.titleText.setText(R.string.share_Device_QR_code);
        binding.titleBackIcon.setOnClickListener(this::onBackClicked);
        // In a right-to-left locale the back arrow is rotated 180 degrees so that it points toward
        // the leading edge.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            binding.titleBackIcon.setRotation(180);
        }

        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.src_c40));

        binding.deviceIdText.setText(String.format(getString(R.string.deviceSetting_device_ID) + " %1$s", deviceId));
        // 180 dp is converted to pixels and used as both width and height, so the code bitmap is
        // square.
        int px = DensityUtils.dp2px(this, 180);
        Bitmap bitmap = QrBitmapUtils.createQrCode(qrcodeJson, px, px);
        binding.qrcodeImage.setImageBitmap(bitmap);

        // Locale.US keeps the digits and separators of the timestamp in ASCII, whatever the device
        // locale is.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        // 30 * 60 * 1000 = 1,800,000 ms, so the label shows 30 minutes after the page opened,
        // computed on the device rather than read from the expiration value in qrcodeJson.
        long validTime = System.currentTimeMillis() + 30 * 60 * 1000;
        String validTimeStr = dateFormat.format(new Date(validTime));
        binding.qrcodeValidTime.setText(String.format(getString(R.string.share_Valid_until) + " %1$s", validTimeStr));

        binding.sendToFriendText.setOnClickListener(this::shareQrcode);
        binding.saveToAlbumText.setOnClickListener(this::onSaveClicked);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void shareQrcode(View v) {
        Bitmap bitmap = BitmapUtils.captureView(binding.qrcodeContent);
        // The millisecond timestamp gives each capture a distinct file name, so earlier exports
        // are not overwritten.
        String path = FileUtil.getDownloadsDir("qrcode" + System.currentTimeMillis() + ".png");
        QrBitmapUtils.saveBitmapToFile(path, bitmap);
        File file = new File(path);
        // Sharing happens only if the write produced a file; otherwise the tap does nothing.
        if (file.exists()) {
            ShareUtils.shareFile(context, file, "", PermissionUtils2.hasStoragePermission(context, true));
        }
    }

    /**
     * Runs on an IO-pool thread, started from onSaveClicked after the storage check has passed.
     */
    private void saveQrcodeToGallery() {
        Bitmap bitmap = BitmapUtils.captureView(binding.qrcodeContent);
        String path = FileUtil.saveBitmapToGallery(context, "qrcode" + System.currentTimeMillis() + ".png", bitmap);
        // The bitmap is recycled right after the write and must not be used afterwards.
        bitmap.recycle();
        // An empty path from the gallery save means the write failed.
        if (TextUtils.isEmpty(path)) {
            CustomToast.makeTextFromString(context, getString(R.string.setting_save_failed)).enqueue();
        } else {
            CustomToast.makeTextFromString(context, getString(R.string.save_success)).enqueue();
        }
    }

    private void onSaveClicked(View v) {
        // Without permission the settings page opens and the save is abandoned, so the user has to
        // tap again after granting it.
        if (!PermissionUtils2.hasStoragePermission(context, true)) {
            PermissionUtils2.openStorageSettings(context, true);
            return;
        }
        ThreadUtils.getIoPool().execute(this::saveQrcodeToGallery);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        binding = ActivityDeviceShareQrcodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        deviceId = getIntent().getStringExtra("device_id");
        qrcodeJson = getIntent().getStringExtra("qrcode_json");
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
