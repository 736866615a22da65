package app.callbacks;

/**
 * hideLoadingDialog is paired with showLoadingDialog.
 */
public interface Controller2 {
    void hideLoadingDialog();

    void showLoadingDialog();
}
