package app.player.ui;

import android.view.View;

import base.ViewProvider;

/**
 * Extends ViewProvider, not MvpView. ViewProvider must still reach MvpView, because
 * ControlPresenter's MvpPresenter bound requires it.
 */
public interface ControlView extends ViewProvider {

    /**
     * The default does nothing, so only views that support locking need to override it.
     */
    default void setControlsLocked(boolean locked) {}

    void setControlSize(int initState, int number);

    void resetControls();

    void toggleControls();

    void setControlLevel(int seekIndex);

    void showControls();

    boolean isControlShown();

    void hideControls();

    int getControlState();

    boolean setControlPair(boolean manual, boolean canControl);

    void setControlIndex(int autoType);

    void setControlTitle(String title);

    void attachControlView(View view);

    int getControlIndex();

    void setControlEnabled(boolean enabled);

    void setControlAlpha(int alpha);

    /**
     * Separate overload, also a no-op by default, and not routed to the one-argument form.
     */
    default void setControlsLocked(boolean lock, boolean show) {}

    void setControlTimeout(int initState);

    void setControlHover(boolean isPlaying);

    void restoreControls();

    void onControlsReady();

    void setControlMode(int manual);

    void setControlPinned(boolean pinnedControls);

    void setControlDim(boolean isDimmed);

    void fadeControls();

    void setControlLabel(String label);

    void setControlFocus(boolean b);

    void setControlProgress(int seekHandleNumber);

    /**
     * Boxed Boolean, so null can be passed.
     */
    void setControlFlag(Boolean enabled);

    /**
     * Boxed Boolean, so null can be passed.
     */
    void setControlActive(Boolean enabled);

    void setControlAlphaValue(int alpha);
}
