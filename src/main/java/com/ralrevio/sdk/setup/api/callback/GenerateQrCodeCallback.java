/*
 * Receives a generated QR code string together with a Wi-Fi info array.
 */
package com.ralrevio.sdk.setup.api.callback;

public interface GenerateQrCodeCallback {

    void onQrCodeGenerated(String code, String[] wifiInfo);
}
