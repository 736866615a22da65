package com.ralrevio.sdk.jdmpbase.api.intf.fwupgrade;

/**
 * 固件升级的回调
 *
 */

public interface IDMPFirmwareUpgradeCallback {

    /**
     * 升级完成的返回
     *
     * @param success 升级成功与否
     */
    void onFinish(boolean success);

    /**
     * 升级过程中的进度回调
     *
     * @param state               当前的升级状态
     * @param currentPackageBytes 当前升级包已经发送的字节数
     * @param currentPackageName  当前升级包的名字
     * @param totalPackageBytes   升级包的总字节数
     */
    void onProgress(int state, int currentPackageBytes, String currentPackageName, int totalPackageBytes);
}
