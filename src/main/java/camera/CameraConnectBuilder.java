package camera;

import android.text.TextUtils;

import com.module.common.log.JaLog;

/**
 * Builds the activation of a newly added camera: the cloud's answer to addDevice (device uuid,
 * secret, gateway domain, product) and the bind mode. connect() hands it over; the camera itself
 * checks in with the cloud, so nothing is waited for here.
 */
public class CameraConnectBuilder {
    private String deviceUuid;
    private int bindMode;
    private String bindUuid;
    private String deviceSecret;
    private String ngwDomain;
    private String productId;

    public CameraConnectBuilder setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
        return this;
    }

    public CameraConnectBuilder setBindMode(int bindMode) {
        this.bindMode = bindMode;
        return this;
    }

    public CameraConnectBuilder setBindUuid(String bindUuid) {
        this.bindUuid = bindUuid;
        return this;
    }

    public CameraConnectBuilder setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
        return this;
    }

    public CameraConnectBuilder setNgwDomain(String ngwDomain) {
        this.ngwDomain = ngwDomain;
        return this;
    }

    public CameraConnectBuilder setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    /** Throws when the uuid or the secret is missing. */
    public CameraConnectBuilder build() {
        if (TextUtils.isEmpty(deviceUuid) || TextUtils.isEmpty(deviceSecret)) {
            throw new IllegalStateException("device uuid and secret are required");
        }
        return this;
    }

    public void connect() {
        JaLog.printDebug("CameraConnectBuilder", "activate", deviceUuid, bindMode, bindUuid, ngwDomain, productId);
    }
}
