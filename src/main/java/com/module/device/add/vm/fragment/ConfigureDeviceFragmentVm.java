/*
 * Runs one device setup attempt and turns the setup SDK's callbacks into calls on a bound
 * SetupListener. startSetup picks a path from setupType: the QR, BLE or AP helper, or a
 * DeviceAddFlow binding check. The helpers report back through the one setupCallback built in
 * onInit. A finish that arrives while no listener is bound is held in pendingResult and replayed
 * by bindView. hasError makes sure a failure that already reported a detailed error does not also
 * get the generic error from onFinish. isReadyToConfigure separately makes sure product info is
 * cached before configuration goes on.
 */
package com.module.device.add.vm.fragment;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.NetworkUtils;
import com.ralrevio.sdk.jdmpSetup.api.callback.IDMPSetupCallback;
import com.ralrevio.sdk.jdmpSetup.api.pojo.DMPSetupResult;
import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;
import com.ralrevio.sdk.objectModel.api.DMPProductAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductInfo;
import com.module.common.log.JaLog;
import com.module.device.add.vm.AddDeviceByAPVm;
import com.module.device.add.vm.BaseAddDeviceVm;

import app.devicesetup2.ApSetupHelper;
import app.devicesetup2.BleSetupHelper;
import app.devicesetup2.MaskedAccountCache;
import app.devicesetup2.QrSetupHelper;
import app.device.add.DeviceAddFlow;
import app.response.ApiResult;

import devicemodel.DeviceInfo2;

import cache.DeviceTypeCache;

public class ConfigureDeviceFragmentVm extends BaseAddDeviceVm {
    /**
     * Set by receivedErrMsg and cleared by startSetup. While it is true, a failed onFinish or a
     * flushed failure sends no second generic onError.
     */
    private boolean hasError;
    /**
     * Progress thresholds for the listener's extra calls. 100 gets only onProgress, 75 to 99 also
     * gets onHighProgress, and 50 to 74 also gets onMidProgress.
     */
    private final int PROGRESS_DONE = 100;
    private final int PROGRESS_HIGH = 75;
    private final int PROGRESS_MID = 50;


    /**
     * setupCallback stays null until this runs, and startSetup hands that field to the helpers, so
     * init must come before any setup starts.
     */
    @Override
    protected void onInit() {
        // The simple class name serves as the log tag for every callback below.
        String tab = this.getClass().getSimpleName();
        setupCallback = new IDMPSetupCallback() {
            @Override
            public void onFinish(boolean isSuccess, @Nullable DMPSetupResult dmpSetupResult) {
                JaLog.printDebug(tab, isSuccess, dmpSetupResult);
                // With no listener bound, only the latest finish is kept. bindView delivers it
                // later through flushPendingResult.
                if (listener == null) {
                    pendingResult = new PendingResult(isSuccess, dmpSetupResult);
                    return;
                }
                if (isSuccess) {
                    listener.onSetupSuccess(dmpSetupResult);
                } else {
                    // A failure whose detailed error already went out through receivedErrMsg is
                    // not reported a second time here.
                    if (!hasError) {
                        listener.onError(0, "failed to add devices...");
                    }
                }
            }

            @Override
            public void onStepChange(int type, String nextInfo) {
                JaLog.printDebug(tab, type, nextInfo);
            }

            @Override
            public void progressValueChange(int progress) {
                JaLog.printDebug(tab, progress);
                if (listener == null) return;
                listener.onProgress(progress);
                // Example: 80 gives onProgress(80) and then onHighProgress, 60 gives
                // onMidProgress, and 30 or 100 give only onProgress.
                if (progress != PROGRESS_DONE) {
                    if (progress >= PROGRESS_HIGH) {
                        listener.onHighProgress();
                    } else if (progress >= PROGRESS_MID) {
                        listener.onMidProgress();
                    }
                }
            }

            @Override
            public void receivedErrMsg(int step, int action, String errMsg) {
                // This is set before anything else, so a later failed onFinish stays silent even
                // if no listener is bound right now.
                hasError = true;
                // Only for action 10005, the setup info is read from the helper that matches
                // setupType. Types 0 and 2 both read the QR helper, and types 4 to 6 read none.
                if (action == 10005) {
                    DMPSetupInfo setupInfo = null;
                    switch (setupType) {
                        case 0:
                            setupInfo = QrSetupHelper.getInstance().getDeviceSetupInfo();
                            break;
                        case 1:
                            setupInfo = BleSetupHelper.getInstance().getDeviceSetupInfo();
                            break;
                        case 2:
                            setupInfo = QrSetupHelper.getInstance().getDeviceSetupInfo();
                            break;
                        case 3:
                            setupInfo = ApSetupHelper.getInstance().getDeviceSetupInfo();
                            break;
                        default:
                            break;
                    }
                    // The bind state is cached only when a helper matched and returned info.
                    if (setupInfo != null) {
                        MaskedAccountCache.getInstance().update(setupInfo.getDeviceId(), setupInfo.getHasBindUser(), setupInfo.getBindUserType());
                    }
                }
                // Unlike onFinish, this error is not buffered. With no listener it is only logged.
                if (listener != null) {
                    listener.onError(0, "failed to add devices...");
                }
                JaLog.printError(tab, step, action, errMsg);
            }
        };
    }

