/*
 * Final step of the local AP flow: registers the configured device as a temporary IP device.
 * parseArgs takes the setup info and an optional Long delay. execute splits the device key into an
 * id and a secret, picks a display name, and passes them with the channel count to DMPAddDevice.
 * The callback completes the step with the same setup info or fails it with -42.
 */
package app.setup;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.response.ApiResult;

import com.ralrevio.sdk.jdmpSetup.api.DMPAddDevice;
import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPAddDeviceInfo;
import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;

import logging.TaskLog;

import task.DeviceTask;

import setup.qrcode.DeviceKeyCodec;

public class CacheTempIpDeviceTask extends DeviceTask {

    private long timeoutMs = 5000L;
    private DMPSetupInfo setupInfo;
    public CacheTempIpDeviceTask(@NonNull Context context, int sessionId, int timeoutMs){
        super(context, sessionId, timeoutMs);
    }

    @Override
    protected boolean parseArgs(Object... args){
        // An empty args array throws inside the try and is swallowed, so parseArgs then returns
        // false because setupInfo is still null.
        try {
            if(args!=null) {
                setupInfo = (DMPSetupInfo) args[0];
                if(args.length > 1){
                    timeoutMs = (long)args[1];
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return setupInfo != null;
    }

    @Override
    protected void execute() {
        cacheTempIpDevice();
    }

    @Override
    protected void cancel() {
        running = false;
    }

    /**
     * 将配网信息缓存为临时IP设备
     */
    private void cacheTempIpDevice(){
        if (setupInfo == null || TextUtils.isEmpty(setupInfo.getDeviceId())){
            fail(-41);
            return;
        }
        // A device key from which no key id can be parsed ends the step with -42, the same code
        // used when caching fails.
        String keyId = DeviceKeyCodec.parseKeyId(setupInfo.getDeviceKey());
        if(keyId==null){
            fail(-42);
            return;
        }
        String keySecret = DeviceKeyCodec.parseKeySecret(setupInfo.getDeviceKey());
        if (!TextUtils.isEmpty(setupInfo.getDeviceUser())){
            setupInfo.getDeviceUser();
        }
        String name = setupInfo.getDeviceNick();
        // The name falls back to the device id; for example, an empty nick with id "A1" caches the
        // device as "A1".
        if (TextUtils.isEmpty(name)){
            name = setupInfo.getDeviceId();
        }
        // The password is masked; only id, nick, user and channel count are logged.
        TaskLog.debug("TaskQuerySession",
                "mSetupInfo = [ id:"
                        + setupInfo.getDeviceId()
                        + ", name:"+ setupInfo.getDeviceNick()
                        + ", user:" + setupInfo.getDeviceUser()
                        + ", pwd:***"
                        + ", channelCount:" + setupInfo.getChannelCount() + " ]");

        DMPAddDevice.cacheTempIpDeviceInfo(keyId, keySecret, setupInfo.getChannelCount(), name,
                setupInfo.getDeviceId(), (result, data) -> onTempIpDeviceCached(result, data));
    }

    private void onTempIpDeviceCached(ApiResult result, DMPAddDeviceInfo deviceInfo){
        if(result.isDone()&&deviceInfo!=null){
            complete(setupInfo, true);
        }else{
            fail(-42);
        }
    }
}
