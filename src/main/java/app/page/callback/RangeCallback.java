package app.page.callback;

/**
 * Notified with the new split style and the selected position whenever the split mode changes.
 */
public interface RangeCallback {
    void onSplitModeChanged(int style, int selectedPosition);
}
