/*
 * Turns a playlist text into a chain of HTTP sources that download every listed segment into one
 * .downloading file. The constructor parses the segment URLs and #EXTINF durations, points this
 * source at the first URL, and queues one appending HttpSource per further URL. skipSeconds can
 * then cut leading segments and rebuild a shortened playlist. Progress weights come from the
 * segment durations.
 */
package download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.json.FileUtil;
import app.log.SdkLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TsSource extends HttpFileCache.HttpSource {
    private float firstDuration;
    private String playlistText;
    protected TsSourceListener listener;
    protected String remainingPlaylist;
    protected float totalDuration;
    protected List<Float> durations;
    protected List<String> urls;

    public interface TsSourceListener {

        void onDone();

        void onFail(int errorCode);

        void onNextSource(HttpFileCache.HttpSource httpSource);
    }


    private List parseUrls(String playlist) {
        Pattern pattern = Pattern.compile("[a-zA-z]+://[^\\s]*");
        boolean timed = false;
        for (String line : playlist.split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                timed = true;
                continue;
            }
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            Matcher matcher = pattern.matcher(line);
            if (timed && matcher.find()) {
                this.urls.add(matcher.group());
            }
            timed = false;
        }
        return this.urls;
    }

    public TsSource(HttpFileCache httpFileCache, File file, @NonNull String playlist, int startIndex) {
        // startIndex == 0 requests a fresh download: the plain target path is deleted, and data goes to its
        // .downloading companion.
        super(httpFileCache, file, "", 0.0f, null, startIndex == 0);
        this.totalDuration = 0.0f;
        this.firstDuration = 0.0f;
        this.urls = new ArrayList();
        if (startIndex == 0) {
            FileUtil.deleteFile(file.getAbsolutePath());
        }
        // With an empty playlist no URL is set and nothing is queued, so open makes no connection.
        if (TextUtils.isEmpty(playlist)) {
            return;
        }
        this.playlistText = playlist;
        parseUrls(playlist);
        SdkLog.debug("TSSource", "ts url list:" + this.urls.size());
        if (this.urls.size() > 0 && parseDurations(playlist)) {
            this.url = this.urls.get(0);
            // Every queued source shares this file with writeFlag false, so each one's open sets
            // resumeOffset to the file's current size and its segment is appended.
            this.targetFile = new File(this.targetFile.getAbsolutePath() + ".downloading");
            FileUtil.createFile(this.targetFile.getAbsolutePath());
            for (int index = 1; index < this.urls.size(); index++) {
                addSource(new HttpFileCache.HttpSource(httpFileCache, this.targetFile, this.urls.get(index), this.durations.get(index).floatValue(), null, false));
            }
        }
    }

    public float getFirstDuration() {
        return firstDuration;
    }

    public String getRemainingPlaylist() {
        return this.remainingPlaylist;
    }

    public float getTotalDuration() {
        return totalDuration;
    }

    /**
     * Replaces durations on each call, but it adds to totalDuration and keeps firstDuration once
     * set, so a second call doubles the total unless the total is reset first. Example:
     * #EXTINF:9.5, and #EXTINF:10, give durations [9.5, 10.0] and a total of 19.5.
     */
    public boolean parseDurations(String input) {
        boolean res;
        String duration = input;

        Matcher matcher = Pattern.compile("#EXTINF:([0-9]\\d*\\.[0-9]\\d*|[0-9]\\d*)").matcher(duration);

        durations = new ArrayList<>();
        while (matcher.find()) {
            try {
                float value = Float.parseFloat(matcher.group().replace("#EXTINF:", ""));
                if (firstDuration <= 0.0f) {
                    firstDuration = value;
                }
                durations.add(value);
                totalDuration += value;
            } catch (NumberFormatException e) {

            }
        }

        if (totalDuration > 0.0f && firstDuration > 0.0f) {
            res = true;
        } else {
            res = false;
        }

        return res;

    }

    /**
     * Drops the segments before the one containing the given second (or the one before it when
     * that segment is shorter than 10 seconds) and returns the offset into the first kept segment.
     */
    public int skipSeconds(int seconds) {
        float elapsed = 0.0f;
        boolean steppedBack = false;
        int index;
        // Finds the first segment whose end lies past the given second.
        for (index = 0; index < this.durations.size(); index++) {
            elapsed += this.durations.get(index);
            if (elapsed > seconds) {
                break;
            }
        }
        // A second beyond the whole playlist falls back to index 0, which keeps the full playlist.
        // Example: [10,10] with seconds=30 returns 30.
        if (index >= this.durations.size()) {
            index = 0;
        } else {
            // A segment shorter than 10 s steps back one. Example: durations [10,10,5,10] with
            // seconds=22 land on the 5 s segment, step back to index 1, and return 22-10=12.
            steppedBack = this.durations.get(index).floatValue() < 10.0f;
            if (steppedBack) {
                index--;
            }
        }
        // Index 0 or -1 keeps the full playlist. Example: [5,10] with seconds=2 stops at the 5 s
        // segment, steps back to -1 and returns 2.
        if (index <= 0) {
            this.remainingPlaylist = this.playlistText;
            return seconds;
        }
        // Example without a step back: [10,10,10] with seconds=25 keeps index 2 and returns 25-20=5.
        float elapsedBefore = elapsed - this.durations.get(index).floatValue();
        int offset = seconds - (int) (steppedBack ? elapsedBefore - this.durations.get(index + 1).floatValue() : elapsedBefore);
        // urls and durations become subList views of the previous lists.
        this.urls = this.urls.subList(index, this.urls.size());
        this.durations = this.durations.subList(index, this.durations.size());
        StringBuffer stringBuffer = new StringBuffer();
        for (int k = 0; k < this.urls.size(); k++) {
            // The rebuilt playlist holds only #EXTINF and URL lines, with durations printed as
            // Java floats such as 10.0.
            stringBuffer.append("#EXTINF:" + String.valueOf(this.durations.get(k)) + "\n");
            stringBuffer.append(this.urls.get(k) + "\n");
        }
        this.remainingPlaylist = stringBuffer.toString();
        return offset;
    }

    public void setListener(TsSourceListener tsSourceListener) {
        listener = tsSourceListener;
    }
}
