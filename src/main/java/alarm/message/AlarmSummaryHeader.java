/*
 * Builds the header text for one device's alarm summary from a DMPAlarmMsgList and a no-permission
 * flag, both set after construction. The subtitle, the count text and the alarm count each treat a
 * null list, a zero count, or a null or empty inner list as having no alarms.
 */
package alarm.message;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgList;
import com.module.common.business.DeviceWrapper;
import com.module.notification.R;

import java.util.Locale;

public class AlarmSummaryHeader {

    private DeviceWrapper device;

    /**
     * Returns the size of the fetched list, which can differ from the list's getCount value that
     * getCountText displays.
     */
    public int getAlarmCount() {
        if (alarmList == null || alarmList.getCount() == 0 || alarmList.getList() == null || alarmList.getList().isEmpty()) {
            return 0;
        }
        return alarmList.getList().size();
    }

    public DMPAlarmMsgList getAlarmList() {
        return alarmList;
    }

    private DMPAlarmMsgList alarmList;
    private boolean noPermission;
    private int flags;
    private int mode;
    private int style;

    public AlarmSummaryHeader(DeviceWrapper deviceWrapper, int flags, int mode, int style) {
        device = deviceWrapper;
        this.flags = flags;
        this.mode = mode;
        this.style = style;
    }

    public String getSubtitle(View view) {
        // Shows only the product id when permission is missing or alarms exist. Otherwise it
        // appends the no-alarm message.
        if (noPermission || (alarmList != null && alarmList.getCount() != 0 && alarmList.getList() != null && !alarmList.getList().isEmpty())) {
            return device.getProductId();
        }
        return String.format("%1$s %2$s", device.getProductId(), view.getResources().getString(R.string.message_No_alarm_message));
    }

    public CharSequence getCountText(View view) {
        if (noPermission) {
            return view.getResources().getString(R.string.message_no_permission);
        }
        // Locale.US keeps the count in ASCII digits; a count of 5 gives "<label> (5)".
        String countText = view.getResources().getString(R.string.message_total_motion) + " (%1$d)";
        if (alarmList == null || alarmList.getCount() == 0 || alarmList.getList() == null || alarmList.getList().isEmpty()) {
            countText = String.format(Locale.US, countText, 0);
        } else {
            countText = String.format(Locale.US, countText, alarmList.getCount());
        }

        SpannableString spanCount = new SpannableString(countText);
        // Colors the count in parentheses, from the "(" through the last ")", so "(5)" is
        // highlighted.
        spanCount.setSpan(
                new ForegroundColorSpan(view.getResources().getColor(R.color.src_c1, null)),
                countText.indexOf("("),
                countText.lastIndexOf(")") + 1,
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanCount;
    }

    public DeviceWrapper getDevice() {
        return device;
    }

    public void setAlarmList(DMPAlarmMsgList alarmList) {
        this.alarmList = alarmList;
    }

    public void setNoPermission(boolean noPermission) {
        this.noPermission = noPermission;
    }

}
