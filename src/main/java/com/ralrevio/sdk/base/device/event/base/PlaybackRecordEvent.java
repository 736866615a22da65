/*
 * Holds a camera's recordings grouped by date string in a sorted map and answers time lookups over
 * them. Lists are built by getRecordList or getRecordListWithType. These refresh the time zone
 * offset from the camera group, then flatten the map or pick one date and apply an optional type
 * mask. Items are split via splitSelf and each one is shifted by the offset into a new
 * device-local RecordInfo. Lookups binary-search that converted list and write the found position
 * into the item's index, which the offset search and play-duration code use to walk neighbours.
 * Schedule JSON separately adds one whole-day interval per flagged day to its own list.
 */
package com.ralrevio.sdk.base.device.event.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.base.pipe.DMPPipeManager;
import com.ralrevio.sdk.base.pipe.ITimezonePipe;
import com.ralrevio.sdk.base.pojo.RecordInfo;
import com.ralrevio.sdk.base.pojo.RemoteInfo;
import com.ralrevio.sdk.common.utils.Interval;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import app.util.DateUtils;
import app.json.GsonProvider;

import camera.Camera;
import camera.CameraGroupBase;

import record.PlaybackSession;
import record.RecordItem;
import record.RecordRepository;

/**
 * 播放录像事件管理类
 **/
public abstract class PlaybackRecordEvent implements RecordRepository {

    private static final String TAG = "CommonEvent";

    /**
     * 天以秒计
     **/
    protected static final int DURATION_OF_DAY_IN_SEC = 24 * 60 * 60;

    protected Camera mCamera;

    /**
     * Cleared to 0..0 by reset together with mMaxStartTime.
     */
    protected Interval mRecInterval = new Interval();//当前从平台查询的录像Interval

    protected int mMaxStartTime;

    protected boolean mRetrieveM3u8List;  //true:表示请求m3u8 list  false:请求m3u8 file
    protected boolean mIsRecordScheduleLoaded;    //当前搜索日期的日历是否已经加载
    protected PlaybackSession mSession;

    /**
     * 上次搜索录像的结束时间戳
     */
    protected long mPreviousSearchFinishTimeInMillis;

    /**
     * 上次搜索录像的开始时间
     */
    protected int mLastSearchStartTimeInSec;
    /**
     * Offset in seconds, refreshed on every list read; createDeviceLocalTimeRecord subtracts it
     * from start and end, so it must be set before any conversion.
     */
    protected int mTimeZoneOffset;
    /**
     * Keyed by date string; initRecordMap makes it a TreeMap, so an all-dates read concatenates
     * the lists in sorted key order. Null until initRecordMap and again after clear.
     */
    private Map<String, List<RecordItem>> mRecordMap;

    /**
     * Created lazily by parseRecordScheduleData and only appended to; getRecordSchedule hands out
     * copies.
     */
    protected List<RecordItem> mRecordScheduleList;

    @Override
    public void bindCamera(Camera mCamera) {
        this.mCamera = mCamera;
    }

    @Override
    public void clear() {
        // Drops only the record map; the schedule list, session and search timestamps stay.
        mRecordMap = null;
    }

    @Override
    public RecordItem find(int time) {

        // getRecordList builds a fresh converted list on each call, and the binary search below
        // rebuilds it again on every probe.
        List<RecordItem> recordList = getRecordList();
        if (recordList == null || recordList.isEmpty()) {
            return null;
        }


        // With findNext false and mode 0, only an item whose [start, end] contains time is
        // returned, otherwise null.
        return find(0, recordList.size() - 1, time, false, 0);
    }

    @Override
    public RecordItem findNext(int time) {
        List<RecordItem> recordList = getRecordList();
        if (recordList == null || recordList.isEmpty()) {
            return null;
        }

        // With findNext true, when no item contains time, the nearest later item is returned, but
        // only if it starts on the same GMT day as time.
        return find(0, recordList.size() - 1, time, true, 0);
    }

    /**
     * findMode 1 matches a time equal to an item's start, 2 equal to its end, and any other value
     * means inclusive containment.
     */
    public RecordItem findWithMode(int time, int findMode) {
        List<RecordItem> recordList = getRecordList();
        if (recordList == null || recordList.isEmpty()) {
            return null;
        }

        return find(0, recordList.size() - 1, time, false, findMode);
    }

