/*
 * Event tracker that hands each event to a DbRequestRunner running on its own thread. logEvent
 * submits with a null callback, and logEventWithCallback passes the caller's callback.
 */
package app.logging;

import android.content.Context;

import app.callback.DataCallback;
import app.callback.EventTracker;

import dbrequest.DbRequestRunner;

/**
 * <pre>
 * 描述 : 异步状态跟踪器，日志应在后台线程处理
 * </pre>
 */
public class AsyncLogger extends EventTracker {
    private DbRequestRunner worker;

    public AsyncLogger(Context ctx) {
        worker = new DbRequestRunner(ctx);
        // Each AsyncLogger instance starts one new thread for its runner.
        new Thread(worker).start();
    }

    @Override
    public void logEvent(String path, int event, Object... entities) {
        worker.submit(path, event, null, entities);
    }

    @Override
    public void logEventWithCallback(String path, int event, DataCallback callback, Object... entities) {
        worker.submit(path, event, callback, entities);
    }
}
