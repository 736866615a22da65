package com.ralrevio.sdk.common.utils;

import com.google.gson.annotations.Expose;

/**
 * A time range [left, right] in seconds. The bounds are public because record lists move them in
 * place.
 */
public class Interval {
    @Expose
    public int left;
    @Expose
    public int right;

    public Interval() {
    }

    public Interval(int left, int right) {
        this.left = left;
        this.right = right;
    }

    public Interval(Interval other) {
        this(other.left, other.right);
    }

    public int getLength() {
        return right - left;
    }

    /**
     * True when [start, end] lies inside this range, bounds included.
     */
    public boolean contain(int start, int end) {
        return left <= start && end <= right;
    }

    /**
     * True when [start, end] and this range share at least one point.
     */
    public boolean isCross(int start, int end) {
        return start <= right && end >= left;
    }

    /**
     * True when [start, end] touches this range or follows it one second apart, on either side.
     */
    public boolean isConsequent(int start, int end) {
        return start == right || start == right + 1 || end == left || end == left - 1;
    }

    public static boolean isConsequent(int start1, int end1, int start2, int end2) {
        return new Interval(start1, end1).isConsequent(start2, end2);
    }

    /**
     * Where other lies inside this range: 1 when both start together and other ends first, 2 when
     * both end together and other starts later, 3 when other is strictly inside, and 0 when other
     * is not inside or equals this range.
     */
    public int getContainPosition(Interval other) {
        if (!contain(other.left, other.right)) {
            return 0;
        }
        boolean sameLeft = other.left == left;
        boolean sameRight = other.right == right;
        if (sameLeft && sameRight) {
            return 0;
        }
        if (sameLeft) {
            return 1;
        }
        if (sameRight) {
            return 2;
        }
        return 3;
    }
}
