/*
 * Handles decoded QR codes from the scanner screen in one of three ways, chosen by the static
 * pageFrom. For pairing, the text is resolved to a device id when a lookup starts, its product
 * info is fetched into DeviceTypeCache if absent, and the code is posted on the LiveDataBus before
 * the screen finishes. For share codes, a JSON payload is checked for guest mode, expiry and
 * duplicates before its token is redeemed, and non-JSON text falls back to the add path. For
 * adding, the code is checked against the device list and the supported networking guides before
 * the add-method flow opens with the product's Wi-Fi band.
 */
package com.module.device.add.activity;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPAddShareDeviceResult;
import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.ralrevio.sdk.objectModel.api.DMPProductAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPGetDeviceByCodeBean;
import com.ralrevio.sdk.objectModel.api.pojo.DMPNetworkTypeItem;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductInfo;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;
import com.module.common.business.DeviceListManager;
import com.module.common.dialog.ConfirmDialog;
import com.module.device.add.R;
import com.module.device.add.databinding.ActivityAddDeviceSmartScanBinding;
import com.module.device.add.vm.SelectDeviceTypeVm;

import app.device.add.SupportTypeViewModel;
import app.devicesetup2.TimeoutTimer;
import app.json.GsonProvider;
import app.response.ApiResult;
import app.route.Navigation;
import app.toast.CustomToast;
import app.util.LocaleUtils;
import app.util.PrefsUtils;

import modules.ModuleManager;

import cache.DeviceTypeCache;

