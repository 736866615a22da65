/*
 * Builds and caches the task for each step of a device setup flow. resolveSession turns a
 * zero-based step index into a task type through ProgressTables column 0. It reuses a task already
 * in the tasks list or one that findTask returns, and otherwise calls createSession, which
 * dispatches on setupType to a per-flow switch and wires the shared callback into the new task.
 * getProgress reports the percentage for the current stage from column 1. The per-flow methods
 * take the task type, not the step index, so their case numbers follow the tables' first column.
 */
package app.setup;

import android.content.Context;

import app.devicesetup.ApSetupTask;
import app.devicesetup.NetworkWaitTask;
import app.devicesetup.SetupSessionManager;

import task.DeviceTask;

/**
 * 根据配网类型创建各阶段task的factory
 */
public class SetupSessionFactory extends SetupSessionManager {

    public SetupSessionFactory(Context context){
        super(context);
    }

    @Override
    protected int resolveSession(int session){
        // When the list already holds an entry at this index, that task is reused and its own
        // getProgress value is returned as the type; otherwise the type comes from the table.
        int task_type = 0;
        if(tasks.size()>session){
            currentTask = tasks.get(session);
            task_type = currentTask.getProgress();
        }else{
            task_type = ProgressTables.lookupProgress(setupType, session, 0);
            // A type of -1, for a step past the end of the table, leaves currentTask unchanged and
            // is returned to the caller.
            if(task_type > 0){
                currentTask = findTask(task_type);
                if(currentTask == null){
                    // Example: DMP_QR at step 1 looks up type 2; with no cached task,
                    // createQrSession(2) builds an AllowAddDeviceTask, which is appended to tasks.
                    currentTask = createSession(task_type);
                    if(currentTask != null){
                        // A null result, for a type the flow has no case for, is not added, so
                        // currentTask becomes null.
                        tasks.add(currentTask);
                    }
                }
            }
        }
        return task_type;
    }

    /**
     * 按当前配网类型创建对应阶段的task
     * @param session 阶段对应的task类型
     * @return 对应task，不支持时为null
     */
    @Override
    protected DeviceTask createSession(int session){
        DeviceTask task = null;
        switch (setupType){
            case DMP_QR:
                task = createQrSession(session);
                break;
            case DMP_VISITOR_QR:
                task = createVisitorQrSession(session);
                break;
            case DMP_BLE:
                task = createBleSession(session);
                break;
            case DMP_VISITOR_BLE:
                task = createVisitorBleSession(session);
                break;
            case DMP_AP:
                task = createApSession(session);
                break;
            case DMP_VISITOR_AP:
                task = createVisitorApSession(session);
                break;
            case DMP_LOCAL_AP:
                task = createLocalApSession(session);
                break;
            default:
                break;
        }
        // Each new task reports through the manager's callback; an unknown setupType leaves task
        // null and skips this.
        if(task!=null) task.setCallback(this.callback);
        return task;
    }

    @Override
    public int getProgress(){
        // Before any step has resolved a task, the progress is 0.
        if(currentTask==null) {
            return 0;
        }else{
            // Uses the stage index, not the task's type; for example, DMP_AP at stage 4 yields 55,
            // and a stage past the table yields -1 rather than 0.
            Integer progress = ProgressTables.lookupProgress(setupType, stage, 1);
            if(progress !=null) return progress;
            else return 0;
        }
    }

    /**
     * 响应客户端“二维码配网”，对应任务列表
     */
    DeviceTask createQrSession(int session) {
        switch (session){
            case 1:
                return new QrSessionTask(context, session, 0);
            case 2:
                return new AllowAddDeviceTask(context, session, 0);
            case 3:
                return new QueryQrDeviceTask(context, session, 0);
            default:
                return null;
        }
    }

    /**
     * 响应客户端“访客二维码配网”，对应任务列表
     */
    DeviceTask createVisitorQrSession(int session) {
        switch (session){
            case 1:
                return new QrSessionTask(context, session, 0);
            case 2:
                return new AllowAddDeviceTask(context, session, 0);
            case 3:
                // The visitor flow ends with DeviceAddTask where the regular QR flow uses
                // QueryQrDeviceTask.
                return new DeviceAddTask(context, session, 0);
            default:
                return null;
        }
    }


    /**
     * 响应客户端“Ble配网”，对应任务列表
     */
    DeviceTask createBleSession(int session)
    {
        // Same three types and tasks as the QR flow, matching the identical BLE progress table.
        switch (session){
            case 1:
                return new QrSessionTask(context, session, 0);
            case 2:
                return new AllowAddDeviceTask(context, session, 0);
            case 3:
                return new QueryQrDeviceTask(context, session, 0);
            default:
                return null;
        }
    }

    /**
     * 响应客户端“访客Ble配网”，对应任务列表
     */
    DeviceTask createVisitorBleSession(int session)
    {
        switch (session){
            case 1:
                return new QrSessionTask(context, session, 0);
            case 2:
                return new AllowAddDeviceTask(context, session, 0);
            case 3:
                return new DeviceAddTask(context, session, 0);
            default:
                return null;
        }
    }

    /**
     * 响应客户端“AP配网”，对应任务列表
     */
    DeviceTask createApSession(int session) {
        switch (session){
            case 1:
                return new ApSetupTask(context, session, 0);
            case 2:
                return new DeviceSearchTask(context, session, 0);
            case 3:
                // In this flow only the timeout step gets a nonzero third argument, 15000, instead
                // of 0.
                return new ApTimeoutTask(context, session, 15000);
            case 4:
                return new WifiSendTask(context, session, 0);
            case 5:
                return new NetworkWaitTask(context, session, 0);
            case 6:
                // Types 6 to 8 reuse the QR flow's three tasks in the same order.
                return new QrSessionTask(context, session, 0);
            case 7:
                return new AllowAddDeviceTask(context, session, 0);
            case 8:
                return new QueryQrDeviceTask(context, session, 0);
            default:
                return null;
        }
    }


    /**
     * 响应客户端“访客AP配网”，对应任务列表
     */
    DeviceTask createVisitorApSession(int session) {
        switch (session){
            case 1:
                return new ApSetupTask(context, session, 0);
            case 2:
                return new DeviceSearchTask(context, session, 0);
            case 3:
                return new ApTimeoutTask(context, session, 15000);
            case 4:
                return new WifiSendTask(context, session, 0);
            case 5:
                return new NetworkWaitTask(context, session, 0);
            case 6:
                return new QrSessionTask(context, session, 0);
            case 7:
                return new AllowAddDeviceTask(context, session, 0);
            case 8:
                return new DeviceAddTask(context, session, 0);
            default:
                return null;
        }
    }

    /**
     * 响应客户端“本地AP配网”，对应任务列表
     */
    DeviceTask createLocalApSession(int session) {
        switch (session){
            case 1:
                return new ApSetupTask(context, session, 0);
            case 2:
                return new DeviceSearchTask(context, session, 0);
            case 3:
                return new ApTimeoutTask(context, session, 15000);
            case 4:
                // Instead of adding the device, the local AP flow ends by caching it as a
                // temporary IP device.
                return new CacheTempIpDeviceTask(context, session, 0);
            default:
                return null;
        }
    }
}
