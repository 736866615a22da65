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
    private ProgressListener progressListener2;
    private HttpFileCache.HttpSource currentSegment;

    public TsSegmentSource(HttpFileCache httpFileCache, File file, @NonNull String str, int i) {
        super(httpFileCache, file, str, i);
        // Drops the sources queued by TsSource and resets the total so that parsing again does not
        // double it.
        this.pendingSources.clear();
        this.totalDuration = 0.0f;
        this.url = "";
        if (this.urls.size() > 0 && parseDurations(str)) {
            for (int i2 = 0; i2 < this.urls.size(); i2++) {
                String str2 = this.urls.get(i2);
                // The first URL is downloaded by this source itself, weighted by the first
                // duration.
                if (TextUtils.isEmpty(this.url)) {
                    this.url = str2;
                    this.weight = this.durations.get(0).floatValue();
                } else {
                    // Every other segment downloads into its own cache file and is appended to the
                    // target in nextSource.
                    File cacheFile = LocalCacheManager.getCacheFile("ts.downloading", 12, str2);
                    HttpFileCache.HttpSource httpSource = new HttpFileCache.HttpSource(httpFileCache, cacheFile, str2, this.durations.get(i2).floatValue(), null, true);
                    httpSource.setProgressListener((f, f2, j, j2) -> onSegmentProgress(f, f2, j, j2));
                    addSource(httpSource);
                }
            }
        }
        SdkLog.debug("TSSourceV2", "m3u8:" + str);
        SdkLog.debug("TSSourceV2", "url size:" + this.urls.size() + " source size:" + this.pendingSources.size());
        this.currentSegment = this;
    }

    private void onSegmentProgress(float f, float f2, long j, long j2) {
        ProgressListener progressListener = this.progressListener2;
        if (progressListener != null) {
            // The first argument is the total playlist duration, and the second is the segment's
            // weight.
            progressListener.onProgress(getTotalDuration(), f2, j, j2);
        }
    }

    @Override
    public DataSource2 nextSource() {
        if ((this.currentSegment instanceof HttpFileCache.HttpSource)) {
            // After this source's own segment, the .downloading file is copied to the path with
            // every ".downloading" removed, and that copy becomes the target for appends.
            if (this.currentSegment == this) {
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
            // The listener hears about the finished segment before the next one is polled.
            this.listener.onNextSource(this.currentSegment);
        }
        if (pendingSources != null) {
            this.currentSegment = (HttpFileCache.HttpSource) this.pendingSources.poll();
        }
        // A null segment means the queue is exhausted; returning it ends the owner's loop.
        if (this.currentSegment == null && this.listener != null) {
            this.listener.onDone();
        }
        return this.currentSegment;
    }

    @Override
    public void setProgressListener(ProgressListener progressListener) {
        // Kept apart from the parent's listener, so only queued segments report progress.
        this.progressListener2 = progressListener;
    }


    @Override
    public void onFail(int errorCode) {
        super.onFail(errorCode);
        // The listener must be set before onFail or open is called.
        listener.onFail(errorCode);
    }

    @Override
    public File open() {
        super.open();
        if (this.inputStream == null) {
            // A null stream after open is reported as onFail(0).
            this.listener.onFail(0);
        }
        return this.targetFile;
    }

}
