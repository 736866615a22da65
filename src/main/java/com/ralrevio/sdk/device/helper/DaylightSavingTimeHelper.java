package com.ralrevio.sdk.device.helper;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.time.zone.ZoneOffsetTransition;
import java.time.zone.ZoneRules;

/**
 * Daylight-saving rules the camera keeps its clock by, one per rule id, as the JSON of the
 * device's DST setting: {"EnableDst", "Country", "Offset" (minutes gained), "Week": [start, end]},
 * each switch given as the n-th weekday of a month (5 for the last one, weekday 0 for Sunday) at a
 * local hour and minute. The switches are read from the time-zone data of the region the id
 * stands for, for the given year; a region without daylight saving that year gives an empty list.
 */
public class DaylightSavingTimeHelper {

    /**
     * The rules come from the phone's time-zone data, so there is nothing to load.
     */
    public static void init(Context context) {
    }

    public static String getString(int ruleId, int year) {
        String zone = zoneOf(ruleId);
        JsonObject info = new JsonObject();
        info.addProperty("EnableDst", true);
        info.addProperty("Country", zone);
        JsonArray week = new JsonArray();
        JsonArray ends = new JsonArray();
        int offsetMinutes = 0;
        ZoneRules rules = ZoneId.of(zone).getRules();
        ZonedDateTime from = LocalDateTime.of(year, 1, 1, 0, 0).atZone(ZoneOffset.UTC);
        ZoneOffsetTransition t = rules.nextTransition(from.toInstant());
        while (t != null && t.getInstant().atZone(ZoneOffset.UTC).getYear() == year) {
            boolean start = t.getOffsetAfter().getTotalSeconds() > t.getOffsetBefore().getTotalSeconds();
            if (start) {
                offsetMinutes = (t.getOffsetAfter().getTotalSeconds() - t.getOffsetBefore().getTotalSeconds()) / 60;
            }
            (start ? week : ends).add(toWeekEntry(t.getDateTimeBefore(), start ? "Start" : "End"));
            t = rules.nextTransition(t.getInstant());
        }
        week.addAll(ends);
        info.addProperty("Offset", offsetMinutes);
        info.add("Week", week);
        return info.toString();
    }

    private static JsonObject toWeekEntry(LocalDateTime local, String type) {
        JsonObject entry = new JsonObject();
        int nth = (local.getDayOfMonth() - 1) / 7 + 1;
        boolean last = local.plusWeeks(1).getMonthValue() != local.getMonthValue()
                && local.toLocalDate().equals(local.toLocalDate().with(TemporalAdjusters.lastInMonth(local.getDayOfWeek())));
        entry.addProperty("Week", last ? 5 : nth);
        entry.addProperty("Weekday", local.getDayOfWeek().getValue() % 7);
        entry.addProperty("Month", local.getMonthValue());
        entry.addProperty("Hour", local.getHour());
        entry.addProperty("Minute", local.getMinute());
        entry.addProperty("Type", type);
        return entry;
    }

    /**
     * 101 Germany, 102 Netherlands, 103 Poland, 104 Iran, 105 Israel, 106 Greenland, 107
     * Washington, 108 Canberra; other ids take Germany's rule.
     */
    private static String zoneOf(int ruleId) {
        switch (ruleId) {
            case 102:
                return "Europe/Amsterdam";
            case 103:
                return "Europe/Warsaw";
            case 104:
                return "Asia/Tehran";
            case 105:
                return "Asia/Jerusalem";
            case 106:
                return "America/Nuuk";
            case 107:
                return "America/New_York";
            case 108:
                return "Australia/Sydney";
            case 101:
            default:
                return "Europe/Berlin";
        }
    }
}
