/*
 * Runs database requests on one worker thread. submit builds a DbRequest and appends it to a
 * shared queue. run, executed on a thread the caller supplies, takes requests in FIFO order and
 * hands each to the listener registered under its tag. The queue object is also the lock and
 * wait/notify monitor, so every access to it happens inside synchronized(queue). Listeners should
 * be registered before matching requests are dispatched.
 */
package dbrequest;

import android.content.Context;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import app.callback.DataCallback;
import log.Logger;

public class DbRequestRunner implements Runnable {

    // 待处理的请求队列
    private final RequestQueue queue;

    private Context context;

    /**
     * 请求队列
     */
    private static class RequestQueue {
        Queue<DbRequest> items = new ArrayDeque<>();

        // 添加元素到队尾
        public void enqueue(DbRequest item) {
            items.add(item);
        }

        // 清空队列
        public void clearItems() {
            items.clear();
        }

        // 检查队列是否为空
        public boolean hasNoItems() {
            return items.isEmpty();
        }

        // 从队列头部移除元素
        public DbRequest takeNext() {
            return items.poll();
        }
    }

    /**
     * Static, so one registration serves every DbRequestRunner instance; registering the same tag
     * again replaces the earlier listener.
     */
    private static Map<String, DbListener> runners = new HashMap<>();

    // 构造函数
    public DbRequestRunner(Context context) {
        this.context = context;

        queue = new RequestQueue();
    }

    /**
     * 分发请求进行处理
     */
    private <T extends BaseInfo> void dispatch(DbRequest request) {
        String tag = request.getTag();
        if (DMPOpenApiSDK.getInstance().getEnvImpl().getLogEnabled()) {
            Logger.debug("DBRequestRunner", "doRequest: tag = " + tag);
        }
        if (null != runners.get(tag)) {
            runners.get(tag).onRequest(request);
        }
        else {
            // With no listener for the tag, the callback gets error code -1 with null data and a
            // null error.
            request.notifyResult(-1, null, null);
        }

    }

    public static void register(String tag, DbListener listener) {
        runners.put(tag, listener);
    }

    /**
     * 提交新的请求
     */
    public <T extends BaseInfo> void submit(String tag, int type, DataCallback callback, Object... args) {
        Logger.debug("DBRequestRunner", "request: tag = " + tag);

        DbRequest request = new DbRequest(tag, type);
        request.setCallback(callback);
        request.args = args;
        // 互斥访问
        synchronized (queue) {
            // notifyAll must be called while holding the queue lock, and calling it after the add
            // ensures the woken worker finds the new item.
            queue.enqueue(request);

            // 通知任务线程元素已经添加到队列中,唤醒等待
            queue.notifyAll();
        }
    }

    @Override
    public void run() {
        DbRequest request;

        // 循环从队列中获取请求数据进行处理
        do {
            synchronized (queue) {
                // 队列为空则进入等待状态
                if (queue.hasNoItems()) {
                    try {
                        Logger.debug("DBRequestRunner", "run: wait");
                        // wait releases the lock until submit notifies; continue then re-checks
                        // for emptiness, which also covers spurious wakeups.
                        queue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Interruption is the only way out of the loop; requests still queued are
                        // then discarded below.
                        break;
                    }
                    continue;
                }

                request = queue.takeNext();
            }

            if (null == request) {
                continue;
            }

            // Dispatch runs outside the lock so submit can keep enqueuing while a listener works;
            // exceptions are logged so one failing request does not stop the worker.
            try {
                dispatch(request);
            } catch (Exception e) {
                Logger.debug("DBRequestRunner", "run: e = " + e);
            }

        } while (true);

        synchronized (queue) {
            queue.clearItems();
        }
    }
}
