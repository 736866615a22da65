/*
 * Carries one Wi-Fi network's SSID, BSSID, capability string and password as a Parcelable, so it
 * can be passed between components through a Parcel. writeToParcel writes the four strings in a
 * fixed order. The protected parcel constructor and readFromParcel read them back in that same
 * order. Any field may be null, since Parcel string reads and writes accept null.
 */
package com.ralrevio.sdk.setup.internal.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonWifiInfo implements Parcelable {
    /**
     * Rebuilds instances through the protected parcel constructor; newArray only allocates an
     * array of the requested length filled with nulls.
     */
    public static final Creator<CommonWifiInfo> CREATOR = new Creator<CommonWifiInfo>() {

        @Override // android.os.Parcelable.Creator
        public CommonWifiInfo createFromParcel(Parcel parcel) {
            return new CommonWifiInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public CommonWifiInfo[] newArray(int i) {
            return new CommonWifiInfo[i];
        }
    };
    private String BSSID;
    private String SSID;
    private String capabilities;
    private String psw;

    public CommonWifiInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBSSID() {
        return this.BSSID;
    }

    public String getCapabilities() {
        return this.capabilities;
    }

    public String getPsw() {
        return this.psw;
    }

    public String getSSID() {
        return this.SSID;
    }

    /**
     * Refills an existing instance in place rather than creating a new one; it must read in
     * exactly the order writeToParcel writes, or values land in the wrong fields.
     */
    public void readFromParcel(Parcel parcel) {
        this.SSID = parcel.readString();
        this.BSSID = parcel.readString();
        this.capabilities = parcel.readString();
        this.psw = parcel.readString();
    }

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String toString() {
        return "CommonWifiInfo{SSID='" + this.SSID + "', BSSID='" + this.BSSID + "', capabilities='" + this.capabilities + "', password='" + this.psw + "'}";
    }

    /**
     * This order defines the layout that both readers depend on; a new field has to be added at
     * the same position in all three methods.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.SSID);
        parcel.writeString(this.BSSID);
        parcel.writeString(this.capabilities);
        parcel.writeString(this.psw);
    }

    protected CommonWifiInfo(Parcel parcel) {
        this.SSID = parcel.readString();
        this.BSSID = parcel.readString();
        this.capabilities = parcel.readString();
        this.psw = parcel.readString();
    }
}