    // 指定类型查询
    @Override
    public RecordItem findWithRecordType(int time, int recordType) {
        List<RecordItem> recordList = getRecordListWithType(recordType);
        if (recordList == null || recordList.isEmpty()) {
            return null;
        }


        return find(0, recordList.size() - 1, time, false, 0, recordType);

    }

    @Override
    public RecordItem findNext(int time, int recordType) {
        List<RecordItem> recordList = getRecordListWithType(recordType);
        if (recordList == null || recordList.isEmpty()) {
            return null;
        }

        return find(0, recordList.size() - 1, time, true, 0, recordType);
    }


    @Override
    public RecordItem findWithMode(int time, int findMode, int recordType) {
        List<RecordItem> recordList = getRecordListWithType(recordType);
        if (recordList == null || recordList.isEmpty()) {
            return null;
        }

        return find(0, recordList.size() - 1, time, false, findMode, recordType);
    }


    /**
     * Integer.MAX_VALUE as record type means no type filter, as getRecordListWithType handles it.
     */
    public List<RecordItem> find(int time, int offset) {

        return realFindWithOffset(time, offset, Integer.MAX_VALUE);
    }

    public List<RecordItem> findWithOffset(int time, int offset, int recordType) {
        return realFindWithOffset(time, offset, recordType);
    }

    @NonNull
    private List<RecordItem> realFindWithOffset(int time, int offset, int recordType) {
        List<RecordItem> resultList = new ArrayList<>();

        List<RecordItem> recordList = getRecordListWithType(recordType);
        if (recordList == null || recordList.isEmpty()) {
            return resultList;
        }

        Interval cInterval = new Interval(time - offset, time + offset);

        RecordItem foundItem = findNext(time, recordType);

        // With no found item, the backward walk starts at the last item and there is no forward
        // walk.
        int pos = foundItem != null ? (foundItem.getIndex() - 1) : recordList.size() - 1;
        if (foundItem != null) {
            for (int i = foundItem.getIndex(); i < recordList.size(); i++) {
                RecordItem eventItem = recordList.get(i);
                if (cInterval.isCross(eventItem.getStartTime(), eventItem.getEndTime())) {
                    resultList.add(eventItem);
                } else {
                    break;
                }
            }
        }

        while (pos >= 0) {
            RecordItem eventItem = recordList.get(pos);
            if (cInterval.isCross(eventItem.getStartTime(), eventItem.getEndTime())) {
                resultList.add(0, eventItem);
            } else if (foundItem != null || eventItem.getStartTime() <= time + offset) {
                break;
            }
            pos--;
        }
        return resultList;
    }

    /**
     * 二分查找
     *
     * @param start    开始位置
     * @param end      结束位置
     * @param value    查询值
     * @param findNext 是否寻找下一个时间的录像  在找不到当前录像的情况下
     */
    private RecordItem find(int start, int end, int value, boolean findNext, int findMode) {
        // Integer.MAX_VALUE as record type searches the unfiltered list.
        return find(start, end, value, findNext, findMode, Integer.MAX_VALUE);

    }


    @Override
    public PlaybackSession getExistSession() {
        return mSession;
    }

    @Deprecated //use mCamera instead
    public Camera getCamera() {
        return mCamera;
    }

    /**
     * Returns the end of the last item in the converted list, or -1 if there is none; with no date
     * this is the last item of the last map key's list after splitting.
     */
    public int getRecordMaxEndTime(String... date) {

        List<RecordItem> recordList = getRecordList(date);
        if (recordList == null || recordList.isEmpty()) {
            return -1;
        }
        return recordList.get(recordList.size() - 1).getEndTime();
    }

    @Override
    public int getRecordMaxEndTime(int recordType, String... date) {
        List<RecordItem> recordList = getRecordListWithType(recordType, date);
        if (recordList == null || recordList.isEmpty()) {
            return -1;
        }
        return recordList.get(recordList.size() - 1).getEndTime();
    }

