/*
 * Formats and appends log lines for one file. Each level method funnels into write, which takes
 * the time on the caller's thread and queues formatting and the file append on the shared
 * executor. With LogManager's single-thread executor, lines for all files are written one at a
 * time in queue order.
 */
package com.module.common.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * Appends timestamped lines to one log file, on the writer thread LogManager shares between its
 * files, so callers never wait for the disk.
 */
public class LogWriter {

    private final File file;
    private final ExecutorService executor;
    /**
     * SimpleDateFormat is not thread-safe, so write synchronizes on it while formatting.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    LogWriter(File file, ExecutorService executor) {
        this.file = file;
        this.executor = executor;
    }

    public File getFile() {
        return file;
    }

    public void debug(String tag, String msg) {
        write("D", tag, msg, null);
    }

    public void info(String tag, String msg) {
        write("I", tag, msg, null);
    }

    public void warn(String tag, String msg) {
        write("W", tag, msg, null);
    }

    public void error(String tag, String msg) {
        write("E", tag, msg, null);
    }

    public void errorWithThrowable(String tag, String msg, Throwable error) {
        write("E", tag, msg, error);
    }

    public void warnWithThrowable(String tag, String msg, Throwable error) {
        write("W", tag, msg, error);
    }

    private void write(String level, String tag, String msg, Throwable error) {
        // Taken before queuing, so the stamp shows when the call was made, not when the writer
        // thread reached it.
        final long time = System.currentTimeMillis();
        executor.execute(() -> {
            StringBuilder line = new StringBuilder();
            synchronized (format) {
                line.append(format.format(new Date(time)));
            }
            line.append(' ').append(level).append('/').append(tag).append(": ").append(msg).append('\n');
            if (error != null) {
                StringWriter trace = new StringWriter();
                // The stack trace follows the message line, in the form printStackTrace writes it.
                error.printStackTrace(new PrintWriter(trace));
                line.append(trace);
            }
            // Opened in append mode and closed again for each line, so no file handle stays open
            // between writes; a failed write loses only that line.
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(line.toString());
            } catch (IOException ignored) {
                // Logging must never break the caller.
            }
        });
    }
}
