/*
 * Runs one record search for a camera's PlaybackRecordEvent over a time range, possibly split into
 * several sub-range queries, and gathers the results into a list that is stored on the event and
 * reported through a RecordScheduleCallback. Callers set the range with from/to or setDate, and
 * optionally a callback and the cache flag, then call commit, which issues the first sub-range
 * through the subclass's searchRecord. Subclasses feed each result back through dispatchRecord,
 * which clamps, validates and hands records to addRecordSeg, and on each finish marker either
 * queries the next sub-range or ends the session. A session can be committed only once, and the
 * event's fields are read and written directly throughout.
 */
package com.ralrevio.sdk.base.device.event.base;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import device.listener.CommandListener;

import com.ralrevio.sdk.base.pipe.DMPPipeManager;
import com.ralrevio.sdk.base.pipe.ITimezonePipe;
import com.ralrevio.sdk.base.pojo.RecordInfo;
import com.ralrevio.sdk.common.utils.Interval;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.util.DateUtils;
import app.thread.pool.ThreadUtils2;
import record.PlaybackSession;
import record.RecordItem;
import record.RecordScheduleCallback;
import playback.SearchRecordTimeListener;

public abstract class AbsBaseSearchSession implements PlaybackSession
{
    private static final String TAG = "AbsBaseSearchSession";
    /**
     * Search bounds in epoch seconds with mSessionTimeZoneOffset already added; from, to and
     * setDate write them, and getFrom removes the shift again.
     */
    protected int mSearchStartTime;
    protected int mSearchEndTime;
    protected RecordScheduleCallback mCallback;
    /**
     * Set in commit to the hash code of mListener; dispatchRecord drops any result tagged with a
     * different code.
     */
    protected int mRequestCode;
    /**
     * Records gathered by subclasses for this search; putEvent stores this same list in the
     * event's map, and handleInsertRepeatRecord scans it as time-ordered and casts each item to
     * RecordInfo.
     */
    protected List<RecordItem> mRecordList;
    /**
     * Closed is set on finish, on cancel or by a listener error, and started only by commit;
     * together they produce the -5005, -5006 and -5007 codes.
     */
    protected boolean mIsClosed;
    protected boolean mIsStarted;
    /** False drops the records the event holds for the searched day before this search runs. */
    protected boolean mCacheEnabled = true;
    /**
     * Seconds read once, in the constructor, from ITimezonePipe for the camera's group, then added
     * to both bounds.
     */
    protected int mSessionTimeZoneOffset;

    private CommandListener mListener;
    /**
     * Sub-ranges still to query, taken from the front by commit, dispatchRecord and
     * checkWhetherSearchOver.
     */
    private List<Interval> mSearchIntervals;
    private PlaybackRecordEvent mEvent;
    /**
     * Raised by subclasses through recordSuccess; onSearchFinished stamps a finish time only when
     * it equals getSearchTimes.
     */
    private int mSuccessCount;
    protected SearchRecordTimeListener searchRecordTimeListener;

    protected AbsBaseSearchSession(@NonNull PlaybackRecordEvent event)
    {
        mEvent = event;
        mRecordList = new ArrayList<>();
        mSessionTimeZoneOffset = DMPPipeManager.get(ITimezonePipe.class).getOffset(event.getCamera().getCameraGroup());
    }

    /**
     * Splits the stored bounds into getSearchTimes sub-ranges for sequential querying; with the
     * default of 1, the single range is the bounds themselves.
     */
    private void calcSearchIntervals()
    {
        int times = getSearchTimes();
        int duration = mSearchEndTime - mSearchStartTime;
        mSearchIntervals = new ArrayList<>(times);
        // A whole GMT day spans 86399 seconds between inclusive bounds; an even count cuts it into
        // equal blocks, e.g. 2 gives [S, S+43199] and [S+43200, S+86399].
        if (duration == 24 * 3600 - 1 && times % 2 == 0) // 分两次查询
        {
            int step = 24 * 3600 / times;
            int tmp = mSearchStartTime;
            for (int i = 0; i < times; i++)
            {
                // tmp is read as the left bound before tmp += step runs, so each block ends one
                // second before the next begins.
                mSearchIntervals.add(new Interval(tmp, (tmp += step) - 1));
            }
        } else
        {
            // Other ranges share their boundaries: start 0, end 100 and 3 searches give dur 33 and
            // the ranges [0,33], [33,66] and [66,100].
            int dur = duration / times;
            for (int i = 0; i < times; i++)
            {
                int tmpFrom = mSearchStartTime + i * dur;
                int tmpTo = tmpFrom + dur;
                if (i == times - 1)
                {
                    // The last piece takes the remainder left by the integer division.
                    tmpTo = mSearchEndTime;
                }
                mSearchIntervals.add(new Interval(tmpFrom, tmpTo));
            }
        }
    }

