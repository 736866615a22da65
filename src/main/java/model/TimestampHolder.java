package model;

/**
 * The start time of the live view's running light timer, shared by the portrait and landscape
 * controls: 0 means no timer runs.
 */
public class TimestampHolder {

    private static final TimestampHolder INSTANCE = new TimestampHolder();

    private volatile long value;

    public static TimestampHolder getInstance() {
        return INSTANCE;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
