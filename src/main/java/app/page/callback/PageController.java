package app.page.callback;

/**
 * Callbacks a page host receives for split mode, showing and hiding an item, its visibility and paging.
 */
public interface PageController {
    void onSplitModeChanged(int style, int selectedPosition);
    void showItem(int index);
    void hideItem(int index);
    boolean isItemVisible(int index);
    void setPage(int page);
}
