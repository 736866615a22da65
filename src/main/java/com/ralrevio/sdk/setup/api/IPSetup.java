/*
 * Validates a hand-entered device address and turns it into a DeviceInfo without any network step.
 * The setters fill in port, user, password and channel count first. start(id) then stores the id
 * as the address and runs checkIPFormat. On failure it reports the error code and errMsg through
 * callReceivedErrMsg at step STEP_CHECK_IP_FORMAT; on success it passes a filled DeviceInfo to
 * mCallback.onFinish.
 */
package com.ralrevio.sdk.setup.api;

import android.text.TextUtils;

import com.ralrevio.sdk.base.device.pojo.DeviceInfo;
import com.ralrevio.sdk.setup.api.constants.DeviceSetupConstants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IPSetup extends AbsLocalDeviceSetup {

    private static final String TAG = "IPStep";

    public static final int STEP_CHECK_IP_FORMAT = 0;

    private String ip;
    /**
     * These defaults are used when the caller does not set them, and a null or empty port skips
     * the port range check.
     */
    private String port = "10000";
    private String deviceUser = "admin";
    private String password;
    private int channelCount = 1;
    /**
     * checkIPFormat sets this next to each error code it returns, and start() reads it straight
     * after.
     */
    private String errMsg;

    private int checkIPFormat() {

        if (TextUtils.isEmpty(ip)) {

            errMsg = "IP not set";
            return DeviceSetupConstants.ERR_IP_NOT_SET;
        }

        boolean checkRst = false;

        // The trimmed value is also what start() later puts into the device key.
        ip = ip.trim();

        String[] ds = ip.split("\\.");

        if (ds.length == 4) {

            try {

                for (String d : ds) {

                    int i = Integer.parseInt(d);

                    if (i < 0 || i > 255) {

                        errMsg = "illegal IP format";
                        return DeviceSetupConstants.ERR_ILLEGAL_ID_FORMAT;
                    } else if (d.length() > 1 && d.startsWith("0")) {

                        errMsg = "illegal IP format";
                        return DeviceSetupConstants.ERR_ILLEGAL_ID_FORMAT;
                    }
                }

                checkRst = true;
            } catch (NumberFormatException e) {

                e.printStackTrace();
            }
        }

        // Not a numeric IPv4 address: accept a host name whose last label is letters only
        if (!checkRst) {

            // Example: cam.example.com splits into three labels and its last label com is letters
            // only, so it passes; a single word or five labels fail.
            if (ds.length == 2 || ds.length == 3 || ds.length == 4) {

                String lastLabel = ds[ds.length - 1];

                if (!isLetterPure(lastLabel)) {

                    errMsg = "illegal IP format";
                    return DeviceSetupConstants.ERR_ILLEGAL_ID_FORMAT;
                }
            } else {

                errMsg = "illegal IP format";
                return DeviceSetupConstants.ERR_ILLEGAL_ID_FORMAT;
            }
        }

        if (!TextUtils.isEmpty(port)) {

            int p = -1;

            try {
                p = Integer.parseInt(port);
            } catch (Exception e) {

            }

            // A port that does not parse leaves p at -1, so abc is reported as an illegal port.
            if (p < 0 || p > 65535) {

                errMsg = "illegal port";
                return DeviceSetupConstants.ERR_ILLEGAL_PORT;
            }
        }

        return DeviceSetupConstants.DMP_ERROR_NONE;
    }

    private static boolean isLetterPure(String str) {

        return matchRex(str, "^[a-zA-Z]*$");
    }

    private static boolean matchRex(String str, String rexStr) {

        Pattern pattern = Pattern.compile(rexStr);
        Matcher matcher = pattern.matcher(str);

        return matcher.matches();
    }

    public IPSetup setChannelCount(int channelCount) {

        this.channelCount = channelCount;

        return this;
    }

    public IPSetup setDeviceUser(String deviceUser) {

        this.deviceUser = deviceUser;

        return this;
    }

    public IPSetup setPassword(String password) {

        this.password = password;

        return this;
    }

    public IPSetup setPort(String port) {

        this.port = port;

        return this;
    }

    @Override
    public boolean start(String id) {

        this.ip = id;

        int result = checkIPFormat();

        if (result != DeviceSetupConstants.DMP_ERROR_NONE) {

            callReceivedErrMsg(STEP_CHECK_IP_FORMAT, result, errMsg);
        } else {

            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setDeviceKey(ip + ":" + port);
            deviceInfo.setDeviceLoginUser(deviceUser);
            deviceInfo.setDeviceLoginPWD(password);
            deviceInfo.setDeviceChannelCount(channelCount);

            if (null != mCallback) {

                mCallback.onFinish(true, deviceInfo);
            }
        }

        // Returns true even when validation failed, so the caller learns the outcome from the
        // callbacks.
        return true;
    }
}
