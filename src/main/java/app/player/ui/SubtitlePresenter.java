package app.player.ui;

import com.module.common.business.DeviceWrapper;

import app.preview.PlaybackPlayer;

/**
 * PlaybackPlayer typed on SubtitleListener, covering subtitle loading, selection and visibility.
 */
public interface SubtitlePresenter extends PlaybackPlayer<SubtitleListener> {
    void loadSubtitle();

    /**
     * Takes three int arrays alongside each other.
     */
    void updateSubtitleTracks(int[] ids, int[] indices, int[] subtitleTracks);

    void releaseSubtitle();

    void selectSubtitle(int activeSubtitleIndex);

    boolean hasSubtitle();

    void clearSubtitle();

    void resumeSubtitle();

    void resetSubtitle();

    void hideSubtitle();

    void hideSubtitlePanel();

    void refreshSubtitle();

    boolean isSubtitleOn();

    boolean isSubtitleAt(int track);

    int getSubtitleCount();

    void setSubtitleOn(boolean trackCount);

    void call();

    DeviceWrapper getSubtitleDevice();

    String getSubtitleName();

    void onProgressChanged(int orientation);
}
