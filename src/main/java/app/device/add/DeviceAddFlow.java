/*
 * The only state is the optional listener. It is read when each callback arrives, so a listener
 * set after checkAllowAdd still gets the results, and with no listener the results are dropped.
 */
package app.device.add;

import android.text.TextUtils;

import com.ralrevio.sdk.jdmpSetup.api.DMPAddDevice;
import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPAddDeviceInfo;
import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPDeviceAllowAddInfo;

import app.devicesetup2.MaskedAccountCache;
import app.response.ApiResult;

/**
 * 封装设备添加主流程：
 *  1. 判断是否允许添加
 *  2. 若允许，则走 DMPAddDevice.addDeviceWithDeviceId
 *  3. 回调上报 onResult / onSuccess
 */
public class DeviceAddFlow {

    private AddResultListener listener;

    public interface AddResultListener {
        void onResult(boolean allowed, int code, String msg);
        void onSuccess();
    }

    /**
     * 添加设备（内部方法）
     */
    private void startAddDevice(String deviceId, String deviceType) {
        DMPAddDevice.addDeviceWithDeviceId(deviceId, "", deviceType, 0, this::onAddDeviceResult);
    }

    private void onAddDeviceResult(ApiResult result, DMPAddDeviceInfo info) {
        if (listener == null) {
            return;
        }
        // onResult with allowed true means the permission check passed but the add request did not
        // complete. The code and message come from the add result.
        if (result.isDone()) {
            listener.onSuccess();
        } else {
            listener.onResult(true, result.getCode(), result.getMsg());
        }
    }

    /**
     * 判断是否允许添加设备（入口）
     */
    public void checkAllowAdd(String deviceId, String deviceType) {
        DMPAddDevice.checkDeviceAllowBeAdded(deviceId, 2, (result, allowInfo) ->
                onAllowAddChecked(deviceId, deviceType, result, allowInfo)
        );
    }

    private void onAllowAddChecked(String deviceId, String deviceType, ApiResult result, DMPDeviceAllowAddInfo allowInfo) {
        // The add starts only when three things hold together: the result is done, the info is
        // non-null and the allowed value is exactly 1. Any other combination takes the failure
        // branch.
        if (result.isDone() && allowInfo != null && 1 == allowInfo.getAllowed()) {
            // 允许添加
            startAddDevice(deviceId, deviceType);
        } else {
            // 不允许添加，上报失败
            if (allowInfo != null && !TextUtils.isEmpty(allowInfo.getUsr())) {
                // The account returned with a refusal is stored in MaskedAccountCache under the
                // device id. It is skipped when empty.
                MaskedAccountCache.getInstance().update(deviceId, allowInfo.getUsr(), allowInfo.getUsrType());
            }
            if (listener != null) {
                listener.onResult(false, result.getCode(), result.getMsg());
            }
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public DeviceAddFlow setListener(AddResultListener listener) {
        this.listener = listener;
        return this;
    }

}
