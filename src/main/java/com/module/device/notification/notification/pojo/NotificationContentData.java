/*
 * Holds one device notification that the static factory parses from a colon-separated content
 * string and pairs with an image URL. The timestamps sit in one try block and the time zone with
 * its offset sit in another. A missing or unparsable part in either block is logged, and the rest
 * of that block keeps its default of null or 0, while the other block is still tried. The channel
 * and the offset go through str2Int, which turns any text that is not all digits into 0.
 */
package com.module.device.notification.notification.pojo;

import android.text.TextUtils;

import com.module.common.log.JaLog;

import app.log.SdkLog;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.regex.Pattern;

public class NotificationContentData implements Serializable {
    /**
     * 发送通知的设备id
     */
    private String deviceId;

    /**
     * 通知类型
     */
    private String type;

    /**
     * 通道号
     */
    private int channel;

    /**
     * 服务器 的时间戳
     */
    private long serverTime;

    /**
     * 设备 的时间戳
     */
    private long deviceTime;

    /**
     * 设备时区
     */
    private String timeZone;

    /**
     * 时区偏移时间
     */
    private int dstOffset;

    /**
     * 图片url
     */
    private String imageUrl;


    /**
     * Returns null for null or empty input, and also when the string has no ':'. Otherwise it
     * returns an object whose imageUrl is always set. For example
     * "dev1:motion:2:1000:990:GMT+08:00:28800#x" splits into eight parts, giving channel 2,
     * serverTime 1000, deviceTime 990, time zone "GMT+08:00" and dstOffset 28800.
     */
    public static NotificationContentData contentStringToNotificationContent(String contentString,
                                                                             String imageUrl) {
        //最终返回的结果
        NotificationContentData notificationContentData = null;

        if (TextUtils.isEmpty(contentString)) {
            return null;
        }

        /**
         * 字符串contentString的组成格式为:
         * deviceId:type:channel:serverTime:deviceTime:timeZone:dstOffset#...
         */
        if (contentString.contains(":")) {
            notificationContentData = new NotificationContentData();
            // String.split drops trailing empty parts, so a string that ends in ':' yields fewer
            // parts than it has separators.
            String[] split = contentString.split(":");

            int splitLength = split.length;
            // With fewer than three parts only imageUrl is filled, and every other field keeps its
            // default.
            if (splitLength >= 3) {
                notificationContentData.setDeviceId(split[0].trim());
                notificationContentData.setType(split[1].trim());
                notificationContentData.setChannel(str2Int(split[2].trim()));
                if (splitLength > 3) {
                    //设置服务器时间
                    try {
                        // serverTime is assigned before deviceTime is parsed, so a bad or missing
                        // fifth part still keeps the server time.
                        notificationContentData.serverTime=Long.parseLong(split[3].trim());
                        //设置设备时间
                        notificationContentData.deviceTime=Long.parseLong(split[4].trim());
                    } catch (Exception e) {
                        JaLog.logErrorThrowable("DMP_Notification", e);
                    }
                    //设置时区
                    try{
                        // A '%' marks a URL-encoded zone. Otherwise the zone's own ':' was
                        // consumed by the split, so parts 5 and 6 are joined back with ':' and the
                        // offset follows in part 7. A missing part jumps to the catch below and
                        // leaves the remaining fields at their defaults.
                        int offsetIndex = 6;
                        if(split[5].contains("%")){
                            notificationContentData.setTimeZone(URLDecoder.decode(split[5].trim(), "UTF-8"));
                        } else{
                            offsetIndex = 7;
                            StringBuilder sb = new StringBuilder();
                            sb.append(split[5]);
                            sb.append(":").append(split[6].trim());
                            notificationContentData.setTimeZone(sb.toString());
                        }
                        String offsetPart = split[offsetIndex];
                        if (offsetPart == null) {
                            offsetPart = "";
                        }

                        String offsetText;
                        // Only the text before the first '#' is read as the offset; whatever
                        // follows it is ignored here.
                        int hashTagIndex = offsetPart.indexOf("#");
                        if (hashTagIndex != -1) {
                            offsetText = offsetPart.substring(0, hashTagIndex);
                        } else {
                            offsetText = offsetPart;
                        }
                        notificationContentData.setDstOffset(str2Int(offsetText.trim()));
                    }catch(Exception exception){
                        // Failures in this block are logged through a different logger than the
                        // timestamp failures above.
                        SdkLog.errorWithThrowable("DMP_Notification", "", exception);
                    }


                }
            }
            notificationContentData.setImageUrl(imageUrl);
        }
        return notificationContentData;
    }

    /**
     * Builds a log line that reports the given message length.
     */
    private static String handleOpenNotificationMessage(int messageLength) {
        return "PushManager.handleOpenNotification() # message length==" + messageLength;
    }

    /**
     * Accepts only strings made entirely of digits, so a sign, an inner space or a decimal point
     * gives 0, as does null or empty input. A digit string beyond Integer.MAX_VALUE, such as
     * "3000000000", passes the pattern but fails parseInt, and that also gives 0.
     */
    private static int str2Int(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        if (Pattern.compile("\\d+").matcher(str).matches()) {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }


    public int getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getDeviceTime() {
        return deviceTime;
    }

    public int getDstOffset() {
        return dstOffset;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getServerTime() {
        return serverTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getType() {
        return type;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceTime(long deviceTime) {
        this.deviceTime = deviceTime;
    }

    public void setDstOffset(int dstOffset) {
        this.dstOffset = dstOffset;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "NotificationContentData{" +
                "deviceId='" + deviceId + '\'' +
                ", type='" + type + '\'' +
                ", channel=" + channel +
                ", serverTime=" + serverTime +
                ", deviceTime=" + deviceTime +
                ", dstOffset=" + dstOffset +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
