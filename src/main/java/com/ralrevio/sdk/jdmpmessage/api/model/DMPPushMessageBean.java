/*
 * Builds an alarm push message from a colon-separated string, and makes it Parcelable so it can
 * travel between Android components. create splits the text, fills the device ID, type and
 * channel, then tries each optional time field on its own, so one bad part does not stop the rest.
 * writeToParcel and the Parcel constructor must read and write the fields in the same order.
 * getHandledTime passes the bean to DMPAlarmMsgTimeUtil to work out a handled time.
 */
package com.ralrevio.sdk.jdmpmessage.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.ralrevio.sdk.jdmpmessage.api.support.DMPAlarmMsgTimeUtil;

import java.util.regex.Pattern;

/**
 * 推送消息
 */
public class DMPPushMessageBean implements Parcelable {
    private final static String TAG = "DMPPushMessageBean";

    private String deviceID;        // 设备id
    private int    channel;         // 通道号
    private String type;            // 消息类型
    private int serverTime;  // 告警发生时间戳
    private int deviceTime;  // 设备告警发生时间戳
    private String timeZone;        // 时区
    private int dstOffset;          // 夏令时偏移

    private String imageUrl;        // 告警消息图片的url

    /**
     * Android uses this to rebuild beans from a Parcel and to allocate typed arrays of beans.
     */
    public static final Creator<DMPPushMessageBean> CREATOR = new Creator<DMPPushMessageBean>() {
        @Override
        public DMPPushMessageBean createFromParcel(Parcel source) {
            return new DMPPushMessageBean(source);
        }

        @Override
        public DMPPushMessageBean[] newArray(int size) {
            return new DMPPushMessageBean[size];
        }
    };

    public DMPPushMessageBean() {}

    /**
     * 解析以":"分隔的消息：设备id:消息类型:通道号[:服务器时间:设备时间:时区时:时区分]
     */
    public static DMPPushMessageBean create(String message, String imageUrl) {
        // Null or empty text gives null; text with no colon also gives null, because bean is only
        // created inside the next branch.
        if (TextUtils.isEmpty(message))
            return null;

        DMPPushMessageBean bean = null;
        if (message.contains(":")) {
            bean = new DMPPushMessageBean();
            // String.split drops trailing empty parts: "d1:motion:" gives 2 parts, so only
            // imageUrl is set on the returned bean.
            String[] timeZone = message.split(":");
            int length = timeZone.length;
            if (length >= 3) {
                bean.setDeviceID(timeZone[0].trim());
                bean.setType(timeZone[1].trim());
                // Uses str2Int, so a bad channel becomes 0 instead of throwing.
                bean.setChannel(str2Int(timeZone[2].trim()));
                // Each optional part has its own try, so a short message such as "d1:motion:2:100"
                // sets serverTime to 100 and logs the missing-index errors for the others.
                if (length > 3) {
                    //init time and timeZone
                    try {
                        bean.serverTime = Integer.parseInt(timeZone[3].trim());
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                    try {
                        // Integer.parseInt accepts a leading minus sign, unlike str2Int; a value
                        // that fails to parse stays 0.
                        bean.deviceTime = Integer.parseInt(timeZone[4].trim());
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                    //时区
                    try {
                        // The zone was split at its own colon, so parts 5 and 6 are joined back:
                        // "d1:motion:2:100:90:+08:00" gives timeZone "+08:00".
                        bean.timeZone = timeZone[5].trim() + ":" + timeZone[6].trim();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
            // imageUrl is set whenever a bean is created, even when fewer than 3 parts were found;
            // dstOffset is never set by create and stays 0.
            bean.setImageUrl(imageUrl);
        }
        return bean;
    }

    private static int str2Int(String s) {
        if (TextUtils.isEmpty(s))
            return 0;
        int i = 0;
        // Only plain digit strings are parsed: "-1" and "abc" give 0, and "99999999999" overflows
        // int, is caught, and also gives 0.
        if (Pattern.compile("\\d+").matcher(s).matches()) {
            try {
                i = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return i;
    }


    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public int getChannel() {
        return this.channel;
    }

    public String getDeviceID() {
        return this.deviceID;
    }

    public int getDeviceTime() {
        return this.deviceTime;
    }

    public int getDstOffset() {
        return this.dstOffset;
    }

    public DMPAlarmMsgHandleTime getHandledTime() {
        return DMPAlarmMsgTimeUtil.getHandledTime(this);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getServerTime() {
        return this.serverTime;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public String getType() {
        return this.type;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceTime(int deviceTime) {
        this.deviceTime = deviceTime;
    }

    public void setDstOffset(int dstOffset) {
        this.dstOffset = dstOffset;
    }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public void setServerTime(int serverTime) { this.serverTime = serverTime; }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is deviceID, channel, type, timeZone, serverTime, deviceTime, dstOffset,
        // imageUrl; timeZone comes before the ints, unlike the field order.
        dest.writeString(deviceID);
        dest.writeInt(channel);
        dest.writeString(type);
        dest.writeString(timeZone);
        dest.writeInt(serverTime);
        dest.writeInt(deviceTime);
        dest.writeInt(dstOffset);
        dest.writeString(imageUrl);
    }

    /**
     * Reads in the exact order writeToParcel wrote; swapping any two reads shifts every later
     * field.
     */
    protected DMPPushMessageBean(Parcel in) {
        deviceID = in.readString();
        channel = in.readInt();
        type = in.readString();
        timeZone = in.readString();
        serverTime = in.readInt();
        deviceTime = in.readInt();
        dstOffset = in.readInt();
        imageUrl = in.readString();
    }
}
