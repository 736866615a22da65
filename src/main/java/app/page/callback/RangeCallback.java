package app.page.callback;

/**
 * Notified with the new start and end indexes whenever a range changes.
 */
public interface RangeCallback {
    void onRangeChanged(int startIndex, int endIndex);
}
