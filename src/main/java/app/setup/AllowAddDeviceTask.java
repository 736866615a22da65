/*
 * Task step that asks the server whether the device in the setup info may be added. parseArgs
 * stores the setup info and, optionally, a Long retry delay. execute sends the query through
 * DeviceApi, and the asynchronous reply either completes the step, fails it or retries it.
 */
package app.setup;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.device.DeviceApi;
import app.response.ApiResult;

import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPDeviceAllowAddInfo;
import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;

import task.DeviceTask;

public class AllowAddDeviceTask extends DeviceTask {
    private long timeoutMs = 5000L;
    private DMPSetupInfo setupInfo;
    public AllowAddDeviceTask(@NonNull Context context, int sessionId, int timeoutMs){
        super(context, sessionId, timeoutMs);
    }

    @Override
    protected boolean parseArgs(Object... args) {
        // Without arguments setupInfo stays null and parseArgs returns false; a second argument
        // must be a boxed Long for the cast to succeed.
        if(args.length>0) setupInfo = (DMPSetupInfo) args[0];
        if(args.length > 1){
            timeoutMs = (long)args[1];
        }
        return setupInfo != null;
    }

    @Override
    protected void execute() {
        checkAllowAdd();
    }

    @Override
    protected void cancel() {
        running=false;
    }

    private void checkAllowAdd(){
        if (setupInfo == null || TextUtils.isEmpty(setupInfo.getDeviceId())){
            fail(-41);
            return;
        }

        DeviceApi.getInstance().checkDeviceAllowBeAdded(setupInfo.getDeviceId(), 2, (result, rspData) -> onAllowAddResult(result, rspData));
    }

    private void onAllowAddResult(ApiResult result, DMPDeviceAllowAddInfo addInfo){
        if(!isRunning()) return;
        if(result.isDone() && addInfo!=null){
            // Bind-user fields are copied before the allowed check, so they stay in the setup info
            // even when the step fails or retries.
            setupInfo.setHasBindUser(addInfo.getUsr());
            setupInfo.setBindUserType(addInfo.getUsrType());
            //允许添加，可以进行后续操作
            if(addInfo.getAllowed()==1 ) {
                complete(setupInfo, true);
                return;
            }else if(addInfo.getAllowed()==0){
                fail(addInfo);
                return;
            }

        }
        // Reached on a failed request, a null body, or an allowed value other than 0 or 1; all
        // three retry with the same setup info.
        retry(setupInfo, timeoutMs);
    }
}