    /**
     * Reports the outcome only once no sub-range is pending: it stores the list on the event, then
     * posts the callback through ThreadUtils2.
     */
    private final void callbackSearchResult()
    {
        if (!checkWhetherSearchOver())
        {
            return;
        }

        putEvent();

        ThreadUtils2.post(() ->
        {
            if (this.mCallback != null)
            {
                // 1 means the search found nothing and 0 that it found records; the listener built
                // in commit uses 2 for a failed request.
                mCallback.onSearchResult(mEvent.mCamera, mRecordList.isEmpty() ? 1 : 0);
            }
        });
    }

    /**
     * Returns true when the search is complete; otherwise it starts the next pending sub-range and
     * returns false, so the caller holds back the result.
     */
    private boolean checkWhetherSearchOver()
    {
        if (getSearchTimes() <= 1 || mSearchIntervals.isEmpty()) return true;

        // Clears the event's last search start while nothing is stored for the searched GMT day.
        if(mEvent.isEmpty(DateUtils.formatDateGmt(mSearchStartTime))){
            mEvent.mLastSearchStartTimeInSec = 0;
        }

        Interval interval = mSearchIntervals.remove(0);
        searchRecord(interval.left, interval.right, mRequestCode, mListener);
        return false;
    }

    public static void enableGmtTimeOffset(boolean enable)
    {
        DMPPipeManager.get(ITimezonePipe.class).enableGmtTime(enable);
    }

    /**
     * Returns the GMT day containing date as inclusive epoch-second bounds, [midnight, midnight +
     * 86399].
     */
    private static int[] getSearchTimeInterval(Date date)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date startTime = null;
        try
        {
            // Formatting to yy-MM-dd in GMT and parsing the text back drops the time of day,
            // leaving that day's midnight.
            startTime = sdf.parse(sdf.format(date.getTime()));
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        int st = (int) (startTime.getTime() / 1000);
        int et = 24 * 3600 + st;
        return new int[]{st, et - 1};
    }

    /**
     * The bounds pass through from and to, so the session offset is added to both.
     */
    public PlaybackSession setDate(Date date)
    {
        int[] searchInterval = getSearchTimeInterval(date);
        from(searchInterval[0]);
        to(searchInterval[1]);
        return this;
    }

    public AbsBaseSearchSession setCacheEnabled(boolean enabled)
    {
        mCacheEnabled = enabled;
        return this;
    }

    public PlaybackSession addListener(SearchRecordTimeListener listener)
    {
        return this;
    }

    @Override
    public PlaybackSession addListener(RecordScheduleCallback callback)
    {
        mCallback = callback;
        return this;
    }

    @Override
    public PlaybackSession from(int startTime)
    {
        // With an offset of 28800, from(1000) stores 29800, and getFrom later returns 1000.
        mSearchStartTime = startTime + mSessionTimeZoneOffset;
        return this;
    }

    @Override
    public int getFrom()
    {
        return mSearchStartTime - mSessionTimeZoneOffset;
    }

    @Override
    public PlaybackSession to(int endTime)
    {
        mSearchEndTime = endTime + mSessionTimeZoneOffset;
        return this;
    }

    /**
     * Starts the search once: it returns -5006 if already started, -5007 if closed, and otherwise
     * the first searchRecord's return value.
     */
    @Override
    public int commit()
    {
        if (mIsStarted)
        {
            return -5006;
        } else if (mIsClosed)
        {
            return -5007;
        }

        mIsStarted = true;

        // Dropping the day's entry first lets putEvent store this search's list, since putEvent
        // always writes when the key is missing.
        if (!mCacheEnabled && mEvent.getRecordMap() != null)
        {
            mEvent.getRecordMap().remove(DateUtils.formatDateGmt(mSearchStartTime));
        }
        mEvent.reset();
        // The listener acts only on failure: a non-zero errorCode closes the session and posts
        // result 2 to the callback.
        mListener = (deviceId, errorCode, requestCode) ->
        {
            if (errorCode != 0)
            {
                mIsClosed = true;
                ThreadUtils2.post(() ->
                {
                    if (this.mCallback != null)
                    {
                        mCallback.onSearchResult(mEvent.mCamera, 2);
                    }
                });
            }
        };
        // The hash code tags every searchRecord call of this session, so results arriving for
        // another session fail the check in dispatchRecord.
        mRequestCode = mListener.hashCode();

        // The event remembers the start only for a search of the current GMT day.
        if (DateUtils.isSameDay(mSearchStartTime * 1000L, System.currentTimeMillis(), "GMT"))
            mEvent.mLastSearchStartTimeInSec = mSearchStartTime;
        calcSearchIntervals();

        // Only the first sub-range is queried now; the rest follow the finish markers handled in
        // dispatchRecord.
        Interval interval = mSearchIntervals.remove(0);
        return searchRecord(interval.left, interval.right, mRequestCode, mListener);
    }

