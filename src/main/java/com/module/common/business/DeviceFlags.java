/*
 * Holds an int bit mask and answers bit queries against it; every query method delegates to
 * containsFlags, so they all share one rule in which a zero mask passes everything.
 */
package com.module.common.business;

public class DeviceFlags {
    private int flags;

    public int getFlags() {
        return flags;
    }

    /**
     *
     * @param flags 标识
     * @return 包含这些flag才算通过
     */
    public boolean containsFlags(int flags) {

        // An unset mask grants every request; otherwise each requested bit must be present, e.g.
        // mask 5 passes 4 and 1 but fails 6 and 2.
        if (this.flags == 0) {
            return true;
        }
        if ((this.flags & flags) == flags) {
            return true;
        }
        return false;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /** The flags also carry the share permission bits. */
    public int getPermission() {
        return flags;
    }

    public boolean contains(int flag) {
        return containsFlags(flag);
    }

    public boolean hasAbility(int flag) {
        return containsFlags(flag);
    }

    public boolean hasChannel(int flag) {
        return containsFlags(flag);
    }

    public boolean hasPermission(int flag) {
        return containsFlags(flag);
    }

    public boolean isCached(int flag) {
        return containsFlags(flag);
    }

    public boolean isFeatureSupported(int flag) {
        return containsFlags(flag);
    }

    public boolean supports(int flag) {
        return containsFlags(flag);
    }
}
