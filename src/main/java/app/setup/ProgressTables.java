/*
 * Maps a setup flow and a zero-based step index to either the task type run at that step or its
 * completion percentage. Each table row is {taskType, percent}. SetupSessionFactory reads column 0
 * to decide which task to build and column 1 to report progress. Any index outside a table yields
 * -1.
 */
package app.setup;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.setup.internal.task.DeviceSetupType;

/**
 * 依据当前所执行的task type和阶段返回相应的progress
 */
public final class ProgressTables {
    //二维码配网各阶段的task类型与进度
    private static final int[][] qrProgressTable = {{1, 50}, {2, 80}, {3, 100}};

    /**
     * Identical to the QR table; in the factory the visitor flow differs only in the task created
     * for the last type, not in its steps.
     */
    private static final int[][] visitorQrProgressTable = {{1, 50}, {2, 80}, {3, 100}};

    /**ble配网流程，提供每一阶段的进度 */
    private static final int[][] bleProgressTable = {{1, 50}, {2, 80}, {3, 100}};

    private static final int[][] visitorBleProgressTable = {{1, 50}, {2, 80}, {3, 100}};

    /**AP配网流程，提供每一阶段的进度 */
    private static final int[][] apProgressTable = {{1, 10}, {2, 20}, {3, 30}, {4, 40}, {5, 55}, {6, 65}, {7, 80}, {8, 100}};

    private static final int[][] visitorApProgressTable = {{1, 10}, {2, 20}, {3, 30}, {4, 40}, {5, 55}, {6, 65}, {7, 80}, {8, 100}};

    /**
     * Four steps ending at type 4, which the factory maps to caching a temporary IP device.
     */
    private static final int[][] localApProgressTable = {{1, 10}, {2, 30}, {3, 50}, {4, 100}};

    /**
     * 根据当前处理task type以及阶段，返回相应进度
     * @param setupType 配网类型
     * @param session 阶段序号
     * @param progressType 0取task类型，1取进度
     * @return 查不到时为-1
     */
    public static int lookupProgress(@NonNull DeviceSetupType setupType, int session, int progressType){
        // Stays -1 for an unknown flow, a step past the last row, or a column other than 0 or 1.
        int progress = -1;
        try {
            switch (setupType) {
                case DMP_QR:
                    // Example: DMP_QR with session 1 and progressType 1 picks row {2, 80} and
                    // returns 80; session 3 fails the length check and leaves -1.
                    if (qrProgressTable.length > session && qrProgressTable[session].length > progressType)
                        progress = qrProgressTable[session][progressType];
                    break;

                case DMP_VISITOR_QR:
                    if (visitorQrProgressTable.length > session && visitorQrProgressTable[session].length > progressType)
                        progress = visitorQrProgressTable[session][progressType];
                    break;

                case DMP_BLE:
                    if (bleProgressTable.length > session && bleProgressTable[session].length > progressType)
                        progress = bleProgressTable[session][progressType];
                    break;

                case DMP_VISITOR_BLE:
                    if (visitorBleProgressTable.length > session && visitorBleProgressTable[session].length > progressType)
                        progress = visitorBleProgressTable[session][progressType];
                    break;

                case DMP_AP:
                    if (apProgressTable.length > session && apProgressTable[session].length > progressType)
                        progress = apProgressTable[session][progressType];
                    break;

                case DMP_VISITOR_AP:
                    if (visitorApProgressTable.length > session && visitorApProgressTable[session].length > progressType)
                        progress = visitorApProgressTable[session][progressType];
                    break;

                case  DMP_LOCAL_AP:
                    if(localApProgressTable.length > session && localApProgressTable[session].length>progressType)
                        progress = localApProgressTable[session][progressType];
                    break;

                default:
                    break;
            }
        }catch (IndexOutOfBoundsException e){
            // A negative session or progressType passes the length checks but throws on indexing,
            // so those inputs also return -1.
            e.printStackTrace();
        }
        return progress;
    }
}
