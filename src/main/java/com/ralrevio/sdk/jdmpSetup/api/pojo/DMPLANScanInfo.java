package com.ralrevio.sdk.jdmpSetup.api.pojo;

/**
 * A camera found by the LAN search, with the values the search reports in its order: the peer
 * address first, which is the device ID (DeviceSearchTask reads it so too).
 */
public class DMPLANScanInfo {
    private final String deviceID;
    private final String mac;
    private final String name;
    private final int type;
    private final int staMode;

    public DMPLANScanInfo(String deviceID, String mac, String name, int type, int staMode) {
        this.deviceID = deviceID;
        this.mac = mac;
        this.name = name;
        this.type = type;
        this.staMode = staMode;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getStaMode() {
        return staMode;
    }
}
