package thirdsmart;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.smartapi.api.bean.AlexaThirdParam;
import com.ralrevio.sdk.smartapi.api.bean.DMPOauthCodeBean;
import com.ralrevio.sdk.smartapi.api.bean.DMPRedirectUriBean;
import com.ralrevio.sdk.smartapi.api.bean.DMPThirdBririRelStatus;

import app.bririrel.api.ThirdBririRelApi;
import app.callback2.ResultDeliverer;
import app.callback2.Task2;

/**
 * The smart-speaker links (Alexa, Google Home) of the account, over the cloud's SmartApi. Every
 * result is handed to the caller on the main thread.
 */
public class ThirdSmartManager {
    private static final ThirdSmartManager INSTANCE = new ThirdSmartManager();

    private final ThirdBririRelApi api = new ThirdBririRelApi();

    public static ThirdSmartManager getInstance() {
        return INSTANCE;
    }

    public void getBindStatus(int channel, ResultDeliverer<DMPThirdBririRelStatus> callback) {
        api.getBindStatus(channel, (result, status) -> DMPApiResultUtils.callbackOnUIThread(callback, result, status));
    }

    public void bind(int channel, @NonNull AlexaThirdParam param, Task2 callback) {
        api.bindThird(channel, param, (result, status) -> DMPApiResultUtils.callbackOnUIThread(callback, result));
    }

    public void unbind(int channel, Task2 callback) {
        api.unbindThird(channel, (result, status) -> DMPApiResultUtils.callbackOnUIThread(callback, result));
    }

    public void getThirdAlexaUrl(@Nullable AlexaThirdParam param, ResultDeliverer<DMPRedirectUriBean> callback) {
        api.getThirdUrl(param, (result, uri) -> DMPApiResultUtils.callbackOnUIThread(callback, result, uri));
    }

    /**
     * Asks for the code that completes the speaker's account linking: code is the page's redirect
     * address, skillStage the state it carried.
     */
    public void getOauthCode(int channel, @NonNull String code, String skillStage, ResultDeliverer<DMPOauthCodeBean> callback) {
        api.getOauthCode(channel, code, skillStage, (result, bean) -> DMPApiResultUtils.callbackOnUIThread(callback, result, bean));
    }
}
