package com.module.common.log;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's log files behind JaLog: the common log and the P2P/device log, kept in the files
 * folder under logs/.
 */
public class LogManager {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "log-writer");
        thread.setDaemon(true);
        return thread;
    });
    private static LogWriter commonLogger;
    private static LogWriter p2pLogger;

    public static synchronized void init(Context context) {
        File dir = new File(context.getFilesDir(), "logs");
        dir.mkdirs();
        commonLogger = new LogWriter(new File(dir, "common.log"), executor);
        p2pLogger = new LogWriter(new File(dir, "p2p.log"), executor);
    }

    public static LogWriter getCommonLogger() {
        return commonLogger;
    }

    public static LogWriter getP2pLogger() {
        return p2pLogger;
    }
}
