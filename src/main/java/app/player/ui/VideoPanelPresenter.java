/*
 * Presenter contract for a recorded-video panel on top of PlaybackPlayer, typed on
 * VideoPanelListener. It loads record schedules, day records and playlists, starts from a set
 * time, seeks and stops. It also answers playback state queries such as isPlaying, isBuffering and
 * canSeek.
 */
package app.player.ui;

import java.util.List;

import app.preview.PlaybackPlayer;
import record.RecordItem;

public interface VideoPanelPresenter extends PlaybackPlayer<VideoPanelListener> {
    void onResume();

    void setStartTime(long location);

    /**
     * Loads the records of the day holding the given time (ms) for the time bar.
     */
    void loadDayRecords(long day);

    void loadRecordSchedule();

    void setEventSoundPref(boolean value);

    void stopPlayback();

    /**
     * Unlike the void loaders, this one returns its list of records directly.
     */
    List<RecordItem> loadPlaylist(String... mediaSources);

    void onPause();

    void applyMode(boolean manual, int mode);

    void onReset();

    void setRange(boolean isRangeSet, long range);

    int getRecordTypeAt(int time);

    void setRecordType(int recordType);

    boolean isTrackEnabled(int index);

    boolean isLocked(int mode);

    boolean getEventSoundPref();

    boolean stopPlayer();

    boolean canApply(int mode, boolean isManual);

    boolean isPlaying();

    boolean isBuffering();

    boolean hasTrack(int index);

    boolean canSeek(long currentPosition);

    void seekTo(long timeMillis);

    void refresh();

    void setOrientation(int orientation);
}
