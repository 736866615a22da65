/*
 * Adds seeking over recorded items to the live player by committing playback properties in a
 * single property update. Start times are shifted by a time-zone offset read from ITimezonePipe at
 * construction, or by one derived from a GMT string passed in.
 */
package com.ralrevio.sdk.core.player;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.base.pipe.DMPPipeManager;
import com.ralrevio.sdk.base.pipe.ITimezonePipe;

import java.util.TimeZone;

import camera.CameraGroupBase;

import record.RecordItem;

public abstract class AbsPlaybackPlayer extends AbsJAPlayer {
    protected int mTimeZoneOffset;

    public AbsPlaybackPlayer(@NonNull CameraGroupBase device) {
        super(device);
        ITimezonePipe pipe = DMPPipeManager.get(ITimezonePipe.class);
        mTimeZoneOffset = pipe.getOffset(device);
    }

    /**
     * All five properties go out in one commit. The channel's privacy mode is then cleared.
     */
    private void doSeekTo(RecordItem recordItem, int channel, int start, int recType) {
        getProperty().put("PROP_PLAYBACK_LOCAL_TIME", recordItem)
                .put("PROP_PLAYBACK_TIME", start)
                .put("PROP_PLAYBACK_STATE", Boolean.TRUE)
                .put("PROP_CHANNEL", channel)
                .put("PROP_PLAYBACK_REC_TYPE", recType)
                .commit();

        mPrivacyModes.put(channel, false);
    }

    public boolean isPlayingEvent() {
        // Assumes PROP_PLAYBACK_STATE holds a Boolean; the cast unboxes it.
        return (Boolean) getProperty().getProperty("PROP_PLAYBACK_STATE");
    }

    public void seekTo(RecordItem recordItem, int channel) {
        // Seeks to the item's start plus the offset, with Integer.MAX_VALUE as the record type.
        doSeekTo(recordItem, channel, recordItem.getStartTime() + mTimeZoneOffset, Integer.MAX_VALUE);
    }

    public void stopPlayingEvent() {
        getProperty().put("PROP_PLAYBACK_STATE", Boolean.FALSE).commit();
    }

    public void seekTo(RecordItem recordItem, int channel, int start) {
        doSeekTo(recordItem, channel, start + mTimeZoneOffset, Integer.MAX_VALUE);
    }

    public void seekTo(RecordItem recordItem, int channel, int start, int recType) {
        doSeekTo(recordItem, channel, start + mTimeZoneOffset, recType);
    }

    public void seekTo(RecordItem recordItem, int channel, int start, String timezone) {
        // The string is appended to "GMT". For example, "+08:00" gives a raw offset of 28800000
        // ms, and 28800 s is added to start. An ID TimeZone cannot parse yields GMT, which adds 0.
        doSeekTo(recordItem, channel, start + TimeZone.getTimeZone("GMT" + timezone).getRawOffset() / 1000, Integer.MAX_VALUE);
    }
}
