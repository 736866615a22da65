package app.page.callback;

/**
 * Callbacks a page host receives for range, selection, removal, readiness and paging.
 */
public interface PageController {
    void onRangeChanged(int startIndex, int endIndex);
    void onItemSelected(int index);
    void onItemRemoved(int index);
    boolean isItemReady(int index);
    void setPage(int page);
}