    @Override
    public List<RecordItem> getRecordList(String... date) {
        // bindCamera must have been called first, since the camera group supplies the offset.
        this.mTimeZoneOffset = DMPPipeManager.get(ITimezonePipe.class)
                .getOffset(getCamera().getCameraGroup());

        List<RecordItem> recordList = null;
        // Only date[0] is used; further arguments are ignored.
        if (date.length == 0) {
            if (mRecordMap == null || mRecordMap.isEmpty()) {
                // Gives null rather than an empty list when nothing is loaded, so callers check
                // both.
                return null;
            }
            List<RecordItem> totalRecordList = new ArrayList<RecordItem>();
            for (List<RecordItem> list : mRecordMap.values()) {
                if (list != null && !list.isEmpty()) {
                    totalRecordList.addAll(list);
                }
            }
            recordList = totalRecordList;
        } else {
            if (mRecordMap == null) {
                return null;
            }
            List<RecordItem> list = mRecordMap.get(date[0]);
            // Copied so the in-place conversion below does not rewrite the map's own list.
            recordList = list != null ? new ArrayList<>(list) : null;
        }
        splitAndConvertTimeZone(recordList);
        return recordList;
    }


    @Override
    public List<RecordItem> getRecordListWithType(int recordType, String... date) {

        if (recordType == Integer.MAX_VALUE) {
            return getRecordList(date);
        }

        this.mTimeZoneOffset = DMPPipeManager.get(ITimezonePipe.class)
                .getOffset(getCamera().getCameraGroup());

        List<RecordItem> filterList = null;

        if (date.length == 0) {
            if (mRecordMap == null || mRecordMap.isEmpty()) {
                return null;
            }
            List<RecordItem> totalRecordList = new ArrayList<RecordItem>();
            for (List<RecordItem> list : mRecordMap.values()) {
                if (list != null && !list.isEmpty()) {
                    for (RecordItem recordItem : list) {
                        // recordType is a bit mask: an item matches when its type shares any bit
                        // with it, so mask 0b110 matches type 0b010 but not 0b001.
                        if ((recordItem.getType() & recordType) != 0) {
                            totalRecordList.add(recordItem);
                        }
                    }

                }
            }

            filterList = totalRecordList;
        } else {
            if (mRecordMap == null) {
                return null;
            }

            List<RecordItem> list = mRecordMap.get(date[0]);

            // Unlike getRecordList, a date missing from a loaded map yields an empty list rather
            // than null.
            filterList = new ArrayList<>();

            if (list != null && !list.isEmpty()) {
                for (RecordItem recordItem : list) {
                    if ((recordItem.getType() & recordType) != 0) {
                        filterList.add(recordItem);
                    }
                }
            }


        }


        // filterList is always a newly built list, so converting it in place leaves the map
        // untouched.
        splitAndConvertTimeZone(filterList);

        return filterList;


    }


    public Map<String, List<RecordItem>> getRecordMap() {
        // Returns the live map, holding items before splitting and time zone conversion.
        return mRecordMap;
    }

    @Override
    public List<RecordItem> getRecordSchedule() {
        return mRecordScheduleList == null ? null : new ArrayList<>(mRecordScheduleList);   //通过new对象的方式，实现防御性拷贝
    }

    /**
     * 以相同开始时间搜索录像，且距上次搜索完成未超过指定秒数
     */
    @Override
    public boolean hasRecordFoundInXSecond(int startTime, int seconds) {

        // Example: with seconds 5, true only when the start matches and fewer than 5000 ms have
        // passed since mPreviousSearchFinishTimeInMillis.
        return mLastSearchStartTimeInSec == startTime &&
                (System.currentTimeMillis() - mPreviousSearchFinishTimeInMillis) < 1000 * seconds;
    }

    public void initRecordMap() {
        // An existing map is kept, so records already stored survive repeated calls.
        if (mRecordMap == null) {
            mRecordMap = new TreeMap<>();
        }
    }

    public boolean isEmpty(String... date) {
        if (date.length == 0) {
            // Builds and converts the list twice when it is not null.
            return getRecordList() == null || getRecordList().isEmpty();
        } else {
            return getRecordList(date) == null || getRecordList(date).isEmpty();
        }
    }


    @Override
    public boolean isExistInMap(String checkDateKey) {
        // Checks the raw map, so a date key holding an empty list counts as absent.
        return mRecordMap != null
                && mRecordMap.get(checkDateKey) != null
                && !mRecordMap.get(checkDateKey).isEmpty();
    }

    @Override
    public boolean isRecordScheduleLoaded() {
        return mIsRecordScheduleLoaded;
    }

