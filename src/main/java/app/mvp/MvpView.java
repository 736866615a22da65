/*
 * Feedback that every MVP view gives: loading state, plus messages passed either as text or as int
 * ids.
 */
package app.mvp;

public interface MvpView {
    void showLoading();
    void hideLoading();
    void showMessage(String message, boolean isLong);
    void showMessage(int msgId, boolean isLong, boolean isError);

    void showShortMessage(String message);

    void showShortMessage(int msgId);
}