    /**
     * Returns -5005 before commit and -5007 once closed; otherwise it runs onSessionCanceled,
     * closes the session, detaches it from the event and returns 0.
     */
    @Override
    public int cancel()
    {
        if (!mIsStarted)
        {
            return -5005;
        }

        if (mIsClosed)
        {
            return -5007;
        }

        onSessionCanceled();
        mIsClosed = true;
        mEvent.mSession = null;
        return 0;
    }

    protected void onSessionCanceled()
    {
        // use to override
    }

    /**
     * Subclasses issue the query for [from, to] tagged with id, feed the results back through
     * dispatchRecord with that id, and return a status that commit passes on.
     */
    protected abstract int searchRecord(int from, int to, int id, CommandListener listener);

    /**
     * Receives one result: it returns false when the request code is not this session's or when
     * more results are expected, and true once the session is closed or the last sub-range has
     * finished.
     */
    protected final boolean dispatchRecord(int start, int end, String relPath, String thumb, int type, int reserved, int requestCode, boolean finish)
    {
        if (mRequestCode != requestCode) return false;

        if (mIsClosed) return true;

        // A finish marker either ends the whole search or moves on to the next pending sub-range.
        if (finish)
        {
            if (mSearchIntervals.isEmpty())
            {
                onSearchFinished();
                return true;
            } else
            {
                Interval interval = mSearchIntervals.remove(0);
                searchRecord(interval.left, interval.right, requestCode, mListener);
                return false;
            }
        }

        // 校正录像查询的边界
        if (start < mSearchStartTime && end > mSearchStartTime) start = mSearchStartTime;
        else if (start < mSearchEndTime && end > mSearchEndTime) end = mSearchEndTime;

        // After clamping, a record 900..1200 in a search starting at 1000 becomes 1000..1200 and
        // is kept; empty or out-of-range records are skipped.
        if (isValidRecord(start, end))
        {
            Interval interval = genRecordInterval(start, end);
            addRecordSeg(interval, relPath, thumb, type);
            markIntervalTime(interval);
        }

        return false;
    }

    /**
     * Hook for subclasses to reshape a record's interval before it is stored; the default keeps
     * the given bounds.
     */
    protected Interval genRecordInterval(int from, int to)
    {
        return new Interval(from, to);
    }

    public boolean isClosed()
    {
        return mIsClosed;
    }

    /**
     * Accepts only non-empty records lying fully inside the shifted bounds.
     */
    protected boolean isValidRecord(int start, int end)
    {
        return start < end && start >= mSearchStartTime && end <= mSearchEndTime;
    }

    /**
     * Subclasses decide how each validated interval joins mRecordList.
     */
    protected abstract void addRecordSeg(Interval continuousInterval, String url, String thumb, int type);

    /**
     * Widens the event's overall record span and latest start, treating 0 as unset: a span of
     * (0,0) followed by (5000,5600) becomes (5000,5600), and a later (4000,4300) moves only the
     * left edge, to 4000.
     */
    protected final void markIntervalTime(Interval interval)
    {
        if (mEvent.mMaxStartTime == 0 || interval.left > mEvent.mMaxStartTime)
        {
            mEvent.mMaxStartTime = interval.left;
        }

        Interval intervalAll = mEvent.mRecInterval;
        if (intervalAll.left == 0 || intervalAll.left > interval.left)
        {
            intervalAll.left = interval.left;
        }

        if (intervalAll.right == 0 || intervalAll.right < interval.right)
        {
            intervalAll.right = interval.right;
        }
    }

    @CallSuper
    protected void onSearchFinished()
    {
        // The finish time is stamped only when the day has records and every sub-range counted a
        // success.
        if (!mEvent.isEmpty(DateUtils.formatDateGmt(mSearchStartTime)) && mSuccessCount == getSearchTimes())
        {
            mEvent.mPreviousSearchFinishTimeInMillis = System.currentTimeMillis();
        }

        // Closing and detaching before the callback makes dispatchRecord ignore any result that
        // arrives late.
        mIsClosed = true;
        mEvent.mSession = null;
        callbackSearchResult();
    }

