/*
 * Sends the phone's current time and time zone to a camera device during setup. setArguments takes
 * the DeviceSetupInfo from the first argument. execute builds a session from its key, user,
 * password and channel count once, then commits a time-sync edit through it. The device's reply
 * comes back through onResult, which either finishes with the setup info or fails, and drops the
 * session on kind 2 so the next execute rebuilds it. When the setup info has a time-sync section,
 * the computed zone is also stored there.
 */
package app.devicesetup;

import android.content.Context;

import com.ralrevio.sdk.setup.internal.pojo.DeviceSetupInfo;

import java.util.TimeZone;

import app.callback3.StateListener;
import camera.TimeSyncRequestBuilder;
import camera.CameraGroupBase;
import task.DeviceTask;

/**
 * 将手机当前的时区设置同步到设备
 */
public class TimeZoneSyncTask extends DeviceTask {

    private DeviceSetupInfo setupInfo;
    private StateListener listener;
    private CameraGroupBase session;


    public TimeZoneSyncTask(Context context, int taskType, int taskIndex) {
        super(context, taskType, taskIndex);
    }

    @Override
    protected boolean setArguments(Object... args) {
        try {
            // A missing or wrongly typed first argument is caught and leaves setupInfo unchanged,
            // so this returns false only if it was never set.
            setupInfo = (DeviceSetupInfo) args[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return setupInfo != null;
    }

    @Override
    protected void execute() {
        if (session == null) {
            // Built once and reused by later execute calls until onResult or release clears it.
            session = new TimeSyncRequestBuilder().deviceKey(setupInfo.getDeviceKey()).user(setupInfo.getDeviceUser()).password(setupInfo.getDevicePsw()).channelCount(setupInfo.getChannelCount()).build();
        }
        if (session != null) {
            sendTimeZone();
        }
    }

    @Override
    protected void notifySucceeded() {
        notifyResult(setupInfo, true);
    }

    @Override
    protected void notifyFailed() {
        notifyResult(setupInfo, false);
    }


    private void onResult(CameraGroupBase session, int kind, int arg1, int arg2) {
        // Results that arrive after the task is no longer running are ignored.
        if (!running) {
            return;
        }
        // Kind 0 means success. Every other kind fails the task and passes the setup info along.
        if (kind == 0) {
            finish(setupInfo, true);
        } else {
            // 会话异常时丢弃当前会话，下次重新创建
            if (kind == 2) {
                this.session = null;
            }
            fail(setupInfo);
        }
    }

    private void sendTimeZone() {
        if (listener == null) {
            // Created once, so every commit hands the same listener to the session.
            listener = TimeZoneSyncTask.this::onResult;
        }

        // 时区格式为 小时*100 + 分钟，例如 +5:30 -> 530
        TimeZone timezone = TimeZone.getDefault();
        // Integer division turns milliseconds into hundredths of an hour. For +5:30, 19800000 /
        // 36000 = 550, giving f = 5.5, hour 5 and minute 30, so the value is 530. For -3:30, the
        // result is -3 and -30, giving -330.
        float f = timezone.getRawOffset() / 36000 * 1.0F / 100.0F;
        int hour24 = (int) f;
        int minute = (int) ((f - hour24) * 60);
        int timeZone = hour24 * 100 + minute;
        // Seconds since the epoch, narrowed to int.
        int timestamp = (int) (System.currentTimeMillis() / 1000);

        // 获取为空。为了安全此处增加判断
        if (setupInfo.getVconInfo() != null
                && setupInfo.getVconInfo().getIPCam() != null
                && setupInfo.getVconInfo().getIPCam().getSystemOperation() != null
                && setupInfo.getVconInfo().getIPCam().getSystemOperation().getTimeSync() != null) {
            setupInfo.getVconInfo().getIPCam().getSystemOperation().getTimeSync().setTimeZone(timeZone);
        }

        // The device's reply reaches onResult through listener.
        session.edit().timeSync().time(timestamp).timeZone(timeZone).listener(listener).commit();

        log("sendTimeZoneToDevice: --> set timezone = " + timeZone);
    }


    @Override
    public void release() {
        listener = null;
        session = null;
        super.release();
    }


}
