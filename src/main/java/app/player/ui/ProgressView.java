package app.player.ui;

import app.core.NightVisionModes;
import app.mvp.MvpView;

/**
 * View side of the progress and seek bar, bound to ProgressPresenter.
 */
public interface ProgressView extends MvpView {
    void setDuration(int duration);

    void setBuffering(boolean buffering);

    void hideSeekBar();

    void setSeekable(boolean seekbarSeekable);

    void showSeekBar();

    void setProgressListener(NightVisionModes.NightVisionMode currentPreset);

    void setSeekBarVisible(boolean visible);

    void showTime();

    void setTimeVisible(boolean visible);

    void setProgress(int position);

    void setMax(int duration);

    void resetProgress();

    void updateProgress();

    void setDragging(boolean fromUser);

    void setProgressFloat(int amount, float v);

    void setEnabled2(boolean enable);

    void showProgressBar();

    void hideProgressBar();

    void clearProgress();

    boolean isProgressAt(int value);

    void setSecondary(int progress);

    /**
     * Takes a boxed Boolean, so null is a possible argument and implementations must handle it.
     */
    void setLoading(Boolean loading);

    void showLoadingState();

    void hideLoadingState();

    void fadeProgress();

    /**
     * Also a boxed Boolean, so null can arrive here as well.
     */
    void setBufferingState(Boolean buffering);

    void setTimeDisplay(boolean showTime);
}