    protected void parseRecordScheduleData(String data) {

        // Null or empty data leaves the schedule untouched; repeated calls append without
        // clearing, and the loaded flag is not set here.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        List<RemoteInfo.RecordScheduleDateInfoClass> recordSchedules = GsonProvider
                .getGson().fromJson(data, new TypeToken<List<RemoteInfo.RecordScheduleDateInfoClass>>() {
                }.getType());


        if (recordSchedules == null || recordSchedules.isEmpty()) {
            return;
        }

        // One formatter is reused for every entry; parseStartTimeInSecOfMonth switches it to GMT
        // before parsing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        int timeZoneOffset = DMPPipeManager.get(ITimezonePipe.class)
                .getOffset(mCamera.getCameraGroup());
        for (RemoteInfo.RecordScheduleDateInfoClass recordSchedule : recordSchedules) {

            // Entries for other channels are ignored.
            if (recordSchedule.getChnNum() != mCamera.getChannelNum()) {
                continue;
            }

            String[] recordDates = recordSchedule.getRecordDay();

            if (recordDates == null || recordDates.length == 0) {
                continue;
            }
            // 根据Msg 得到相应录像起始日期的秒数
            for (String dateStr : recordDates) {
                // Each entry holds a year-month prefix before its last '-' and a hexadecimal day
                // mask after it.
                long monthValue = parseDayIndicateValue(dateStr);
                int startTimeInSec = parseStartTimeInSecOfMonth(dateStr, sdf);
                // 换算为设备时间
                startTimeInSec -= timeZoneOffset;
                // Skips entries with no flagged day, with a start that failed to parse (0), or
                // with a start that became non-positive after the offset.
                if (monthValue == 0 || startTimeInSec <= 0) {
                    continue;
                }
                // 根据 monthValue 转换为当月所有录像天的起始秒数
                for (int bitIndex = 0; bitIndex < 32; bitIndex++) {
                    if ((byte) ((monthValue >> bitIndex) & 0x1) == 1) {
                        int startSec = startTimeInSec + bitIndex * DURATION_OF_DAY_IN_SEC;
                        if (mRecordScheduleList == null) {
                            mRecordScheduleList = new ArrayList<>();
                        }
                        mRecordScheduleList.add(new RecordInfo(new Interval(startSec, startSec + DURATION_OF_DAY_IN_SEC - 1), 0));

                    }
                }


            }


        }
    }


    /**
     * In the default mode both ends are inclusive, so a time equal to an item's end still matches.
     */
    private static boolean isFindingMatch(int value, int leftValue, int rightValue, int compareMode) {


        switch (compareMode) {
            case 1:
                return value == leftValue;
            case 2:
                return value == rightValue;
            default:
                return leftValue <= value
                        && value <= rightValue;
        }
    }


