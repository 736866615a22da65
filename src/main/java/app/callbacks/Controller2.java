package app.callbacks;

/**
 * hideLoadingDialog is paired with stop.
 */
public interface Controller2 {
    void hideLoadingDialog();

    void stop();
}
