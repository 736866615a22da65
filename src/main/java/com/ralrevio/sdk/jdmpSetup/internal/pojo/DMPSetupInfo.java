/*
 * Holds the state used while adding a device, on top of DeviceSetupInfo: service domains, device
 * identity, capability codes, binding, sharing and monopoly settings, a QR session and pair codes,
 * all kept in plain fields with getters and setters. Two methods derive decisions from that state:
 * isSpecialRemoteProtocolDevice scans the capability list, and useShareModeWhenAddDev combines a
 * forced flag with the serial id prefix. The serial id and code extra overrides keep their values
 * in this class's own fields. setAddMode is the only setter that checks its input.
 */
package com.ralrevio.sdk.jdmpSetup.internal.pojo;

import android.text.TextUtils;

import com.ralrevio.sdk.setup.internal.pojo.CodeExtra;
import com.ralrevio.sdk.setup.internal.pojo.DeviceSetupInfo;

import java.util.List;

public class DMPSetupInfo extends DeviceSetupInfo {
    private String ngwDomain;
    private String deviceSecret;
    private String pushDomain;
    private String productID;
    private List<Integer> capabilities;
    private long lDeviceId;
    private String hasBindUser;
    protected String deviceNick;
    private String shareId;
    private int devicePasswordSource;
    private int mBindUserType;  //设备绑定方式
    private boolean mMonopoly; //是否独占模式
    private int mAllowed = -1; //默认-1

    /**
     * Written only by setAddDevModeWithShare and read only by useShareModeWhenAddDev, where true
     * skips the serial id check entirely.
     */
    private boolean mUseShareMode; // 是否强制使用分享ID加设备
    private int mAddMode; // 取值范围0~2
    private CodeExtra mCodeExtra;
    private String mQrSession;
    /**
     * The array passed to setPairCode is stored by reference, so later changes the caller makes to
     * it show up here.
     */
    private String[] mPairCode;
    private String serialId;

    public int getAddMode() {
        return mAddMode;
    }

    public int getAllowed() {
        return mAllowed;
    }

    public int getBindUserType() {
        return mBindUserType;
    }

    /**
     * Returns the stored list itself, so changes made to it by a caller also change what
     * isSpecialRemoteProtocolDevice sees.
     */
    public List<Integer> getCapabilities() {
        return capabilities;
    }

    @Override
    public CodeExtra getCodeExtra() {
        return mCodeExtra;
    }

    public String getDeviceNick() {
        return deviceNick;
    }

    public int getDevicePasswordSource() {
        return devicePasswordSource;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public String getHasBindUser() {
        return hasBindUser;
    }

    public String getNgwDomain() {
        return ngwDomain;
    }

    public String[] getPairCode() {
        return mPairCode;
    }

    public String getProductID() {
        return productID;
    }

    public String getPushDomain() {
        return pushDomain;
    }

    public String getQrSession() {
        return mQrSession;
    }

    @Override
    public String getSerialId() {
        return serialId;
    }

    public String getShareId() {
        return shareId;
    }

    public long getlDeviceId() {
        return lDeviceId;
    }

    public boolean isMonopoly() {
        return mMonopoly;
    }

    public boolean isSpecialRemoteProtocolDevice() {
        // A null list gives false, and null elements are skipped; the element null check is needed
        // because comparing an Integer with an int unboxes it and would throw on null. The loop
        // returns on the first matching element, so duplicates do not matter.
        if (capabilities != null)
            for (Integer capability : capabilities) {
                if (capability != null && capability == 33)   // 33表示使用特殊协议
                    return true;
            }
        return false;
    }

    public void setAddDevModeWithShare(boolean isUseShareMode) {
        mUseShareMode = isUseShareMode;
    }

    public void setAddMode(int addMode) {
        // Values outside 0 to 2 are silently ignored and the previous value is kept, starting from
        // 0: setAddMode(3) after setAddMode(1) leaves 1.
        if (addMode >= 0 && addMode <= 2)
            mAddMode = addMode;
    }

    public void setAllowed(int allowed) {
        mAllowed = allowed;
    }

    public void setBindUserType(int bindUserType) {
        mBindUserType = bindUserType;
    }

    public void setCapabilities(List<Integer> capabilities) {
        this.capabilities = capabilities;
    }

    @Override
    public void setCodeExtra(CodeExtra codeExtra) {
        mCodeExtra = codeExtra;
    }

    public void setDeviceNick(String deviceNick) {
        this.deviceNick = deviceNick;
    }

    public void setDevicePasswordSource(int devicePasswordSource) {
        this.devicePasswordSource = devicePasswordSource;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }

    public void setHasBindUser(String hasBindUser) {
        this.hasBindUser = hasBindUser;
    }

    public void setMonopoly(boolean monopoly) {
        this.mMonopoly = monopoly;
    }

    public void setNgwDomain(String ngwDomain) {
        this.ngwDomain = ngwDomain;
    }

    public void setPairCode(String[] pairCode) {
        mPairCode = pairCode;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setPushDomain(String pushDomain) {
        this.pushDomain = pushDomain;
    }

    public void setQrSession(String qrSession) {
        mQrSession = qrSession;
    }

    @Override
    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setlDeviceId(long lDeviceId) {
        this.lDeviceId = lDeviceId;
    }

    public boolean useShareModeWhenAddDev() {
        // The forced flag wins whatever the serial id holds.
        if (mUseShareMode)
            return true;
        // Null or empty serial ids give false, and the prefix match is case-sensitive: "JAD12"
        // gives true, "jad12" and "JBX1" give false.
        return !TextUtils.isEmpty(serialId)
                && (serialId.startsWith("JAN")
                || serialId.startsWith("JAD")
                || serialId.startsWith("JAG")
                || serialId.startsWith("JAR")
                || serialId.startsWith("JAT"));
    }
}
