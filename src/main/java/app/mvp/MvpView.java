package app.mvp;

/**
 * Base contract for every screen view, reached through BasePresenter.getView.
 */
public interface MvpView {
    void showLoading();
    void hideLoading();
    void showMessage(String message, boolean isError);
    void showStatus(int status, boolean visible, boolean animate);

    void showTitle(String title);

    void showProgress(int value);
}
