/*
 * Turns an alarm record into display fields: the image URL, the event type, a localized
 * description and a formatted time. The record is either a service DMPAlarmMsgInfo or push
 * NotificationContentData. Every field is computed once in the constructor, so later locale or
 * time zone changes do not update them.
 */
package alarm.message;

import android.text.TextUtils;

import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgInfo;
import com.module.device.notification.alarm.model.AlarmEventType;
import com.module.device.notification.notification.pojo.NotificationContentData;

import alarm.time.AlarmTimeInfo;
import app.core.AppContextProvider;
import app.util.DateUtils;

import java.util.TimeZone;

public class AlarmMessage {
    private String imageUrl;
    private AlarmEventType eventType;
    private String description;
    private String timeText;
    private DMPAlarmMsgInfo info;
    public AlarmMessage(DMPAlarmMsgInfo info){
        imageUrl = info.getImgOSSCompleteUrl();
        eventType = AlarmEventType.findAlarmEventTypeById(info.getWarningType());
        description = AppContextProvider.getContext().getString(eventType.getDescStringId());
        // Records from the service are always formatted in GMT.
        timeText = DateUtils.formatTimeWithSecondsInZone(AlarmTimeInfo.from(info).getTime(), TimeZone.getTimeZone("GMT"));
        this.info = info;
    }

    public DMPAlarmMsgInfo getInfo() {
        return info;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public AlarmMessage(NotificationContentData contentData) {
        this.imageUrl = contentData.getImageUrl();
        this.eventType = AlarmEventType.findAlarmEventTypeById(contentData.getType());
        this.description = AppContextProvider.getContext().getString(this.eventType.getDescStringId());
        
        // 解析时区信息
        String timeZoneStr = contentData.getTimeZone();
        // The offset text is prefixed with GMT, so "+08:00" becomes "GMT+08:00". A null or empty
        // offset gives a null zone to the formatter.
        TimeZone timeZone = !TextUtils.isEmpty(timeZoneStr) ? TimeZone.getTimeZone("GMT" + timeZoneStr) : null;
        
        // 使用时区格式化时间
        this.timeText = DateUtils.formatTimeWithSecondsInZone(contentData.getDeviceTime(), timeZone);
        
        // 创建一个空的 DMPAlarmMsgInfo 对象，只设置必要的字段
        DMPAlarmMsgInfo info = new DMPAlarmMsgInfo();
        // Builds a minimal info object so that getInfo also returns something for push messages.
        // The long device time is cast to int for both the device time and the timestamp fields.
        info.setDevTime((int) contentData.getDeviceTime());
        info.setTimeZone(contentData.getTimeZone());
        info.setTimestamp((int) contentData.getDeviceTime());
        // 设置图片URL
        info.setImgOSSCompleteUrl(contentData.getImageUrl());
        this.info = info;
    }
}
