/*
 * Builds a list of time zones from the bundled dmp_timezones XML resource, one DMPTimeZoneInfo for
 * each "timezone" element. Each entry holds the raw offset of the zone named by the element's
 * first attribute and an id with slashes and hyphens turned into underscores. Parse and read
 * errors are printed, and the entries gathered so far are returned.
 */
package com.ralrevio.sdk.device.helper;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.ralrevio.sdk.base.pojo.DMPTimeZoneInfo;
import com.ralrevio.sdk.jdmpmain.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DMPTimeZoneHelper {

    public static List<DMPTimeZoneInfo> getTimeZoneList(Context context) {
        List<DMPTimeZoneInfo> timezones = new ArrayList<>();
        XmlResourceParser parse = context.getResources().getXml(R.xml.dmp_timezones);
        try {
            // next() runs at the bottom for every event, not just matching tags, so the loop
            // always advances until END_DOCUMENT.
            while (parse.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parse.getEventType() == XmlPullParser.START_TAG) {
                    if (parse.getName().equals("timezone")) {
                        // The attribute is read by position, not by name, so the id must be the
                        // element's first attribute.
                        String originalId = parse.getAttributeValue(0);
                        if (originalId.contains("-")) {
                            // Everything from the last hyphen on is dropped before lookup:
                            // "Area/City-2" becomes "Area/City". Java's TimeZone returns GMT, with
                            // offset 0, for an id it does not know.
                            originalId = originalId.substring(0,originalId.lastIndexOf("-"));
                        }
                        DMPTimeZoneInfo timeZoneInfo = new DMPTimeZoneInfo();
                        TimeZone timeZone = TimeZone.getTimeZone(originalId);
                        timeZoneInfo.setRawOffset(timeZone.getRawOffset());
                        // The unstripped value is used here, so "Area/City-2" becomes
                        // "Area_City_2" and keeps its suffix.
                        String id = parse.getAttributeValue(0);
                        id = id.replaceAll("/","_");
                        if (id.contains("-")) {
                            id = id.replaceAll("-","_");
                        }
                        timeZoneInfo.setId(id);
                        timezones.add(timeZoneInfo);
                    }
                }
                parse.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The parser is closed on success and after a caught exception alike.
            parse.close();
        }
        return timezones;
    }
}
