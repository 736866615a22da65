package app.player.ui;

import app.mvp.MvpView;

/**
 * View side of the event playback screens, bound to AudioPresenter.
 */
public interface AudioView extends MvpView {
    void notifyChannelSwitched();

    void setRecordType(int recordType, int channel);

    void setControlsLocked(boolean locked);
}
