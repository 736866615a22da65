/*
 * Last step of the non-visitor QR, BLE and AP flows in SetupSessionFactory. It submits the device
 * id, user, password, name and channel count to DeviceApi.addDevice and maps the server's ack
 * string to an outcome. parseArgs stores the setup info and an optional Long retry delay, and
 * execute validates it. The anonymous callback completes the step, fails it with a specific code,
 * or retries, and it ignores replies once cancel() has cleared running.
 */
package app.setup;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.callback2.ResultCallback;
import app.device.DeviceApi;

import com.ralrevio.sdk.jdmpSetup.api.DMPAddDevice;
import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPAddDeviceResp;
import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;

import logging.TaskLog;

import task.DeviceTask;

import java.io.IOException;

public class QueryQrDeviceTask extends DeviceTask {
    private long timeoutMs = 5000L;
    private DMPSetupInfo setupInfo;

    public QueryQrDeviceTask(@NonNull Context context, int sessionId, int timeoutMs) {
        super(context, sessionId, timeoutMs);
    }

    @Override
    protected boolean parseArgs(Object... args) {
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

        queryQrDevice();
    }

    @Override
    protected void cancel() {
        running = false;
    }

    private void queryQrDevice(){
        // A missing setup info or an empty device id fails with -41 before any request is sent.
        if (setupInfo == null || TextUtils.isEmpty(setupInfo.getDeviceId())){
            fail(-41);
            return;
        }
        if (!TextUtils.isEmpty(setupInfo.getDeviceUser())){
            setupInfo.getDeviceUser();
        }
        String name = setupInfo.getDeviceNick();
        // An empty nickname is replaced by the device id as the name sent to the server.
        if (TextUtils.isEmpty(name)){
            name = setupInfo.getDeviceId();
        }
        TaskLog.debug("TaskQuerySession",
                "mSetupInfo = [ id:"
                        + setupInfo.getDeviceId()
                        + ", name:"+ setupInfo.getDeviceNick()
                        + ", user:" + setupInfo.getDeviceUser()
                        + ", pwd:***"
                        + ", channelCount:" + setupInfo.getChannelCount() + " ]");


        DeviceApi.getInstance().addDevice(setupInfo.getDeviceId(), setupInfo.getDeviceUser(), setupInfo.getDevicePsw(),
                3, name, setupInfo.getChannelCount(),
                new ResultCallback<Integer, DMPAddDeviceResp>() {
                    @Override
                    public void onResultBack(Integer integer, DMPAddDeviceResp ack, IOException e) {
                        if(!running) return;
                        TaskLog.debug("TaskQuerySession", "queryQrDevice: integer = [" + integer + "]");
                        // A result of 1 with a body is the only case whose ack is inspected; any
                        // other result, or a null body, retries with the IOException, which may be
                        // null.
                        if(integer == 1 && ack!=null){
                            TaskLog.debug("TaskQuerySession", "queryQrDevice: ack = [" + ack.getAck() + "]");
                            // Ack "200" completes the step first, and only then asks DMPAddDevice
                            // to connect using the returned data.
                            if("200".equals(ack.getAck())){
                                complete(setupInfo, true);
                                //连接设备
                                DMPAddDevice.connectDevice(ack.getData());
                            }else if("519".equals(ack.getAck())){
                                fail(-43);
                            }else if("520".equals(ack.getAck())){
                                fail(-42);
                            }else if("521".equals(ack.getAck())){
                                fail(-44);
                            }else {
                                retry(ack.getAck(), timeoutMs);
                            }
                        }else{
                            retry(e, timeoutMs);
                        }
                    }
                });

    }
}
