/*
 * Four cache states, each carrying an int code from 0 to 3 in declaration order, which getState
 * returns.
 */
package com.ralrevio.sdk.calrerio.internal.db;

public enum CloudVideoCacheState {
    INAVALID(0),
    AVAILABLE(1),
    DONE(2),
    PRELOAD(3)
    ;


    private int state;
    CloudVideoCacheState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