    /**
     * 通过天数对应的时间戳点所在的月  得到当月的第一天0点的秒数
     */
    private static int parseStartTimeInSecOfMonth(@NonNull String dateStr, @NonNull SimpleDateFormat sdf) {
        // Swaps the day part for 01 and parses it as midnight GMT, returning epoch seconds; a
        // ParseException returns 0, which the caller skips.
        String dayOfMonth = dateStr.substring(0, dateStr.lastIndexOf("-")) + "-01";
        long startTimeInSeconds = 0;
        try {
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = sdf.parse(dayOfMonth);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            startTimeInSeconds = calendar.getTimeInMillis() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        return (int) startTimeInSeconds;

    }


    protected void reset() {
        // Clears only the search interval and max start time; records and schedule are kept.
        mMaxStartTime = 0;
        mRecInterval.left = 0;
        mRecInterval.right = 0;
    }

    /**
     * 解析日期字符串最后一个"-"之后的十六进制值，得到当月每天是否有录像的位标志
     */
    private static long parseDayIndicateValue(String dateStr) {

        if (dateStr == null || !dateStr.contains("-")) {
            return 0;
        }
        // Upper-casing lets a lowercase 0x prefix match the check below.
        dateStr = dateStr.toUpperCase(Locale.getDefault()).substring(dateStr.lastIndexOf("-") + 1);

        // 一个月份的字节数占用长度，16进制 00000001 代表第一天有录像
        if (dateStr.startsWith("0X")) {
            dateStr = dateStr.substring(2);
        }
        // Integer.parseInt throws NumberFormatException for non-hex text or masks above 7FFFFFFF,
        // and nothing here catches it.
        return Integer.parseInt(dateStr, 16);
    }

    /**
     * Works out where playback should start around startTime and returns it; the chosen length is
     * kept in a local holder. The target length is 30 when the camera group's device type is above
     * 1, else 10. The found item's index is used against recordList, so both must be the same
     * ordered list.
     */
    protected int calcPlayDurationAndPlayTime(boolean isFreeMode, List<RecordItem> recordList, int startTime) {
        int duration;

        PlayDurationHolder associationData = new PlayDurationHolder();
        associationData.setPlayTime(0);

        RecordItem eventItem = mCamera.getRecordRepository().findNext(startTime);

        CameraGroupBase cameraGroupInfo = getCamera().getCameraGroup();
        if (cameraGroupInfo != null && cameraGroupInfo.getDeviceType() > 1) {
            duration = 30;
        } else {
            duration = 10;
        }

        // 开始时间落在录像内时向后合并连续录像，否则按相邻录像计算
        if (eventItem != null && startTime >= eventItem.getStartTime() && startTime < eventItem.getEndTime()) {
            return calcPlayDurationAndPlayTimeWhileFound(associationData, isFreeMode, eventItem, recordList, startTime, duration);
        }
        return calcPlayDurationAndPlayTimeWhileNotFound(associationData, isFreeMode, eventItem, recordList, startTime, duration);
    }

    /**
     * Example, target 10, no consecutive item: an item lasting 30 seconds ending at 130 with
     * startTime 125 leaves 5 remaining, so start moves to 120 and the length is 10. An item
     * lasting 6 seconds plays whole from its own start.
     */
    private int calcPlayDurationAndPlayTimeWhileFound(PlayDurationHolder associationData, boolean isFreeMode, RecordItem eventItem, List<RecordItem> recordList, int startTime, int duration) {
        associationData.setPlayDuration(eventItem.getEndTime() - startTime);

        int consequentCount = 1;
        // In free mode, consecutive items are not merged.
        if (!isFreeMode) {
            RecordItem preItem = eventItem;
            for (int i = eventItem.getIndex() + 1; i < recordList.size(); i++) {
                RecordItem curItem = recordList.get(i);
                if (!Interval.isConsequent(preItem.getStartTime(), preItem.getEndTime(), curItem.getStartTime(), curItem.getEndTime())) {
                    break;
                }
                consequentCount += 1;
                associationData.setPlayDuration(associationData.getPlayDuration() + curItem.getDuration());
                // Once the merged length reaches the target, playback starts at the unchanged
                // startTime.
                if (associationData.getPlayDuration() >= duration) {
                    associationData.setPlayDuration(duration);
                    return startTime;
                }
                preItem = curItem;
            }
        }
        // Only when nothing was merged is the window fitted inside the single item; a partial
        // merge that falls short keeps startTime as given.
        if (consequentCount == 1) {
            if (associationData.getPlayDuration() >= duration) {
                associationData.setPlayDuration(duration);
            } else if (eventItem.getDuration() <= duration) {
                associationData.setPlayDuration(eventItem.getDuration());
                startTime = eventItem.getStartTime();
            } else {
                associationData.setPlayDuration(duration);
                startTime = eventItem.getEndTime() - duration;
            }
        }
        return startTime;
    }

    /**
     * A next item starting within 5 seconds of startTime snaps startTime to its start. The item
     * just before it is then checked: if that item ends within 5 seconds of the possibly snapped
     * time, playback is fitted to its tail, overriding the snap.
     */
    private int calcPlayDurationAndPlayTimeWhileNotFound(PlayDurationHolder associationData, boolean isFreeMode,
                                                         RecordItem startItem, List<RecordItem> recordList,
                                                         int startTime, int duration) {
        int pre = 0;

        // With no next item, the scan goes back from the last item to the last one starting at or
        // before startTime, stopping at index 0.
        if (startItem == null && recordList != null) {
            pre = recordList.size() - 1;
            while (pre > 0 && recordList.get(pre).getStartTime() > startTime) {
                pre--;
            }
        }

        if (startItem != null) {
            if (isFreeMode) {
                // getModifyIndexEvent returns its argument here; an overriding class can swap in
                // another item or null.
                startItem = getModifyIndexEvent(startItem);
            }
            if (startItem != null) {
                if (Math.abs((startItem.getStartTime() - startTime)) <= 5) {
                    associationData.setPlayDuration(Math.min(startItem.getDuration(), duration));
                    startTime = startItem.getStartTime();
                }
                // pre points at the item just before the next one in recordList.
                pre = startItem.getIndex() - 1;
            }
        }

        // With no next record, the last record starting at or before startTime is checked.
        if (pre >= 0 && recordList != null && pre < recordList.size()) {
            RecordItem preItem = recordList.get(pre);
            // Example, target 10: a previous item lasting 30 seconds ending at 200 with startTime
            // 203 gives a start of 190.
            if (Math.abs((preItem.getEndTime() - startTime)) <= 5) {
                if (preItem.getDuration() <= duration) {
                    associationData.setPlayDuration(preItem.getDuration());
                    startTime = preItem.getStartTime();
                } else {
                    associationData.setPlayDuration(duration);
                    startTime = preItem.getEndTime() - duration;
                }
            }
        }
        return startTime;
    }

    public RecordItem getModifyIndexEvent(RecordItem recordItem) {
        return recordItem;
    }

    /**
     * Binary search over an ordered list. On a miss, foundNext holds the last probed item starting
     * after value, which is the first such item when the list is sorted by start.
     */
    private RecordItem find(int start, int end, int value, boolean findNext, int findMode, int recordType) {

        if (end < start) {
            return null;
        }
        int cStart = start;
        int cEnd = end;

        RecordItem recordItem = null;
        RecordItem foundNext = null;


        while (cStart <= cEnd) {
            int cIndex = (cStart + cEnd) / 2;


            // Each probe rebuilds the converted list. The cast holds because its items come from
            // createDeviceLocalTimeRecord, and the index lands only on this freshly built object.
            recordItem = getRecordListWithType(recordType).get(cIndex);
            ((RecordInfo) recordItem).setIndex(cIndex);

            if (isFindingMatch(value, recordItem.getStartTime(), recordItem.getEndTime(), findMode)) {
                return recordItem;
            }


            if (recordItem.getStartTime() > value) {
                foundNext = recordItem;
                cEnd = cIndex - 1;
            } else {
                cStart = cIndex + 1;
            }

        }

        if (findNext && foundNext != null) {
            // A next item on a later GMT day is rejected: a value at 23:59:50 GMT with the next
            // item at 00:00:10 gives null.
            if (!DateUtils.isSameDay(foundNext.getStartTime() * 1000L, value * 1000L, "GMT")) {
                return null;
            }
            return foundNext;
        }


        return null;
    }

    /**
     * Shifts each item back by mTimeZoneOffset: with offset 3600, [7200,7260] becomes [3600,3660].
     * Type and humanoid flag are copied, but not the index.
     */
    protected List<RecordItem> createDeviceLocalTimeRecord(List<RecordItem> recordList) {

        ArrayList<RecordItem> deviceLocalTimeRecordList = new ArrayList<>(recordList.size());

        for (RecordItem in : recordList) {
            int startTime = in.getStartTime() - mTimeZoneOffset;
            int endTime = in.getEndTime() - mTimeZoneOffset;
            RecordInfo recordInfo = new RecordInfo(
                    new Interval(startTime, endTime),
                    in.getType()
            );
            recordInfo.setHumanoidType(in.isHumanoidType());
            deviceLocalTimeRecordList.add(recordInfo);
        }
        return deviceLocalTimeRecordList;
    }


    protected RecordItem createDeviceLocalTimeRecord(RecordItem event) {


        int startTime = event.getStartTime() - mTimeZoneOffset;
        int endTime = event.getEndTime() - mTimeZoneOffset;
        RecordInfo recordInfo = new RecordInfo(
                new Interval(startTime, endTime),
                event.getType()
        );
        recordInfo.setHumanoidType(event.isHumanoidType());


        return recordInfo;
    }

    /**
     * Replaces the list's contents in place. Items whose splitSelf is null or empty are converted
     * whole; others are replaced by their converted pieces. Callers pass a list they own.
     */
    protected void splitAndConvertTimeZone(List<RecordItem> list) {
        if (list != null && !list.isEmpty()) {
            List<RecordItem> tempList = new ArrayList<>();

            for (RecordItem item : list) {
                if (item.splitSelf() == null || item.splitSelf().isEmpty()) {
                    tempList.add(createDeviceLocalTimeRecord(item));
                } else {
                    tempList.addAll(createDeviceLocalTimeRecord(item.splitSelf()));
                }
            }

            // Clearing comes after building tempList because the list is both the source and the
            // destination.
            list.clear();
            list.addAll(tempList);
        }
    }
}