    /**
     * The single callback shared by the QR, BLE and AP helpers. It is assigned in onInit.
     */
    IDMPSetupCallback setupCallback;
    private String productId;
    private String deviceName;

    public boolean isReadyToConfigure(DoneCallback callback) {// returns false while the product info is still being fetched
        // With no product id there is nothing to fetch, so the callback runs at once and the
        // method returns true.
        if (TextUtils.isEmpty(productId)) {
            if (callback != null) {
                callback.onComplete();
            }
            return true;
        }
        // A cached product means no network call is needed.
        DMPProductInfo productInfo = DeviceTypeCache.getProductInfo(productId);
        if (productInfo != null) {
            if (callback != null) {
                callback.onComplete();
            }
            return true;
        }
        String ssid = "";
        boolean devicesNet = true;
        // If the SSID lookup or the prefix check throws, devicesNet stays true and the fetch is
        // skipped, just as when the phone is on the device's own network.
        try {
            ssid = NetworkUtils.getSSID();
            devicesNet = ssid.startsWith(AddDeviceByAPVm.ssidPrefix);
        } catch (Exception e) {
        }
        // On the device's network the callback runs at once. Otherwise the product info is
        // fetched, and the callback runs only from onProductInfoResult.
        if (devicesNet) {
            if (callback != null) {
                callback.onComplete();
            }
        } else {
            // The callback comes asynchronously from the fetch result, so false tells the caller
            // to wait for it.
            DMPProductAgent.getProductInfo(productId, (apiResult, product) -> onProductInfoResult(callback, apiResult, product));
            return false;
        }
        return true;
    }

