package app.mvp;

/**
 * Base contract for every screen view, reached through BasePresenter.getView.
 */
public interface MvpView {
    void showLoading();
    void hideLoading();
    void showMessage(String message, boolean isError);
    void showState(int msgId, boolean isLong, boolean isError);

    void showTitle(String title);

    void showProgress(int value);
}
