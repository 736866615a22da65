/*
 * Copies a data source into the file that the source opens, one 2048-byte chunk at a time, and
 * reports the outcome as a status code. Subclasses set resumeOffset, which decides between
 * appending and overwriting. cancel() sets a flag that the copy loop checks after each chunk.
 */
package download;

import app.cache2.DataSource2;
import app.cache2.SourceProcessor;
import app.log.SdkLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileCache implements SourceProcessor<byte[], Integer> {

    /**
     * Volatile because cancel() may run on a different thread from the copy loop. Nothing here
     * clears it, so once an instance is cancelled, every later copy stops at its first chunk.
     */
    private volatile boolean cancelled;
    protected int resumeOffset = 0;

    @Override
    public int process(DataSource2 source) {
        return writeToFile(source, false);
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Copies the source into its file. Returns the cancel status (0 or -2) when the written length
     * matches the source length, -3 when it differs and -1 on errors or when nothing was written.
     */
    public int writeToFile(DataSource2 source, boolean restart) {
        if (source == null) {
            return -1;
        }
        // open() runs before the append decision because a source may set resumeOffset while it
        // opens.
        File file = source.open();
        if (file == null) {
            return -1;
        }
        byte[] buffer = new byte[2048];
        int result = -1;
        int status = 0;
        OutputStream fileOutputStream = null;
        try {
            boolean append = true;
            if (restart || resumeOffset <= 0) {
                append = false;
            }
            fileOutputStream = new FileOutputStream(file, append);
            int length = 0;
            while (true) {
                int count = (Integer) source.convert(buffer);
                if (count == -1) {
                    break;
                }
                // The check comes after the read, so the chunk just read is not written.
                if (cancelled) {
                    SdkLog.debug("FileCache", "cancel cache");
                    status = -2;
                    break;
                }
                length += count;
                fileOutputStream.write(buffer, 0, count);
            }
            // Example: a source length of 4096 with 4096 bytes written returns the cancel status,
            // which is 0 when not cancelled.
            if (length != 0) {
                if (source.length() != length) {
                    SdkLog.error("FileCache", "download error ! source.length() = " + source.length() + ", wirte length = " + length);
                    result = -3;
                } else {
                    result = status;
                }
            }
        } catch (Exception e) {
            result = -1;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ex2) {
                    // ignored
                }
            }
            source.close();
        }
        return result;
    }
}
