/*
 * Sends a batch of alarm messages to the first registered handler that supports the batch's STS
 * platform name, refreshing the STS credentials first when they are missing or close to expiry. On
 * the stale path, handling resumes in onStsRefreshed once MessageManager answers for the batch's
 * first device ID. Either way the same data object reaches the caller's callback afterward,
 * whatever the handler outcome.
 */
package app.alarm;

import android.text.TextUtils;

import com.ralrevio.sdk.jdmpmessage.api.IOSSHandler;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgInfo;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgList;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmStsInfo;

import java.util.LinkedList;
import java.util.List;

import app.message.MessageManager;
import app.response.ApiResult;

public class AlarmDispatcher {
    /**
     * Kept in registration order, so the first handler whose supportHandle accepts the platform
     * name takes priority over later ones.
     */
    private static final LinkedList<IOSSHandler> handlers = new LinkedList<>();


    public static void registerOssHandler(IOSSHandler ossHandler) {
        handlers.add(ossHandler);
    }

    // Missing STS info, or an expiration (in seconds) at most 300 s away, counts as expired
    private static boolean isStsExpired(DMPAlarmMsgList data) {
        if (data == null) {
            return false;
        }
        DMPAlarmStsInfo alarmStsInfo = data.getStsInfo();
        if (alarmStsInfo == null) {
            return true;
        }
        String appExpiration = alarmStsInfo.getAppExpiration();
        if (TextUtils.isEmpty(appExpiration)) {
            return false;
        }
        long time = Long.parseLong(appExpiration);

        long curTimeInSec = System.currentTimeMillis() / 1000;
        // Example: an expiration of 1000 with now at 800 leaves 200, which is at most 300, so the
        // STS counts as expired; with now at 600 it leaves 400, so the STS is kept.
        if (time - curTimeInSec <= 300) {
            return true;
        }
        return false;
    }

    /**
     * Gives the first non-empty device ID among non-null messages, or an empty string; it keys the
     * STS refresh.
     */
    private static String firstDeviceId(DMPAlarmMsgList data) {
        if (data == null) return "";
        List<DMPAlarmMsgInfo> alarmMsgArray = data.getList();
        if (alarmMsgArray == null || alarmMsgArray.isEmpty()) return "";

        for (DMPAlarmMsgInfo msg : alarmMsgArray) {
            if (msg == null) continue;
            if (!TextUtils.isEmpty(msg.getDeviceID())) return msg.getDeviceID();
        }
        return "";
    }


    private static boolean handleWithOssHandler(DMPAlarmMsgList data) {
        DMPAlarmStsInfo alarmStsInfo = data.getStsInfo();
        // Without STS info, the empty platform name is what the handlers are asked about.
        String ossType = "";
        if (alarmStsInfo != null) {
            ossType = alarmStsInfo.getPlatformName();
        }
        for (IOSSHandler ossHandler : handlers) {
            if (ossHandler == null) continue;
            if (ossHandler.supportHandle(ossType)) {
                // Stops at the first matching handler and returns its outcome; later handlers are
                // not tried even when it reports false.
                return ossHandler.handleOSS(data);
            }
        }

        return false;
    }

    public static void handleAlarmList(DMPAlarmMsgList data, AlarmCallback<DMPAlarmMsgList> ossInfoAlarmCallback) {
        try {
            if (isStsExpired(data)) {
                refreshStsThenHandle(data, ossInfoAlarmCallback);
                // Returns early because the refresh path invokes the callback itself once the
                // status reply arrives.
                return;
            } else {
                if (!handleWithOssHandler(data)) {
                    AlarmResultHelper.logOssUrlFailed();
                }
            }
        } catch (Exception e) {
            AlarmResultHelper.logOssUrlError(e);
        }
        if (ossInfoAlarmCallback != null) ossInfoAlarmCallback.accept(data);

    }

    private static void onStsRefreshed(DMPAlarmMsgList data, AlarmCallback ossInfoAlarmCallback, ApiResult result, DMPAlarmStsInfo dmpAlarmStsInfo) {
        // The STS info is replaced only when the refresh succeeded with data; otherwise the
        // handlers run with the old or missing info.
        if (result.isDone() && dmpAlarmStsInfo != null) {
            data.setStsInfo(dmpAlarmStsInfo);
        }
        if (!handleWithOssHandler(data)) {
            AlarmResultHelper.logOssUrlFailed();
        }
        if (ossInfoAlarmCallback != null) ossInfoAlarmCallback.accept(data);

    }

    private static void refreshStsThenHandle(DMPAlarmMsgList data, AlarmCallback<DMPAlarmMsgList> ossInfoAlarmCallback) {
        MessageManager.getInstance().obtainAlarmStatus(firstDeviceId(data), (result, dmpAlarmStsInfo) -> onStsRefreshed(data, ossInfoAlarmCallback, result, dmpAlarmStsInfo));
    }

    public interface AlarmCallback<T> {
        void accept(T data);
    }
}
