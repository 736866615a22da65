/*
 * Callbacks for a multi-step operation: progress from 0 to 100, step changes, counted error
 * messages and the final outcome.
 */
package progress;

import androidx.annotation.IntRange;

public interface ProgressListener {
    /** 进度变化回调  */
    void progressValueChange(@IntRange(from = 0, to = 100) int value);

    /** 步骤变化回调 */
    void onStepChange(int stepIndex, String stepName);

    /** 实际接收到的错误消息 */
    void receivedErrMsg(int errCount, int msgId, String desc);

    /** 操作完成回调 */
    void onFinish(boolean success, Object result);
}
