/*
 * Fires a one-shot timeout callback after a delay in milliseconds on a background executor, and
 * records in timedOut that it fired. cancel() shuts the executor down, dropping any pending
 * timeout, and the next schedule() builds a fresh executor.
 */
package app.devicesetup2;

import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

//这里就是超时统计的
public class TimeoutTimer {


    public interface TimeoutListener {
        void timeout();
    }

    /**
     * Created lazily by schedule() and set to null by cancel().
     */
    private ScheduledExecutorService executor;
    private Runnable timeoutTask;
    /**
     * Stays 0 after the no-argument constructor, in which case schedule() fires the listener at
     * once.
     */
    private int timeoutMillis ;

    public TimeoutTimer(){

    }

    public TimeoutTimer(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * 表明是否已经超时，外部直接调用此属性，但是不能手动修改
     */
    public volatile boolean timedOut = false;

    /**
     * 取消超时计时器
     */
    public void cancel() {
        if (executor != null) {
            // shutdownNow drops queued timeouts and interrupts one that is running.
            executor.shutdownNow();
            executor = null;
        }
    }

    public void schedule(TimeoutListener listener) {
        // Cleared on every schedule, so the flag describes only the latest timing.
        timedOut = false;
        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(5);
        }
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                //指定链接超时
                if (listener != null) {
                    listener.timeout();
                }
                // Set after the listener returns, so code inside timeout() still sees false.
                timedOut = true;
            }
        };
        // Calling schedule again without cancel() leaves the earlier task queued, so both timeouts
        // fire.
        executor.schedule(timeoutTask, timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * 开始计时
     *
     * @param listener      超时回调
     * @param timeoutMillis 超时时间, 毫秒
     */
    public void scheduleWithTimeout(TimeoutListener listener, int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        schedule(listener);
    }

}
