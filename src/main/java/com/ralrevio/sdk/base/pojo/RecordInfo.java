/*
 * Models one recording segment as an Interval of integer times, a type, a humanoid flag and an
 * ascending list of inner event points. addSeg and addSubSeg grow the segment by merging a
 * same-type neighbour that touches it or sits one unit away, and record the join as a point. The
 * resize methods trim the bounds and drop points that fall outside. splitSelf cuts the segment
 * back into one piece per gap between points. The Interval passed to the constructor is kept and
 * changed in place, while cloneSelf and getTimeInterval hand out new Interval objects.
 */
package com.ralrevio.sdk.base.pojo;

import com.ralrevio.sdk.common.utils.Interval;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import record.RecordItem;

public class RecordInfo implements RecordItem {

    @Expose
    private Interval mTimeInterval;
    @Expose
    private int mType;
    @Expose
    private boolean mIsHumanoidType; // 是否是人型录像

    // 存储事件时间点，时间点需要落在当前的时间段内
    private List<Integer> mTimePoints;
    private String localStartTime;// 录像开始的本地时间
    private String localEndTime;//   录像结束的本地时间

    /**
     * Set only through setIndex; neither splitSelf nor cloneSelf carries it over.
     */
    private int mIndex;

    @Override
    public boolean isHumanoidType() {
        return mIsHumanoidType;
    }

    public void setHumanoidType(boolean humanoidType) {
        mIsHumanoidType = humanoidType;
    }

    public RecordInfo(Interval timeInterval, int type) {
        mTimeInterval = timeInterval;
        mType = type;
    }

    @Override
    public List<RecordItem> splitSelf() {
        // 按事件时间点把时间段切分成若干段
        if (mTimePoints == null) {
            // With no inner points there is nothing to split, and callers get null rather than a
            // one-item list.
            return null;
        }

        // 时间段内所有的点, 从小到大
        int[] allPoints = new int[mTimePoints.size() + 2];
        allPoints[0] = mTimeInterval.left;

        for (int i = 0; i < mTimePoints.size(); i++) {
            allPoints[i + 1] = mTimePoints.get(i);
        }

        allPoints[mTimePoints.size() + 1] = mTimeInterval.right;

        // The bounds wrap the points. For example, [0,30] with points 10 and 20 gives 0,10,20,30
        // and three pieces: [0,10], [10,20] and [20,30].
        int num = mTimePoints.size() + 1;
        List<RecordItem> recordInfos = new ArrayList<>();

        for (int i = 0; i < num; i++) {
            RecordInfo info = new RecordInfo(
                    new Interval(allPoints[i], allPoints[i + 1]), mType);

            // Each piece keeps the type and humanoid flag but has no points of its own.
            info.setHumanoidType(mIsHumanoidType);

            recordInfos.add(info);
        }

        return recordInfos;
    }

    private boolean isNext(int start) {
        // A neighbour counts as following if it starts at our right edge or one unit after it, so
        // after [0,10] a start of 10 or 11 qualifies.
        return (start == mTimeInterval.right || (start == mTimeInterval.right + 1));
    }

    private boolean isFirst(int end) {
        return (end == mTimeInterval.left || (end == mTimeInterval.left - 1));
    }

    public final boolean addSeg(RecordInfo info) {
        if (info.getType() != mType) {
            return false;
        }


        if (isNext(info.getStartTime())) {
            // Right is widened before the point is added, because addTimePoint only accepts points
            // strictly inside the bounds. For example, [0,10] plus [11,20] becomes [0,20] with 11
            // appended, and the other segment's points are then appended after it.
            mTimeInterval.right = info.getEndTime();
            addTimePoint(-1, info.getStartTime());

            List<Integer> timePoints = info.getTimePoints();
            if (timePoints != null) {
                if (mTimePoints == null) {
                    mTimePoints = new ArrayList<>();
                }
                mTimePoints.addAll(timePoints);
            }
            return true;
        }

        if (isFirst(info.getEndTime())) {
            // This is the mirror case: left widens first, the join point goes to the head, and the
            // other segment's points are inserted ahead of it so the list stays ascending.
            mTimeInterval.left = info.getStartTime();
            addTimePoint(0, info.getEndTime());

            List<Integer> timePoints = info.getTimePoints();
            if (timePoints != null) {
                if (mTimePoints == null) {
                    mTimePoints = new ArrayList<>();
                }
                mTimePoints.addAll(0, timePoints);
            }
            return true;
        }

        return false;
    }

