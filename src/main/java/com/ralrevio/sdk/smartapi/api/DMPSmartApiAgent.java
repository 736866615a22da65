package com.ralrevio.sdk.smartapi.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.sdk.smartapi.api.bean.AlexaThirdParam;
import com.ralrevio.sdk.smartapi.api.bean.DMPOauthCodeBean;
import com.ralrevio.sdk.smartapi.api.bean.DMPRedirectUriBean;
import com.ralrevio.sdk.smartapi.api.bean.DMPThirdBririRelStatus;
import com.ralrevio.sdk.smartapi.api.support.DMPThirdSmartConstants;

import app.callback2.ResultDeliverer;
import app.callback2.Task2;

import thirdsmart.ThirdSmartManager;

/**
 * DMPSmartApi 方法类
 *
 */
public class DMPSmartApiAgent {

    /**
     * 可以获取设备和第三方智能音箱的绑定状态。<br/>
     *
     * 该接口当前支持查询：<br/>
     * 1.Alexa {@linkplain DMPThirdSmartConstants#THIRD_SMART_CHANNEL_ALEXA}<br/>
     * 2.GoogleHome {@linkplain DMPThirdSmartConstants#THIRD_SMART_CHANNEL_GOOGLE_HOME}<br/>
     *
     * @param channel {@linkplain DMPThirdSmartConstants.THIRD_SMART_CHANNEL} 第三方平台代码
     *
     * @param callback 获取结果回调
     */
    public static void getBindStatus(@DMPThirdSmartConstants.THIRD_SMART_CHANNEL int channel, ResultDeliverer<DMPThirdBririRelStatus> callback) {
        // Delegates to the shared ThirdSmartManager instance; the result arrives through callback,
        // not as a return value.
        ThirdSmartManager.getInstance().getBindStatus(channel, callback);
    }

    /**
     * 可以让设备和 Alexa 进行绑定。<br/>
     *
     * 必须使用 {@link com.ralrevio.sdk.smartapi.api.bean.AlexaThirdParam} 填充参数<br/>
     *
     * @param param Alexa 绑定参数
     *
     * @param callback 设备执行结果回调
     */
    public static void bindThirdAlexa(@NonNull AlexaThirdParam param, final Task2 callback) {
        // The channel is fixed to Alexa, so unlike bindThird a caller cannot pass an unsupported
        // channel.
        ThirdSmartManager.getInstance().bind(DMPThirdSmartConstants.THIRD_SMART_CHANNEL_ALEXA, param, callback);
    }

    /**
     * 可以让设备和第三方智能音箱进行解绑定。<br/>
     *
     * 该接口当前支持解绑定：<br/>
     * 1.Alexa {@linkplain DMPThirdSmartConstants#THIRD_SMART_CHANNEL_ALEXA}<br/>
     *
     * @param callback 设备执行结果回调
     */
    public static void unbindThirdAlexa(final Task2 callback) {
        // Only Alexa unbinding is exposed here; the channel is fixed.
        ThirdSmartManager.getInstance().unbind(DMPThirdSmartConstants.THIRD_SMART_CHANNEL_ALEXA, callback);
    }

    /**
     * 获取绑定 Alexa 的 url。<br/>
     *
     * 该接口可填充参数，参数如下：<br/>
     * 1.Alexa {@linkplain DMPThirdSmartConstants#THIRD_SMART_CHANNEL_ALEXA}
     * <br>&nbsp;&nbsp;&nbsp;&nbsp;{@link DMPThirdSmartConstants.ALEXA_PARAM_SKILL_STAGE}
     *  <br/>&nbsp;&nbsp;&nbsp;&nbsp;{@linkplain DMPThirdSmartConstants#ALEXA_PARAM_SKILL_STAGE_DEV}
     *  <br/>&nbsp;&nbsp;&nbsp;&nbsp;{@linkplain DMPThirdSmartConstants#ALEXA_PARAM_SKILL_STAGE_LIVE}
     *
     *  @param param 请求参数，可为 null
     *
     * @param callback 获取结果回调
     *
     */
    public static void getThirdAlexaUrl(@Nullable AlexaThirdParam param, ResultDeliverer<DMPRedirectUriBean> callback) {
        // param may be null and is passed through unchanged.
        ThirdSmartManager.getInstance().getThirdAlexaUrl(param, callback);
    }

    /**
     * 可以让设备和第三方智能音箱进行绑定。<br/>
     *
     * 该接口当前支持绑定：<br/>
     * 1.Alexa {@linkplain DMPThirdSmartConstants#THIRD_SMART_CHANNEL_ALEXA}<br/>
     * 2.GoogleHome {@linkplain DMPThirdSmartConstants#THIRD_SMART_CHANNEL_GOOGLE_HOME}<br/>
     *
     * @param channel {@linkplain DMPThirdSmartConstants.THIRD_SMART_CHANNEL} 第三方平台代码
     * @param param 根据绑定第三方平台不同，填充的参数不同
     *
     * @param callback 设备执行结果回调
     *
     * @deprecated 改用 {@link #bindThirdAlexa(AlexaThirdParam, Task2)} 代替
     */
    @Deprecated
    public static void bindThird(@DMPThirdSmartConstants.THIRD_SMART_CHANNEL int channel, @NonNull AlexaThirdParam param, final Task2 callback) {
        // The channel is forwarded as given; the IntDef annotation is checked only by lint, never
        // at run time.
        ThirdSmartManager.getInstance().bind(channel, param, callback);
    }

    /**
     * 可以让设备和第三方智能音箱进行解绑定。<br/>
     *
     * 该接口当前支持解绑定：<br/>
     * 1.Alexa {@linkplain DMPThirdSmartConstants#THIRD_SMART_CHANNEL_ALEXA}<br/>
     *
     * @param channel {@linkplain DMPThirdSmartConstants.THIRD_SMART_CHANNEL} 第三方平台代码
     * @param callback 设备执行结果回调
     *
     * @deprecated 改用 {@link #unbindThirdAlexa(Task2)} 代替
     */
    @Deprecated
    public static void unBindThird(@DMPThirdSmartConstants.THIRD_SMART_CHANNEL int channel, final Task2 callback) {
        // Takes the same path as unbindThirdAlexa when channel is the Alexa value.
        ThirdSmartManager.getInstance().unbind(channel, callback);
    }

    /**
     * 获取 OauthCode
     *
     */
    public static void getOauthCode(@DMPThirdSmartConstants.THIRD_SMART_CHANNEL int channel, @NonNull String code, String skillStage, ResultDeliverer<DMPOauthCodeBean> callback) {
        // code is marked non-null, but skillStage has no annotation and is forwarded as given.
        ThirdSmartManager.getInstance().getOauthCode(channel, code, skillStage, callback);
    }

}
