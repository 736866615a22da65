/*
 * Downloads one or more HTTP resources, or locally cached copies of them, into files through
 * FileCache's copy loop. The first HttpSource passed to process becomes the head. After each
 * successful copy the loop asks the head's nextSource for the next queued source, and it stops at
 * null or at the first nonzero result. Each HttpSource connects or opens its cache file in open,
 * streams bytes in convert and reports progress. It also tells the shared owner where to resume,
 * so sources chained behind one head can append into one target or write their own files.
 */
package download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.cache2.DataSource2;
import app.cache2.ProgressListener;
import app.json.FileUtil;
import app.log.SdkLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class HttpFileCache extends FileCache {
    /**
     * Set only on the first process call here, so later calls still take their follow-up sources
     * from that first head.
     */
    protected HttpSource source;

    @Override
    public int process(DataSource2 dataSource2) {
        int result = 0;
        // Any other source type is not copied, and the method returns 0.
        if (dataSource2 instanceof HttpSource) {
            HttpSource dataSource = (HttpSource) dataSource2;
            if (source == null) {
                source = dataSource;
            }
            while (dataSource != null) {
                result = super.process(dataSource);
                // A length mismatch (-3) gets one more full copy with restart set, which
                // overwrites the file instead of appending to it.
                if (result == -3) {
                    result = super.writeToFile(dataSource, true);
                    SdkLog.debug("HttpFileCache", "put: retry result = " + result);
                }
                if (result != 0) {
                    SdkLog.debug("HttpFileCache", "download fail");
                    return result;
                }
                dataSource = (HttpSource) this.source.nextSource();
            }
        }
        return result;
    }

    public static class HttpSource extends ByteDataSource {
        protected File cacheFile;
        protected InputStream inputStream;
        protected File targetFile;
        protected String url;
        /**
         * Passed to the progress listener with every chunk; TsSource stores a segment's duration
         * here.
         */
        protected float weight;
        /**
         * Filled in open, either from the Content-Length header or from the cache file's size.
         * HttpURLConnection gives -1 when the header is absent. writeToFile compares this value
         * with the bytes written.
         */
        protected long contentLength = 0;
        private long bytesRead = 0L;
        private ProgressListener progressListener;
        private HttpFileCache owner;
        private Object lock;
        /**
         * Starts as this source and then holds whatever nextSource last polled from the queue,
         * which is null once the queue is empty.
         */
        private DataSource2 currentSource;
        protected Queue<DataSource2> pendingSources;
        private Map<String, String> headers;
        private boolean writeFlag;


        /**
         * With writeFlag set, createFile is always called and open writes the target from its
         * start; otherwise createFile is called only when the file is missing, and open appends to
         * what the target already holds.
         */
        public HttpSource(HttpFileCache httpFileCache, File file, @NonNull String url, float weight, Map<String, String> headers, boolean writeFlag) {
            if (writeFlag) {
                FileUtil.createFile(file.getAbsolutePath());
            } else if (!file.exists()) {
                FileUtil.createFile(file.getAbsolutePath());
            }
            this.targetFile = file;
            this.url = url;
            this.weight = weight;
            this.owner = httpFileCache;
            this.headers = headers;
            this.writeFlag = writeFlag;
            this.lock = new Object();
            this.currentSource = this;
            this.pendingSources = new ConcurrentLinkedQueue<>();
        }

        public void addSource(DataSource2 dataSource2) {
            if (pendingSources == null) {
                this.pendingSources = new ConcurrentLinkedQueue<>();
            }
            pendingSources.offer(dataSource2);
        }

        public float getWeight() {
            return weight;
        }

        @Override
        public void cancel() {
            // Cancelling the owner makes its copy loop stop after the current chunk. The current
            // source is skipped when it is this one, since calling its cancel would re-enter this
            // method.
            owner.cancel();
            DataSource2 dataSource2 = currentSource;
            if (dataSource2 != null && dataSource2 != this) {
                dataSource2.cancel();
                this.currentSource = null;
            }
            Collection collection = this.pendingSources;
            if (collection != null && collection.size() > 0) {
                for (DataSource2 dataSource2Peek : pendingSources) {
                    if (dataSource2Peek != null) {
                        dataSource2Peek.cancel();
                    }
                }
                pendingSources.clear();
            }
        }

        @Override
        public void close() {
            // inputStream is cleared only after a successful close, and clearing it is what lets a
            // later open connect again.
            synchronized (this.lock) {
                InputStream inputStream = this.inputStream;
                if (inputStream != null) {
                    try {
                        inputStream.close();
                        this.inputStream = null;
                    } catch (IOException iOException) {
                        iOException.printStackTrace();
                    }
                }
            }
        }

        public String getUrl() {
            return url;
        }

        public DataSource2 nextSource() {
            Queue queue = pendingSources;
            if (queue != null) {
                this.currentSource = (DataSource2) queue.poll();
            }
            // Returns null when the queue is exhausted, which ends the loop in
            // HttpFileCache.process.
            return pendingSources == null ? null : this.currentSource;
        }

        @Override
        public void onDone() {

        }

        @Override
        public void onFail(int errorCode) {

        }

        @Override
        public Integer convert(byte[] data) {
            try {
                InputStream inputStream = this.inputStream;
                // A null stream means open neither connected nor opened the cache file, so the
                // copy loop ends with nothing written.
                if (inputStream == null) {
                    return -1;
                }
                int iRead = inputStream.read(data);
                if (iRead <= 0) {
                    return iRead;
                }
                this.bytesRead += iRead;

                // bytesRead accumulates across every convert call of this source, and the first
                // argument passed here is always 0.
                if (progressListener != null) {
                    progressListener.onProgress(0.0f, getWeight(), this.bytesRead, length());
                }
                return iRead;
            } catch (IOException iOException) {
                iOException.printStackTrace();
                return -1;
            }
        }

        public void setCacheFile(File file) {
            this.cacheFile = file;
        }

        public void setProgressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
        }

        @Override
        public long length() {
            return contentLength;
        }

        @Override
        public File open() {
            // Without writeFlag it is taken from the target file's current size, so a non-empty
            // target makes the owner append. No range is requested, so with writeFlag the old
            // content is overwritten rather than followed by the full body.
            owner.resumeOffset = writeFlag ? 0 : (int) targetFile.length();
            // A cache file, when set, takes priority: bytes are read from it instead of the
            // network, and its size becomes the expected length.
            File file = cacheFile;
            if (file != null) {
                try {
                    this.inputStream = new FileInputStream(file);
                    this.contentLength = (int) cacheFile.length();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // Connects only when no stream is held yet, so calling open again while a stream
                // is still open does not start a second connection.
                if (inputStream == null && !TextUtils.isEmpty(url)) {
                    SdkLog.debug("HttpFileSource", "url:" + url + " file:" + targetFile.getAbsolutePath());
                    try {
                        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                        httpURLConnection.setConnectTimeout(30000);
                        httpURLConnection.setRequestMethod("GET");
                        if (headers != null) {
                            for (Map.Entry<String, String> entry : headers.entrySet()) {
                                httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
                            }
                        }
                        // Only status 200 is accepted. Any other status closes the error stream
                        // and disconnects, which leaves inputStream null, so convert returns -1
                        // and the copy reports -1.
                        if (httpURLConnection.getResponseCode() == 200) {
                            this.inputStream = httpURLConnection.getInputStream();
                            this.contentLength = httpURLConnection.getContentLength();
                        } else {
                            InputStream errorStream = httpURLConnection.getErrorStream();
                            if (errorStream != null) {
                                errorStream.close();
                            }
                            httpURLConnection.disconnect();
                        }
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }

                }
            }
            // The target is returned even when nothing could be opened, so the caller still
            // proceeds and its copy finds an empty source.
            return targetFile;
        }
    }

}
