/*
 * Wraps a DMPPersonMessageInfo for display, passing its title, content and image through and
 * formatting its creation time in two ways.
 */
package alarm.message;

import com.ralrevio.sdk.jdmpmessage.api.model.DMPPersonMessageInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PersonMessageItem {


    public String getContent() {
        return info.getMessageContent();
    }

    public String getImageUrl() {
        return info.getImageUrl();
    }

    public DMPPersonMessageInfo getInfo() {
        return info;
    }

    public PersonMessageItem(DMPPersonMessageInfo s) {
        this.info = s;
    }

    public String getDate() {
        // A non-positive creation time gives an empty string instead of a date.
        if (info.getCreateTime() > 0) {
            SimpleDateFormat format = new SimpleDateFormat("dd-MM yyyy",Locale.US);
            // Creation time is treated as seconds. Multiplying by 1000L converts it to
            // milliseconds in long arithmetic, and the format uses the device's default time zone.
            String time = format.format(info.getCreateTime() * 1000L);
            return time;
        } else {
            return "";
        }
    }

    public String getTime() {
        if (info.getCreateTime() > 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss dd-MM", Locale.US);
            String time = format.format(info.getCreateTime() * 1000L);
            return time;
        } else {
            return "";
        }
    }

    private DMPPersonMessageInfo info;

    public String getTitle() {
        return info.getMessageTitle();
    }
}