    private void onProductInfoResult(DoneCallback callback, ApiResult apiResult, DMPProductInfo product) {
        // The info is cached only on a completed call with a non-null product. The callback runs
        // either way, so a failed fetch still lets the flow go on.
        if (apiResult.isDone() && product != null) {
            DeviceTypeCache.putProductInfo(productId, product);
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    public void startSetup() {
        // Cleared on each attempt, so errors from an earlier attempt do not mute this attempt's
        // generic failure.
        hasError = false;
        // Types 0 and 2 both start the QR helper, and type 1 asks the BLE helper to generate a QR
        // code. Other values not listed do nothing.
        switch (setupType) {
            case 0:
                QrSetupHelper.getInstance().start(setupCallback);
                break;
            case 1:
                BleSetupHelper.getInstance().generateQrCode(setupCallback);
                break;
            case 2:
                QrSetupHelper.getInstance().start(setupCallback);
                break;
            case 3:
                ApSetupHelper.getInstance().start(setupCallback);
                break;
            // Types 4 and 6 skip the helpers and setupCallback entirely. Only the DeviceAddFlow
            // check decides the result.
            case 4:
            case 6:
                startBindingCheck();
                break;
            // Reports failure at once with an empty message and starts nothing.
            case 5://fail
                reportFailure();
        }
    }

    /**
     * Null until bindView and after unbindView. Every callback checks it before use.
     */
    protected SetupListener listener;
    private int setupType;

    /**
     * setupType must be set here before startSetup or cancelSetup, because both switch on it.
     */
    public void bindView(SetupListener listener, int setupType) {
        this.listener = listener;
        this.setupType = setupType;
        // The listener is set first so the buffered result can be delivered now. Binding a null
        // listener just drops any buffered result.
        flushPendingResult();
    }


    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Checks whether the device may be added, using productId and deviceName, and reports through
     * the same listener as the helper paths.
     */
    protected void startBindingCheck() {
        DeviceAddFlow flow = new DeviceAddFlow().setListener(new DeviceAddFlow.AddResultListener() {
            @Override
            public void onResult(boolean ok, int code, String message) {
                // Every onResult is forwarded as onError with the flow's own code and message,
                // whatever the value of ok.
                if (null != listener) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onSuccess() {
                if (null != listener) {
                    DeviceInfo2 deviceInfo2 = new DeviceInfo2();
                    // The result's device id is filled with productId, so the listener sees the
                    // same string it passed to setProductId.
                    deviceInfo2.setDeviceId(productId);
                    listener.onSetupSuccess(new DMPSetupResult(deviceInfo2));
                }
            }
        });
        flow.checkAllowAdd(productId, deviceName);
    }

    /**
     * Snapshot of one onFinish call taken while no listener was bound.
     */
    private static class PendingResult {
        private final boolean success;
        private final DMPSetupResult result;

        public PendingResult(boolean success, DMPSetupResult dmpSetupResult) {
            this.success = success;
            this.result = dmpSetupResult;
        }
    }

    /**
     * Holds at most one result. A later unbound onFinish overwrites it, and flushPendingResult
     * clears it.
     */
    private PendingResult pendingResult;

    /**
     * A buffered failure is still muted by hasError, the same as in onFinish.
     */
    private void flushPendingResult() {
        if (pendingResult != null && listener != null) {
            if (pendingResult.success) {
                listener.onSetupSuccess(pendingResult.result);
            } else {
                if (!hasError) {
                    listener.onError(0, "failed to add devices...");
                }
            }
        }
        // Cleared even when nothing was delivered, so each buffered result is replayed at most
        // once.
        pendingResult = null;
    }

    private void reportFailure() {
        if (null != listener) {
            listener.onError(0, "");
        }
    }

    /**
     * Only the helper paths are stopped. Types 4, 5 and 6 have nothing to cancel.
     */
    public void cancelSetup() {
        switch (setupType) {
            case 0:
            case 2:
                QrSetupHelper.getInstance().stop();
                break;
            case 1:
                BleSetupHelper.getInstance().stop();
                break;
            case 3:
                ApSetupHelper.getInstance().stop();
                break;
        }
    }

    /**
     * After this, finishes are buffered, while progress and error messages are dropped.
     */
    public void unbindView() {
        listener = null;
    }

    /**
     * Run once when isReadyToConfigure's check is over, either at once or after the product fetch.
     */
    public interface DoneCallback {
        void onComplete();
    }

    /**
     * Receives the setup outcome. onError can come from receivedErrMsg, onFinish, the binding
     * check or reportFailure.
     */
    public interface SetupListener {
        void onMidProgress();

        void onHighProgress();

        void onError(int errorCode, String msg);

        void onSetupSuccess(DMPSetupResult deviceSetupInfo);

        void onProgress(int i);
    }
}