    /**
     * Writes mRecordList under the GMT date key when the key is missing or its list is empty; a
     * non-empty entry is replaced only when isSameDay reports that the start is not on the current
     * GMT day.
     */
    protected void putEvent(){
        String key = DateUtils.formatDateGmt(mSearchStartTime);
        Map<String,List<RecordItem>> map = mEvent.getRecordMap();
        if(map.containsKey(key) && map.get(key).isEmpty()
                || !map.containsKey(key)){
            map.put(key, mRecordList);
        }else if(!DateUtils.isSameDay(mSearchStartTime,System.currentTimeMillis(), "GMT")){
            map.put(key, mRecordList);
        }
    }

    /**
     * Each call counts one success toward the getSearchTimes comparison in onSearchFinished.
     */
    protected final void recordSuccess()
    {
        mSuccessCount++;
    }

    /**
     * Subclasses return more than 1 to split the range in calcSearchIntervals; the equal whole-day
     * split needs an even count.
     */
    protected int getSearchTimes()
    {
        return 1;
    }

    /**
     * Type is a bit set: continuous is bit 0 or 3, motion is bit 1, humanoid is bit 4 or 5, so
     * type 10 (binary 1010) counts as both motion and continuous.
     */
    protected final boolean isContinuousType(int type)
    {
        return ((type >> 0) & 1) == 1 || ((type >> 3) & 1) == 1;
    }

    protected final boolean isMotionType(int type)
    {
        return ((type >> 1) & 1) == 1;
    }

    protected final boolean isHumanoidType(int type)
    {
        return ((type >> 4) & 1) == 1 || ((type >> 5) & 1) == 1;
    }