    /**
     * Works like addSeg, but for a bare interval that brings no points of its own.
     */
    public final boolean addSubSeg(Interval interval, int type) {
        if (type != mType) {
            return false;
        }

        if (isNext(interval.left)) {
            mTimeInterval.right = interval.right;
            addTimePoint(-1, interval.left);
        } else if (isFirst(interval.right)) {
            mTimeInterval.left = interval.left;
            addTimePoint(0, interval.right);
        } else {
            return false;
        }

        return true;
    }

    public void addTimePoint(int head, int timePoint) {
        // Only points strictly inside the current bounds are stored; the edges themselves are
        // implied by left and right.
        if (timePoint <= mTimeInterval.left || timePoint >= mTimeInterval.right) {
            return;
        }

        if (mTimePoints == null) {
            mTimePoints = new ArrayList<>();
        }

        // A head of 0 or more inserts at that index and any negative value appends; callers choose
        // the position that keeps the list ascending.
        if (head >= 0) {
            mTimePoints.add(head, timePoint);
        } else {
            mTimePoints.add(timePoint);
        }
    }

    public RecordInfo cloneSelf() {
        // getTimeInterval gives the clone a separate Interval object, so resizing the clone does
        // not move this segment's bounds; the index and local times are not copied.
        RecordInfo info = new RecordInfo(getTimeInterval(), mType);

        if (mTimePoints != null) {
            info.mTimePoints = new ArrayList<>(mTimePoints);
        }

        info.setHumanoidType(mIsHumanoidType);

        return info;
    }

    public boolean resizeLeftInterval(int newLeft) {
        // newLeft must lie in (left, right]. For example, [0,30] with points 10 and 20 and newLeft
        // 15 keeps [15,30] and only point 20.
        if (newLeft > mTimeInterval.right || newLeft <= mTimeInterval.left) {
            return false;
        }

        mTimeInterval.left = newLeft;

        if (mTimePoints != null) {
            // Because the points are ascending, leading ones at or before newLeft are removed
            // until the first larger one.
            while (mTimePoints.size() > 0) {
                int point = mTimePoints.get(0);
                if (point > newLeft) {
                    break;
                }

                mTimePoints.remove(0);
            }

            // An emptied list is reset to null, which getFinalStartTimePoint and splitSelf rely on
            // to mean no points.
            if (mTimePoints.isEmpty()) {
                mTimePoints = null;
            }
        }

        return true;
    }

    public boolean resizeRightInterval(int newRight) {
        // newRight must lie in [left, right); trailing points at or after newRight are removed
        // from the end backwards.
        if (newRight < mTimeInterval.left || newRight >= mTimeInterval.right) {
            return false;
        }

        mTimeInterval.right = newRight;

        if (mTimePoints != null) {
            int size = mTimePoints.size();
            for (int i = size - 1; i >= 0; i--) {
                int point = mTimePoints.get(i);
                if (point < newRight) {
                    break;
                }

                mTimePoints.remove(i);
            }

            if (mTimePoints.isEmpty()) {
                mTimePoints = null;
            }
        }

        return true;
    }

    @Override
    public int getStartTime() {
        return mTimeInterval.left;
    }

    @Override
    public int getEndTime() {
        return mTimeInterval.right;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public int getDuration() {
        return mTimeInterval.getLength();
    }

    @Override
    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public int getFinalStartTimePoint() {
        // Returns the last inner point, which is the start of the final piece splitSelf would
        // produce, or the start time when there are no points.
        if (mTimePoints != null) {
            return mTimePoints.get(mTimePoints.size() - 1);
        }

        return getStartTime();
    }

    public List<Integer> getTimePoints() {
        if (mTimePoints != null) {
            // Hands out a copy so callers cannot alter the stored points; null means there are
            // none.
            return new ArrayList<>(mTimePoints);
        }

        return null;
    }

    public Interval getTimeInterval() {
        return new Interval(mTimeInterval);
    }

    public String getLocalStartTime() {
        return localStartTime;
    }

    public void setLocalStartTime(String localStartTime) {
        this.localStartTime = localStartTime;
    }

    public String getLocalEndTime() {
        return localEndTime;
    }

    public void setLocalEndTime(String localEndTime) {
        this.localEndTime = localEndTime;
    }
}
