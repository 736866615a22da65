/*
 * Holds the wired network link details (gateway, IP, MAC and status) as plain strings that stay
 * null until their setters run.
 */
package com.module.device.settings.bean;

public class DevSettingWiredInfo {
    private String Gateway,
            IP,
            MAC,
            Status;

    public String getGateway() {
        return Gateway;
    }

    public String getIP() {
        return IP;
    }

    public String getMAC() {
        return MAC;
    }

    public String getStatus() {
        return Status;
    }

    public void setGateway(String gateway) {
        Gateway = gateway;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
