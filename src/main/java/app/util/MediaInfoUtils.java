/*
 * Reads the width, height and duration of the first video track of a media file with
 * MediaExtractor, and releases the extractor on every path.
 */
package app.util;

import android.media.MediaExtractor;
import android.media.MediaFormat;

public class MediaInfoUtils {
    public static int[] getVideoSize(String videoPath) {
        // Stays {0, 0} if the file can't be opened or has no video track; exceptions are printed,
        // not thrown.
        int[] wh = new int[]{0, 0};
        MediaExtractor mediaExtractor = null;
        try {
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(videoPath);
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                MediaFormat format = mediaExtractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Only the first track with a video/ MIME type counts; audio tracks are skipped.
                if (mime.startsWith("video/")) {
                    wh[0] = format.getInteger(MediaFormat.KEY_WIDTH);
                    wh[1] = format.getInteger(MediaFormat.KEY_HEIGHT);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (mediaExtractor != null) {
                    mediaExtractor.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wh;
    }

    public static long getVideoDuration(String videoPath) {
        // Stays 0 on any failure or when there is no video track.
        long duration = 0;
        MediaExtractor mediaExtractor = null;
        try {
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(videoPath);
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                MediaFormat format = mediaExtractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    duration = format.getLong(MediaFormat.KEY_DURATION); // us
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (mediaExtractor != null) {
                    mediaExtractor.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // KEY_DURATION is in microseconds, so dividing by 1000 yields milliseconds: 12,500,000
        // becomes 12500.
        return duration / 1000;
    }
}
