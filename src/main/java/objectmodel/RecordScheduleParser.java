package objectmodel;

import com.google.gson.reflect.TypeToken;
import com.module.common.business.DeviceWrapper;
import com.ralrevio.sdk.base.pipe.DMPPipeManager;
import com.ralrevio.sdk.base.pipe.ITimezonePipe;
import com.ralrevio.sdk.base.pojo.RecordInfo;
import com.ralrevio.sdk.common.utils.Interval;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.json.GsonProvider;
import com.ralrevio.sdk.base.pojo.RemoteInfo;
import record.RecordItem;

/**
 * Reads the answer of a channel's R.CheckRecDay action: for each month "yyyy-MM-<hex mask>", bit i
 * of the mask marks day i + 1 as having SD-card records. Each such day becomes a one-day record
 * item from midnight GMT moved to device time (as the record event's own schedule does) to the
 * day's last second.
 */
public class RecordScheduleParser {
    private static final int DAY = 24 * 60 * 60;

    private final DeviceWrapper device;
    private final int channel;
    private final List<RecordItem> days = new ArrayList<>();

    public RecordScheduleParser(DeviceWrapper device, int channel) {
        this.device = device;
        this.channel = channel;
    }

    /** Adds the days the text names for this channel to those parsed before, and returns them all. */
    public List<RecordItem> parse(String text) {
        List<RemoteInfo.RecordScheduleDateInfoClass> schedules = GsonProvider.getGson().fromJson(text,
                new TypeToken<List<RemoteInfo.RecordScheduleDateInfoClass>>() {
                }.getType());
        if (schedules == null) {
            return days;
        }
        int offset = DMPPipeManager.get(ITimezonePipe.class).getOffset(device.getChannel());
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        month.setTimeZone(TimeZone.getTimeZone("GMT"));
        for (RemoteInfo.RecordScheduleDateInfoClass schedule : schedules) {
            if (schedule.getChnNum() != channel || schedule.getRecordDay() == null) {
                continue;
            }
            for (String monthMask : schedule.getRecordDay()) {
                int dash = monthMask.lastIndexOf('-');
                if (dash < 0) {
                    continue;
                }
                String hex = monthMask.substring(dash + 1).toUpperCase(Locale.US);
                long mask = Long.parseLong(hex.startsWith("0X") ? hex.substring(2) : hex, 16);
                int first;
                try {
                    first = (int) (month.parse(monthMask.substring(0, dash) + "-01").getTime() / 1000);
                } catch (ParseException e) {
                    continue;
                }
                for (int bit = 0; bit < 31; bit++) {
                    if (((mask >> bit) & 1) == 1) {
                        int start = first - offset + bit * DAY;
                        days.add(new RecordInfo(new Interval(start, start + DAY - 1), 0));
                    }
                }
            }
        }
        return days;
    }

    public void clear() {
        days.clear();
    }
}
