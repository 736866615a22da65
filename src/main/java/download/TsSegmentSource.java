/*
 * Downloads an #EXTINF playlist segment by segment. This source fetches the first segment into its
 * own target, and each further segment is queued as an HttpSource that writes a fresh cache file
 * of its own. As HttpFileCache.process walks the chain through nextSource, each finished segment
 * is appended to the merged file and reported to the listener. onDone fires when the queue runs
 * dry.
 */
package download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.cache2.DataSource2;
import app.cache2.LocalCacheManager;
import app.cache2.ProgressListener;
import app.json.FileUtil;
import app.log.SdkLog;

import java.io.File;

public class TsSegmentSource extends TsSource {
    private ProgressListener segmentProgressListener;
    private HttpFileCache.HttpSource currentSegment;

    public TsSegmentSource(HttpFileCache httpFileCache, File file, @NonNull String playlist, int startIndex) {
        super(httpFileCache, file, playlist, startIndex);
        // The superclass already queued appending sources for the later URLs and summed the
        // durations once. Both are reset here so the segment sources replace them and the second
        // parse does not double totalDuration.
        this.pendingSources.clear();
        this.totalDuration = 0.0f;
        this.url = "";
        if (this.urls.size() > 0 && parseDurations(playlist)) {
            for (int index = 0; index < this.urls.size(); index++) {
                String segmentUrl = this.urls.get(index);
                if (TextUtils.isEmpty(this.url)) {
                    this.url = segmentUrl;
                    this.weight = this.durations.get(0).floatValue();
                } else {
                    File cacheFile = LocalCacheManager.getCacheFile("ts.downloading", 12, segmentUrl);
                    // writeFlag true makes each segment overwrite its cache file rather than
                    // append to it.
                    HttpFileCache.HttpSource httpSource = new HttpFileCache.HttpSource(httpFileCache, cacheFile, segmentUrl, this.durations.get(index).floatValue(), null, true);
                    httpSource.setProgressListener((progress, weight, bytesRead, length) -> onSegmentProgress(progress, weight, bytesRead, length));
                    addSource(httpSource);
                }
            }
        }
        SdkLog.debug("TSSourceV2", "m3u8:" + playlist);
        SdkLog.debug("TSSourceV2", "url size:" + this.urls.size() + " source size:" + this.pendingSources.size());
        this.currentSegment = this;
    }

    private void onSegmentProgress(float progress, float weight, long bytesRead, long length) {
        ProgressListener progressListener = this.segmentProgressListener;
        if (progressListener != null) {
            progressListener.onProgress(getTotalDuration(), weight, bytesRead, length);
        }
    }

    @Override
    public DataSource2 nextSource() {
        // currentSegment is typed HttpSource, so this check fails only when it is null.
        if ((this.currentSegment instanceof HttpFileCache.HttpSource)) {
            if (this.currentSegment == this) {
                // After the first segment, the .downloading target is copied to the same path
                // without that text, and the copy becomes the merged file that later segments are
                // appended to.
                String cacheFilePath = this.targetFile.getAbsolutePath().replace(".downloading", "");
                FileUtil.copyFile(this.targetFile.getAbsolutePath(), cacheFilePath, true);
                this.targetFile = new File(cacheFilePath);
            } else if (this.currentSegment.targetFile.exists() && this.currentSegment.targetFile.length() > 0) {
                FileUtil.appendFile(this.targetFile, this.currentSegment.targetFile);
            } else {
                SdkLog.debug("TSSourceV2", "file size: " + this.currentSegment.targetFile.length());
            }
        }
        if (this.listener != null) {
            this.listener.onNextSource(this.currentSegment);
        }
        if (pendingSources != null) {
            this.currentSegment = (HttpFileCache.HttpSource) this.pendingSources.poll();
        }
        if (this.currentSegment == null && this.listener != null) {
            this.listener.onDone();
        }
        return this.currentSegment;
    }

    @Override
    public void setProgressListener(ProgressListener progressListener) {
        // The head's own listener stays unset, so progress arrives only from the queued segments,
        // with the total duration as the first argument.
        this.segmentProgressListener = progressListener;
    }


    @Override
    public void onFail(int errorCode) {
        super.onFail(errorCode);
        listener.onFail(errorCode);
    }

    @Override
    public File open() {
        super.open();
        // A failed connect or cache open is reported as onFail(0). The listener must already be
        // set, since it is not null-checked here.
        if (this.inputStream == null) {
            this.listener.onFail(0);
        }
        return this.targetFile;
    }

}
