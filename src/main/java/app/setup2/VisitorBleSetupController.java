/*
 * Specialises DmpBleSetupController for visitor Bluetooth setup. It reports DMP_VISITOR_BLE as its
 * setup type and replaces the error mapping, retry policy, result handling and step arguments for
 * three steps. Steps 1 and 2 get the setup info plus the long value 6000, and step 3 gets the info
 * alone. A result from step 3 marks the device as added, and onFailed turns each step's error data
 * into a listener error code. Step 3 is retried twice before the third retry fails the run with
 * 10007 and releases it a second later.
 */
package app.setup2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.setup.internal.task.DeviceSetupType;

import app.devicesetup.CollectionUtils;
import app.thread.pool.ThreadUtils2;

/**
 * 【主控制类】
 * 访客蓝牙配网控制器
 * <p>添加了配网进度显示，配网进度回调，错误信息回调</p>
 */
public class VisitorBleSetupController extends DmpBleSetupController {
    /**
     * Counts step 3 retries for the life of this instance; nothing here resets it.
     */
    private int addDeviceAttempts = 0;

    @Override
    protected DeviceSetupType getSetupType() {
        return DeviceSetupType.DMP_VISITOR_BLE;
    }


    /**
     * Step 1 reports 10003 for the Integer code -41 or for null data; other data reports nothing.
     * Step 2 always reports 10005. For step 3, the codes -44, -43, -42 and -41 map to 521, 519,
     * 520 and 10007, and any other Integer code is passed through with an empty message.
     */
    @Override
    public void onFailed(int key, @Nullable Object data) {
        switch (key) {
            case 1:
                if (data != null) {
                    if (data instanceof Integer) {
                        int errCode = (int) data;
                        if (-41 == errCode) {
                            failAll(key, 10003, "Find device error!");
                        }
                    }
                } else {
                    failAll(key, 10003, null);
                }
                break;
            case 3:
                if (data != null) {
                    if (data instanceof Integer) {
                        int errCode = (int) data;
                        switch (errCode) {
                            case -44:
                                //该设备不存在
                                failAll(key, 521, "Device not exist");
                                break;
                            case -43:
                                //需要重启设备后再添加
                                failAll(key, 519, "Please add the device after the device reboot");
                                break;
                            case -42:
                                //添加设备失败
                                failAll(key, 520, "Add device failed");
                                break;
                            case -41:
                                failAll(key, 10007, "Visitor add device error");
                                break;
                            default:
                                failAll(key, errCode, "");
                                break;
                        }
                    } else if (data instanceof BaseNewApiResp) {
                        BaseNewApiResp resp = (BaseNewApiResp) data;
                        String ack = resp.getAck();
                        switch (ack) {
                            case "519":
                                //需要重启设备后再添加
                                failAll(key, 519, resp.getMsg());
                                break;
                            case "520":
                                //添加设备失败
                                failAll(key, 520, resp.getMsg());
                                break;
                            case "521":
                                //该设备不存在
                                failAll(key, 521, resp.getMsg());
                                break;
                        }
                    } else {
                        failAll(key, 10007, data.toString());
                    }
                } else {
                    failAll(key, 10007, null);
                }
                break;
            case 2:
                failAll(key, 10005, "Not Allow to add this device");
                break;
        }
    }

    /**
     * Attempts 1 and 2 return false so step 3 is retried. The third fails with 10007, returns true
     * and posts release one second later, with no check for a main handler. Other keys return
     * false.
     */
    @Override
    public boolean onRetry(int key, @Nullable Object data, long ownElapsed) {
        boolean canDoNext = false;
        switch (key) {
            case 3: {
                addDeviceAttempts++;
                if (addDeviceAttempts > 2) {
                    canDoNext = true;
                }
                if (canDoNext) {
                    failAll(key, 10007, "visitor add device failed!");

                    ThreadUtils2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            release();
                        }
                    }, 1000);

                }
                break;
            }
        }
        return canDoNext;
    }

    /**
     * Only a step 3 result sets deviceAdded; a result from any step advances the flow when
     * canDoNext is true.
     */
    @Override
    public void onResult(int key, @Nullable Object data, boolean canDoNext) {
        switch (key) {
            case 3:
                deviceAdded = true;
                break;
        }
        if (canDoNext) {
            doNextTask();
        }
    }


    /**
     * Steps 1 and 2 carry the extra long 6000 as their second argument; any other key leaves arg
     * untouched.
     */
    @Override
    protected void prepareStep(int key, @NonNull CollectionUtils arg) {
        switch (key) {
            case 1:
                arg.args = new Object[2];
                arg.args[0] = deviceSetupInfo;
                arg.args[1] = 1000L * 6 * 1;
                break;
            case 2:
                arg.args = new Object[2];
                arg.args[0] = deviceSetupInfo;
                arg.args[1] = 1000L * 6;
                break;
            case 3:
                arg.args = new Object[1];
                arg.args[0] = deviceSetupInfo;
                break;
        }
    }

}