import bus.LiveDataBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class QrCodeScanActivity extends SmartScanActivity {
    private ConfirmDialog.MaterialTipDialogBuilder guestDialog;
    /**
     * Static, so the value outlives this instance. With a null bundle, readArguments keeps the
     * previous screen's value instead of resetting it to 0.
     */
    public static int pageFrom = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_smart_scan;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);

        if (bundle != null) {
            // A bundle without the key resets the mode to 0, the add-device path.
            pageFrom = bundle.getInt("live_key_page_from", 0);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        setupToolbar();
        binding.ivBack.setRotation(180f);
        bindScanButtons();
    }

    private void setupToolbar() {
        binding.titleBar.titleText.setTextColor(getResources().getColor(R.color.src_white));
        binding.titleBar.backButton.setOnClickListener(this::onBackClick);

        // The back button's size and start margin are given in dp and turned into pixels by
        // ConvertUtils; padding is cleared so the image fills exactly that size.
        Toolbar.LayoutParams lp = (Toolbar.LayoutParams) binding.titleBar.backButton.getLayoutParams();
        lp.width = ConvertUtils.dp2px(10.51f);
        lp.height = ConvertUtils.dp2px(18.92f);
        lp.setMarginStart(ConvertUtils.dp2px(15.46f));
        binding.titleBar.backButton.setLayoutParams(lp);
        binding.titleBar.backButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.src_white)));
        binding.titleBar.backButton.setPaddingRelative(0, 0, 0, 0);

        binding.viewfinder.reset();
        binding.viewfinder.setFrameBackground(BitmapFactory.decodeResource(getResources(), R.mipmap.add_scan_box));
        binding.viewfinder.setFrameSize(42.44f, 41.31f);
    }

    private void bindScanButtons() {
        // A click on ivAlbum toggles the torch and a click on ivFlash opens the photo picker;
        // toggleLight also draws its icon into ivAlbum.
        binding.ivAlbum.setOnClickListener(this::toggleLight);
        binding.ivFlash.setOnClickListener(this::openGallery);
    }

    private void toggleLight(View view) {
        if (cameraManager != null) {
            // Passes true unless the state is 1. The state is read again after the call, so the
            // icon shows add_scan_light_on only when the state reached is 1.
            cameraManager.setTorch(1 != cameraManager.getState());
            int imageResource = 1 == cameraManager.getState() ? R.mipmap.add_scan_light_on : R.mipmap.add_scan_btn_light;
            Glide.with(this).load(imageResource).into(binding.ivAlbum);
        }
    }

    private void openGallery(View view) {
        pickImageFromAlbum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The torch icon goes back to add_scan_btn_light on every resume, whatever the torch
        // state.
        binding.ivAlbum.setImageResource(R.mipmap.add_scan_btn_light);
    }

    @Override
    protected void onCameraFailed() {

    }

    @Override
    void handleDecodeResultInternal(Result result, Bitmap bitmap, float scalingFactor, boolean resizeBitmap) {
        // A null decode result ends here with the invalid-code toast, before pageFrom is
        // consulted.
        if (result == null) {
            CustomToast.makeTextWithFlag(this, getString(R.string.add_invalid_QR_code), true).enqueue();
            return;
        }

        // 1: scan a code for pairing, 2: scan a share code, otherwise: add a device
        switch (pageFrom) {
            case 1:
                handlePairScanCode(result.getText());
                break;
            case 2:
                // Any exception from the share path ends in the invalid-code toast; for example, a
                // payload without expiration gives String.valueOf(null), "null", which
                // Double.parseDouble rejects with NumberFormatException.
                try {
                    handleShareQrCode(result);
                } catch (Exception e) {
                    CustomToast.makeTextWithStyle(QrCodeScanActivity.this, getString(R.string.add_invalid_QR_code), 1, false).enqueue();
                }
                break;
            default:
                handleScannedCode(result.getText());
                break;
        }
    }

    private void handlePairScanCode(String code) {
        // Empty or null text is posted back unchanged, with no lookup.
        if (TextUtils.isEmpty(code)) {
            finishWithResult(code);
            return;
        }

        // The return value tells whether a lookup started. If it did, the loading dialog shows until
        // the callback calls hideLoadingDialog. If not, the raw text is used as the product code.
        boolean requestStarted = DMPProductAgent.getDeviceByQrCode(code, (apiResult, deviceBean) ->
                onDeviceByScanResult(code, apiResult, deviceBean));

        if (requestStarted) {
            showLoadingDialog();
        } else {
            handleProductCode(code);
        }
    }

    private void onDeviceByScanResult(String code, ApiResult apiResult, DMPGetDeviceByCodeBean deviceBean) {
        hideLoadingDialog();

        // The looked-up device id wins when present and non-empty, else the scanned text is kept;
        // apiResult is not checked here. For example, scanning "X" with a bean id of "D1"
        // continues with "D1".
        String normalizedCode = deviceBean != null && !TextUtils.isEmpty(deviceBean.getDeviceId()) ? deviceBean.getDeviceId() : code;

        handleProductCode(normalizedCode);
    }

    private void handleProductCode(String code) {
        // A product already cached under this code needs no request, so the result is posted at
        // once.
        if (DeviceTypeCache.getCachedProduct(code) != null) {
            finishWithResult(code);
            return;
        }

        // Otherwise the info is fetched, and the code is posted from the callback whether or not
        // the fetch succeeded.
        DMPProductAgent.getProductInfo(code, (apiResult, productInfo) ->
                onProductInfoLoaded(code, apiResult, productInfo));
    }

    private void onProductInfoLoaded(String code, ApiResult apiResult, DMPProductInfo productInfo) {

        // Only a completed call with non-null info is cached, so a failed fetch posts the code
        // without a cache entry.
        if (apiResult.isDone() && productInfo != null) {
            DeviceTypeCache.cacheProduct(code, productInfo);
        }

        finishWithResult(code);
    }

    private void finishWithResult(String code) {
        // The code reaches whoever observes this LiveDataBus key before the screen closes, so the
        // key text must match the observer's exactly.
        LiveDataBus.get().with("AddDeviceByScanDeviceCodeActivityScanResult", String.class).postValue(code);
        finish();
    }

    private void startAddDevice(String code) {
        if (TextUtils.isEmpty(code)) {
            CustomToast.makeTextWithFlag(this, getString(R.string.add_invalid_QR_code), true).enqueue();
            return;
        }

        // A code already in the device list stops here with the already-exists toast.
        if (DeviceListManager.getInstance().getDeviceWrapper(code) != null) {
            showShortToast(getString(R.string.add_device_already_exists));
        } else {

            // The default "[]" parses to an empty list, which passes the null check below; only a
            // null parse result ends the flow with a toast.
            String supportTypeJson = PrefsUtils.getString("add_entry_support_type", "[]");
            List<DMPNetworkTypeItem> supportTypeItems = (List<DMPNetworkTypeItem>) (GsonProvider.getGson()).fromJson(supportTypeJson, new TypeToken<List<DMPNetworkTypeItem>>() {
            }.getType());
            if (supportTypeItems == null) {

                CustomToast.makeTextWithFlag(this, getString(R.string.add_invalid_QR_code), true).enqueue();
                return;
            }
            // Networking guides are requested in the current language. A completed call whose
            // product model SupportTypeViewModel accepts goes on to the product info lookup, and
            // any other outcome shows the invalid-code toast.
            DMPProductAgent.getDeviceNetworkingGuides(code, LocaleUtils.getLanguageCode(), (apiResult, deviceNetworkingGuides) -> {
                if (apiResult.isDone()) {
                    SupportTypeViewModel model = new SupportTypeViewModel();
                    boolean isMatchSupportNetwork = model.selectSupportedType(deviceNetworkingGuides.getProductModel());
                    if (isMatchSupportNetwork) {
                        DMPProductAgent.getProductInfo(code, (apiResult2, productInfo) -> openSelectDeviceType(code, apiResult2, productInfo));
                    } else {

                        CustomToast.makeTextWithStyle(QrCodeScanActivity.this, getString(R.string.add_invalid_QR_code), 1, false).enqueue();
                    }
                } else {

                    CustomToast.makeTextWithStyle(QrCodeScanActivity.this, getString(R.string.add_invalid_QR_code), 1, false).enqueue();
                }
            });
        }
    }

    private static void openSelectDeviceType(String code, ApiResult apiResult, DMPProductInfo productInfo) {

        Bundle args = new Bundle();
        // Stays 0 when the product info call failed or returned null; the add-method flow still
        // opens with that value.
        int supportWifiBand = 0;
        if (apiResult.isDone() && productInfo != null) {
            int wifiBandSupport = productInfo.getSupportedWifiBand();

            supportWifiBand = wifiBandSupport;
            DeviceTypeCache.cacheProduct(code, productInfo);
        }

        args.putInt("bundle_key_support_wifi_band", supportWifiBand);
        args.putString("device_id", code);

        SelectDeviceTypeVm viewModel = new SelectDeviceTypeVm();
        viewModel.navigateToAddMethod(args);

    }

    private void handleShareQrCode(Result result) {
        if (TextUtils.isEmpty(result.getText())) {
            CustomToast.makeTextWithStyle(QrCodeScanActivity.this, getString(R.string.add_invalid_QR_code), 1, true).enqueue();
            return;
        }

        Map<String, Object> map = null;
        try {
            // Parse failures are swallowed, so text that is not JSON leaves map null.
            map = GsonProvider.getGson().fromJson(result.getText(), HashMap.class);
        } catch (Exception e) {

        }
        // not a share payload: handle it as a device code
        if (map == null) {
            handleScannedCode(result.getText());
            return;
        }
        // Guest users get the login dialog instead, shown on the UI thread, and the payload is
        // dropped.
        boolean guestMode = ModuleManager.getInstance().getUserLoginModule().isVisitorMode();

        if (guestMode) {
            ThreadUtils.runOnUiThread(this::showGuestModeDialog);
            return;
        }


        // Gson reads JSON numbers in an untyped map as Double, so the value goes through its text
        // form and is truncated to whole seconds.
        double expiration = Double.parseDouble(String.valueOf(map.get("expiration")));
        long expirationTime = (long) expiration;

        // The current time comes from the device clock, in seconds. A payload counts as expired
        // only when now is past the expiration: with expiration 1000 and now 1001, diff is 1 and
        // the toast shows; at now 1000 the code is still accepted.
        long serverTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        long diff = serverTime - expirationTime;

        if (diff > 0) {

            CustomToast.makeTextFromString(QrCodeScanActivity.this, getString(R.string.share_QR_code_expired)).enqueue();
            return;
        }
        String token = String.valueOf(map.get("token"));

        if (TextUtils.isEmpty(token)) {
            CustomToast.makeTextFromString(QrCodeScanActivity.this, getString(R.string.share_QR_code_expired)).enqueue();
            return;

        }

        // The shared device id is checked against the local list so that an already-added device
        // is not redeemed again.
        if (DeviceListManager.getInstance().getDeviceWrapper(String.valueOf(map.get("deviceId"))) != null) {
            CustomToast.makeTextFromString(QrCodeScanActivity.this, getString(R.string.add_device_already_exists)).enqueue();
            return;
        }

        // The loading dialog shows on the UI thread before the add request is scheduled through
        // TimeoutTimer with 500.
        ThreadUtils.runOnUiThread(this::showLoadingDialog);

        new TimeoutTimer().scheduleWithTimeout(() -> addSharedDevice(token), 500);
    }

    private static void logOutGuest(View v) {

        // Bound to the dialog's login button: it logs out of visitor mode through the personal
        // module.
        ModuleManager.getInstance().getPersonalModule().logOut();
    }


    private void showGuestModeDialog() {

        // The dialog is configured only on the first call; later calls reuse the same builder and
        // only call createAndShow.
        if (guestDialog == null) {
            guestDialog = new ConfirmDialog.MaterialTipDialogBuilder(this);

            guestDialog.setTitle(getString(R.string.devicelist_guest_mode))
                    .setMessage(getString(R.string.add_guest_mode_notlogin))
                    .setNegativeText(getString(R.string.cancel))
                    .setPositiveText(getString(R.string.login))
                    .setIconRes(R.mipmap.popup_ic_info);

            guestDialog.create();
            guestDialog.setPositiveListener(QrCodeScanActivity::logOutGuest);

        }
        guestDialog.createAndShow();
    }


    private void addSharedDevice(String token) {
        // The token is redeemed through the device list SDK's share plugin, and its result arrives
        // in onShareDeviceAdded.
        DMPDeviceListSDK.getSharePlugin()
                .addShareDeviceByShareToken(token, (apiResult, addShareDeviceResult) ->
                        onShareDeviceAdded(apiResult, addShareDeviceResult));
    }

    private void onShareDeviceAdded(ApiResult apiResult, DMPAddShareDeviceResult addShareDeviceResult) {
        // The loading dialog is hidden whatever the outcome.
        ThreadUtils.runOnUiThread(this::hideLoadingDialog);
        // The home screen opens with the refresh and shared flags only when success is 1 and the
        // call completed. Every other outcome falls through to the server message toast, shown
        // when apiResult is not null.
        if ((addShareDeviceResult != null) && (addShareDeviceResult.getSuccess() == 1)) {
            if (apiResult.isDone()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_add_list_add_by_id_refresh", true);
                bundle.putBoolean("bundle_add_to_list_shared", true);
                Navigation.navigate("com.module.device.list.devicelist.activity.HomeActivity", bundle);
                return;
            }
        }
        if (apiResult != null) {
            CustomToast.makeTextFromString(QrCodeScanActivity.this, apiResult.getMsg()).enqueue();
        }
    }

    private void handleScannedCode(String code) {
        // Same shape as handlePairScanCode, but every branch ends in startAddDevice rather than
        // posting the code back.
        if (TextUtils.isEmpty(code)) {
            CustomToast.makeTextWithFlag(this, getString(R.string.add_invalid_QR_code), true).enqueue();
            return;
        }

        boolean requestStarted = DMPProductAgent.getDeviceByQrCode(code, (apiResult, deviceBean) ->
                onDeviceFoundForAdd(code, apiResult, deviceBean));

        if (requestStarted) {
            showLoadingDialog();
        } else {
            startAddDevice(code);
        }
    }

    private void onDeviceFoundForAdd(String code, ApiResult apiResult, DMPGetDeviceByCodeBean deviceBean) {
        hideLoadingDialog();
        // Prefers the looked-up device id and falls back to the scanned text when the bean or its
        // id is missing.
        if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getDeviceId())) {
            startAddDevice(deviceBean.getDeviceId());
        } else {
            startAddDevice(code);
        }
    }


    private void onBackClick(View view) {
        onBackPressed();
    }
}