    /**
     * Merges one record interval into mRecordList, resolving overlaps with existing records by
     * type. Same-type records, and any record when the new type has the motion bit (2), are
     * removed, trimmed or merged so the new interval takes their place. Records of another type
     * stay in place, and the new interval is cut around them. Adjacent and overlapping records met
     * on the scan become left or right neighbours for the final merge.
     */
    protected final void handleInsertRepeatRecord(Interval interval, int type)
    {
        RecordInfo recordInfo = new RecordInfo(interval, type);

        int insertIndex = 0;
        int startIndex = 0;

        RecordInfo checkTypeRecordLeft = null;
        RecordInfo checkTypeRecordRight = null;

        RecordInfo checkPresenceLeft = null;
        RecordInfo checkPresenceRight = null;
        List<Integer> checkPresenceList = null;

        // Walks from the end, so later records are met first; the scan stops at the first record
        // ending at or before interval.left.
        for (int index = mRecordList.size() - 1; index >= 0; index--)
        {
            RecordInfo recordItem = (RecordInfo) mRecordList.get(index);
            // Records starting at or after the new end lie to the right; an adjacent one becomes a
            // merge candidate.
            if (recordItem.getStartTime() >= interval.right)
            {
                if (interval.isConsequent(recordItem.getStartTime(), recordItem.getEndTime()))
                    checkPresenceRight = recordItem;
                continue;
            }

            if (recordItem.getEndTime() <= interval.left)
            {
                if (interval.isConsequent(recordItem.getStartTime(), recordItem.getEndTime()))
                    checkPresenceLeft = recordItem;
                // insertIndex keeps any value already set by a position or crossing match;
                // otherwise the new record goes right after this one.
                if (insertIndex == 0)
                {
                    insertIndex = index + 1;
                }
                break;
            }

            // A record inside the new interval is removed when its type matches or the new type
            // has the motion bit; otherwise its start is marked present and its bounds are added
            // as time points for splitSelf.
            if (interval.contain(recordItem.getStartTime(), recordItem.getEndTime()))
            {
                if (type == recordItem.getType() || ((type >> 1) & 1) == 1)
                {
                    mRecordList.remove(index);
                } else
                {
                    if (checkPresenceList == null)
                        checkPresenceList = new ArrayList<>();
                    checkPresenceList.add(recordItem.getStartTime());
                    recordInfo.addTimePoint(0, recordItem.getEndTime());
                    recordInfo.addTimePoint(0, recordItem.getStartTime());
                }
                continue;
            }

            // A nonzero position makes the record a neighbour: 2 makes it a left one, 1 a right
            // one, and 3 both, through a clone inserted after it so each side can be cut
            // separately. A record of a different type, when the new type lacks the motion bit,
            // abandons the insert.
            int position = recordItem.getTimeInterval().getContainPosition(interval);
            if (position != 0)
            {
                if (type == recordItem.getType() || ((type >> 1) & 1) == 1)
                {
                    if (position == 2)
                    {
                        insertIndex = index + 1;
                        checkTypeRecordLeft = recordItem;
                    } else if (position == 1)
                    {
                        checkTypeRecordRight = recordItem;
                    } else if (position == 3)
                    {
                        insertIndex = index + 1;
                        checkTypeRecordLeft = recordItem;
                        checkTypeRecordRight = recordItem.cloneSelf();
                        mRecordList.add(insertIndex, checkTypeRecordRight);
                    }
                } else
                {
                    return;
                }
            } else if (interval.isCross(recordItem.getStartTime(), recordItem.getEndTime()))
            {
                // isLeft means the record overlaps the left part of the new interval, ending
                // inside it or at its end.
                boolean isLeft = interval.left < recordItem.getEndTime() && interval.right >= recordItem.getEndTime();
                if (type == recordItem.getType() || ((type >> 1) & 1) == 1)
                {
                    if (isLeft)
                    {
                        insertIndex = index + 1;
                        checkTypeRecordLeft = recordItem;
                    } else
                    {
                        checkTypeRecordRight = recordItem;
                    }
                } else
                {
                    // With a different type, the overlap is kept as time points, and the start to
                    // skip is noted.
                    if (checkPresenceList == null)
                        checkPresenceList = new ArrayList<>();
                    checkPresenceList.add(isLeft ? recordInfo.getStartTime() : recordItem.getStartTime());
                    recordInfo.addTimePoint(0, recordItem.getEndTime());
                    recordInfo.addTimePoint(0, recordItem.getStartTime());
                }
            }
        }

        // When splitSelf returns pieces, each is inserted from insertIndex on, skipping any whose
        // start is marked present and appending once the offset passes the end of the list.
        List<RecordItem> items = recordInfo.splitSelf();
        if (items != null)
        {
            for (int i = startIndex; i < items.size(); i++)
            {
                RecordItem item = items.get(i);
                if (checkPresenceList.contains(item.getStartTime()))
                    continue;
                int offset = insertIndex + i;
                if (offset >= this.mRecordList.size())
                    this.mRecordList.add(item);
                else
                    this.mRecordList.add(offset, item);
            }
        }
        else
        {
            // Otherwise the neighbours are trimmed to the new edges, and the first one that
            // accepts the interval through addSubSeg absorbs it.
            if (checkTypeRecordLeft != null)
                checkTypeRecordLeft.resizeRightInterval(interval.left);
            if (checkTypeRecordRight != null)
                checkTypeRecordRight.resizeLeftInterval(interval.right);

            if (checkTypeRecordLeft != null && checkTypeRecordLeft.addSubSeg(interval, type) ||
                    checkTypeRecordRight != null && checkTypeRecordRight.addSubSeg(interval, type) ||
                    checkPresenceLeft != null && checkPresenceLeft.addSubSeg(interval, type) ||
                    checkPresenceRight != null && checkPresenceRight.addSubSeg(interval, type))
            {
                // After absorption, a left and a right neighbour are joined with addSeg when
                // possible, and the absorbed record is removed.
                if (checkTypeRecordLeft != null)
                {
                    if (checkTypeRecordRight != null)
                    {
                        if (checkTypeRecordLeft.addSeg(checkTypeRecordRight))
                            mRecordList.remove(checkTypeRecordRight);
                    } else if (checkPresenceRight != null)
                    {
                        if (checkTypeRecordLeft.addSeg(checkPresenceRight))
                            mRecordList.remove(checkPresenceRight);
                    }
                } else if (checkPresenceLeft != null)
                {
                    if (checkTypeRecordRight != null)
                    {
                        if (checkPresenceLeft.addSeg(checkTypeRecordRight))
                            mRecordList.remove(checkTypeRecordRight);
                    } else if (checkPresenceRight != null)
                    {
                        if (checkPresenceLeft.addSeg(checkPresenceRight))
                            mRecordList.remove(checkPresenceRight);
                    }
                }
            } else {
                // No neighbour took the interval, so it becomes its own RecordInfo at insertIndex,
                // which stays 0 when nothing earlier was found.
                RecordInfo recordItem = new RecordInfo(interval, type);
                mRecordList.add(insertIndex, recordItem);
            }
        }

    }
}
