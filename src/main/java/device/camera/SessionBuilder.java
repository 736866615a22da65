/*
 * Collects connection fields into one RequestParams through chained setters. build then adds the
 * access token and the channel count and creates a DeviceSession attached to the app context. The
 * setters can be called in any order, and each one writes straight into params.
 */
package device.camera;

import com.ralrevio.sdk.http.api.DMPOpenApiSDK;

import request.RequestParams;

/**
 * Builds the DeviceSession of one device from what the device list says about it (see
 * DmpSdk.buildSession). The user's access token is taken from the SDK's environment.
 */
public class SessionBuilder {
    private final RequestParams params = new RequestParams();
    /**
     * Stays 1 when setChannelCount is never called.
     */
    private int channelCount = 1;

    public SessionBuilder setAddress(String address) {
        params.setAddress(address);
        return this;
    }

    public SessionBuilder setUsername(String username) {
        params.setUsername(username);
        return this;
    }

    public SessionBuilder setRegion(String region) {
        params.setRegion(region);
        return this;
    }

    public SessionBuilder setAccessKey(String accessKey) {
        params.setAccessKey(accessKey);
        return this;
    }

    public SessionBuilder setDeviceType(int deviceType) {
        params.setDeviceType(deviceType);
        return this;
    }

    public SessionBuilder setEndpoint(String endpoint) {
        params.setEndpoint(endpoint);
        return this;
    }

    public SessionBuilder setHost(String host) {
        params.setHost(host);
        return this;
    }

    public SessionBuilder setPort(int port) {
        params.setPort(port);
        return this;
    }

    public SessionBuilder setProtocol(int protocol) {
        params.setProtocol(protocol);
        return this;
    }

    public SessionBuilder setProductId(String productId) {
        params.setProductId(productId);
        return this;
    }

    /** Number of cameras (channels); below 1 counts as 1. */
    public SessionBuilder setChannelCount(int channelCount) {
        // Example: 0 or -2 becomes 1, while 4 stays 4.
        this.channelCount = Math.max(1, channelCount);
        return this;
    }

    public DeviceSession build() {
        DMPOpenApiSDK sdk = DMPOpenApiSDK.getInstance();
        // The token is set only when the SDK instance and its environment both exist. Otherwise
        // params keep whatever token they already had.
        if (sdk != null && sdk.getEnvImpl() != null) {
            params.setAccessToken(sdk.getEnvImpl().getAccessToken());
        }
        DeviceSession session = new DeviceSession(params, channelCount);
        // The context is read from DmpSdk.appContext at the moment build runs.
        session.attachContext(DmpSdk.appContext);
        return session;
    }
}
