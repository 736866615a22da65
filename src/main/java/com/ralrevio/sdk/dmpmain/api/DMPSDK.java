/*
 * Sets up the SDK as one process-wide instance in one of two ways. In the first, preInit copies a
 * DMPCfg into fields, hands over the sign keys, configures the OpenAPI and login modules and may
 * fetch the app config, and init then starts the caches and every module through initModels. In
 * the second, init(Context, DMPCfg) does all of this in one call. The mIsInited flag makes any
 * later init call return early. The OpenAPI environment built here reads the login module and this
 * object's fields on each call, so values set after it is registered are still seen.
 */
package com.ralrevio.sdk.dmpmain.api;

import android.content.Context;
import android.text.TextUtils;

import com.ralrevio.sdk.aliyuncs.api.DMPALiYunCSAgent;
import com.ralrevio.sdk.appapi.api.model.DMPAppConfigInfo;
import com.ralrevio.sdk.awsyuncs.api.DMPAWSYunCSAgent;
import com.ralrevio.sdk.calrerio.api.DMPCalreRioAgent;
import app.util.LocaleUtils;
import com.ralrevio.sdk.core.api.IDMPVoiceRecordManager;
import com.ralrevio.sdk.core.connect.DMPConnectorV2;
import com.ralrevio.sdk.encrypt.EncryptionUtil;
import com.ralrevio.sdk.http.api.DMPOpenApiCfg;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.http.api.IDMPHttpFileManager;
import com.ralrevio.sdk.jdmpDvas.api.DMPDvasAgent;
import com.ralrevio.sdk.jdmpDvas.api.IDMPLteManager;
import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.ralrevio.sdk.jdmpmessage.api.DMPMessageSDK;
import com.ralrevio.sdk.login.api.DMPLoginCfg;
import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.cache.UserCache;
import com.ralrevio.sdk.mqtt.api.DMPMessageSession;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.voicemng.api.IDMPVoiceReplyManager;

import app.api.AppApi;
import app.callback.Tracker;
import app.callback2.ResultDeliverer;
import app.cache2.LocalCacheManager;
import app.http.HttpFileManagerHolder;
import app.json.DeviceInfoStore;
import app.json.PackageInfoUtil;
import app.log.SdkLog;
import app.logging.AsyncLogger;
import app.operator.LteOperatorManager;
import app.storage.StoragePaths;
import app.voice.DefaultVoiceRecordManager;
import app.voice2.VoiceReplyManager;
import device.camera.DmpSdk;
import device.listener.SdkEvent;
import ipc.IpcTag;
import net.melsatia.ResponseCallback;
import net.ixrino.ConnectivityMonitor;
import sdk.context.SdkContext;
import snapshot.RecordSnapshotCache;

import java.util.ArrayList;
import java.util.List;

public class DMPSDK {

    protected Context mContext;
    /**
     * Volatile, so a flag set on one thread is seen by init calls on other threads.
     */
    volatile boolean mIsInited;
    //log
    boolean logEnabled;
    //hostname
    String hostName;
    //混淆串
    String confusionString;
    //设备接口域名
    String deviceConnectorDomain;
    //appBundle
    String appBundle;
    //本地语言
    String appLanguage;

    // 告警服务域名
    String warningApiHost;
    // 签名key
    String[] signKeys;
    /**
     * Set only when the config carries an app-manage config. Otherwise it stays null and is passed
     * as null to getAppConfig.
     */
    private ResultDeliverer<DMPAppConfigInfo> mAppConfigListener;


    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once, guarded by Java class initialization.
     */
    private static class SingletonHolder {
        private static DMPSDK instance = new DMPSDK();
    }

    public static DMPSDK getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Created lazily by initOpenApiEnv and then reused. Both initOpenAPI and initModels check it,
     * so only the first caller builds it.
     */
    private DMPOpenApiCfg.DMPOpenApiEnvIntf openAPIEnv = null;

    private DMPSDK() {
    }

    /**
     * Registers the environment with the OpenAPI SDK, then configures login from the fields that
     * preInit has just copied. initModels repeats both steps during init.
     */
    private void initOpenAPI(Context context) {
        if (openAPIEnv == null) {
            initOpenApiEnv();
        }
        DMPOpenApiCfg openApiCfg = new DMPOpenApiCfg();
        DMPOpenApiSDK.getInstance()
                .buildCfg(openApiCfg.registerEnvImpl(openAPIEnv), context);
        DMPLoginSDK.getInstance().init(context,
                new DMPLoginCfg().setHostName(hostName)
                        .setAppBundle(appBundle)
                        .setConfusionString(confusionString)
        );
    }

    /**
     * OpenAPI环境信息，账号相关数据取自登录模块
     */
    private void initOpenApiEnv() {
        openAPIEnv = new DMPOpenApiCfg.DMPOpenApiEnvIntf() {
            @Override
            public String getAccessToken() {
                return DMPLoginSDK.getInstance().getEnvImpl().getAccessToken();
            }

            @Override
            public String getAppBundle() {
                return DMPLoginSDK.getInstance().getEnvImpl().getAppBundle();
            }

            @Override
            public String getAppLanguage() {
                // A null or empty appLanguage falls back to LocaleUtils.getLanguageCode(). Changes
                // made through setAppLanguage take effect on the next call.
                return TextUtils.isEmpty(appLanguage) ? LocaleUtils.getLanguageCode() : appLanguage;
            }

            @Override
            public String getHostName() {
                return DMPLoginSDK.getInstance().getEnvImpl().getHostName();
            }

            @Override
            public boolean getLogEnabled() {
                return true;
            }

            @Override
            public String getRealAppBundle() {
                return DMPLoginSDK.getInstance().getEnvImpl().getRealAppBundle();
            }

            @Override
            public String getUserName() {
                return UserCache.getInstance().getUserName();
            }

            // The push-message domain from login wins when it is non-empty. Otherwise the
            // configured warningApiHost is used, read at call time, so it may itself be null.
            @Override
            public String getWarningApiHost() {
                String pushMsgHost = DMPLoginSDK.getInstance().getEnvImpl().getPushMessageDomain();
                if (!TextUtils.isEmpty(pushMsgHost)) {
                    return pushMsgHost;
                }
                return warningApiHost;
            }

            @Override
            public boolean isVisitor() {
                // 100: 游客登录类型
                return DMPLoginSDK.getInstance().getEnvImpl().getLoginType() == 100;
            }
        };
    }

    /**
     * 设置日志拦截器<br/><br/> 传入null时关闭日志
     *
     * @param listener 日志拦截器
     */
    public void setLogInterceptor(SdkEvent listener) {
        // The listener goes to SdkLog.discard, and logging is switched on exactly when the
        // listener is non-null, overriding the logEnabled value from the config.
        SdkLog.discard(listener);
        SdkLog.setEnabled(listener != null);
    }

    /**
     * 设置日志上传回调
     *
     * @param listener 回调
     */
    public void setLogUploadListener(ResponseCallback listener) {
        DMPConnectorV2.getInstance().addLogUploadListener(listener);
    }

    /**
     * 获取SDK缓存目录列表
     */
    public static List<String> getSDKCachePaths() {
        // Builds a new list on each call, in fixed order: audio downloads, video, thumbnails,
        // temporary files.
        List<String> pathList = new ArrayList<>();
        pathList.add(StoragePaths.getAudioDownloadDir());
        pathList.add(StoragePaths.getVideoDir());
        pathList.add(StoragePaths.getThumbDir());
        pathList.add(StoragePaths.getTmpDir());
        return pathList;
    }

    public static IDMPHttpFileManager getHttpFileManagerInstance() {
        return HttpFileManagerHolder.getInstance();
    }

    public static IDMPVoiceRecordManager getVoiceRecordInstance() {
        return DefaultVoiceRecordManager.getInstance();
    }

    public static IDMPVoiceReplyManager getVoiceReplyInstance() {
        return VoiceReplyManager.getInstance();
    }

    public static IDMPLteManager getLteManagerInstance() {
        return LteOperatorManager.getInstance();
    }


    /**
     * Null is ignored. An empty string is stored and makes the OpenAPI language fall back to
     * LocaleUtils.getLanguageCode(). The method is static, so it can run before init.
     */
    public static void setAppLanguage(String language) {
        if (language != null) {
            getInstance().appLanguage = language;
        }
    }

    /**
     * 获取应用配置
     */
    private void getAppConfig(Context context) {
        // The listener may be null when no app-manage config was supplied.
        AppApi.getInstance().getAppConfig(context, PackageInfoUtil.getAppVersionName(context), PackageInfoUtil.getPackageName(context), mAppConfigListener);
    }

    /**
     * 初始化SDK(建议在application中初始化) 1. 不能多次初始化，重复初始化会被忽略 2. 初始化之前必须先调用{@linkplain #preInit(Context, DMPCfg)}
     */
    public void init() {
        // Passes false because the default preInit(Context, DMPCfg) already fetches the app
        // config. Calling init(true) after it fetches the config a second time.
        init(false);
    }

    /**
     * SDK<b>预</b>初始化方法<br/><br/> <b><font color="red">必须在{@linkplain #init(boolean)}之前调用,否则会报空指针</font></b>
     *
     * @param context application上下文
     * @param cfg     配置信息
     */
    public void preInit(Context context, DMPCfg cfg) {
        preInit(context, cfg, true);
    }

    /**
     * 初始化SDK(建议在application中初始化) 1. 不能多次初始化，重复初始化会被忽略 2. 初始化之前必须先调用{@linkplain #preInit(Context, DMPCfg, boolean)}
     *
     * @param needGetAppConfig 是否获取应用配置
     */
    public void init(boolean needGetAppConfig) {
        if (mIsInited) {
            return;
        }
        // The flag is set before the context check, so once this throws, later calls return at the
        // check above without retrying.
        mIsInited = true;
        if (mContext != null) {
            UserCache.initialize(mContext);
            LocalCacheManager.init(mContext);
        } else {
            throw new NullPointerException("please <preInit> first");
        }

        initModels(mContext, needGetAppConfig);
    }

    /**
     * 初始化SDK各模块
     */
    private void initModels(Context context, boolean needGetAppConfig) {
        // 初始化日志
        SdkLog.setEnabled(logEnabled);

        // 初始化网络状态监听
        ConnectivityMonitor.init(context);

        // 初始化DeviceInfo信息
        DeviceInfoStore.init(context);

        // 初始化网络组件
        if (openAPIEnv == null) {
            initOpenApiEnv();
        }
        // Registering here before the login module is initialized works because the environment
        // looks up DMPLoginSDK on each call, not at registration.
        DMPOpenApiCfg openApiCfg = new DMPOpenApiCfg();
        DMPOpenApiSDK.getInstance().buildCfg(openApiCfg.registerEnvImpl(openAPIEnv),
                context);

        // 初始化日志模块
        Tracker.setSink(new AsyncLogger(context));

        DmpSdk.initialize(context);

        //初始化登录模块
        DMPLoginSDK.getInstance().init(context,
                new DMPLoginCfg().setHostName(hostName)
                        .setAppBundle(appBundle)
                        .setConfusionString(confusionString)
        );
        // 初始化设备列表
        DMPDeviceListSDK.init(context);

        // 初始化消息列表
        DMPMessageSDK.init(context);

        // 初始化消息管理
        DMPMessageSession.init(context);

        // 初始化物模型消息管理
        DMPProductMessageAgent.init(context);

        SdkContext.init(context, true);

        DMPDvasAgent.init();

        // 初始化云录件
        DMPCalreRioAgent.init(context);

        RecordSnapshotCache.init(context);

        //初始化yuncs
        DMPAWSYunCSAgent.init(context);
        DMPALiYunCSAgent.init(context);

        // When preInit also fetched the app config, passing true here requests it again.
        if (needGetAppConfig) {
            getAppConfig(context);
        }
    }

    /**
     * Unlike init, this method has no guard, so each call overwrites the stored settings and
     * reconfigures OpenAPI and login. A null context or cfg throws NullPointerException on first
     * access.
     */
    public void preInit(Context context, DMPCfg cfg, boolean needGetAppConfig) {
        // Only the application context is kept, so an Activity passed here is not held by the
        // singleton.
        mContext = context.getApplicationContext();

        logEnabled = cfg.logEnabled;
        hostName = cfg.hostName;
        appBundle = cfg.appBundle;
        appLanguage = cfg.appLanguage;
        confusionString = cfg.confusionString;
        deviceConnectorDomain = cfg.deviceConnectorDomain;
        warningApiHost = cfg.warningApiHost;
        signKeys = cfg.signKey;
        IpcTag.setTag(cfg.customName);
        // Applied here so that logging follows the config already during the OpenAPI and login
        // setup below. initModels applies it again.
        SdkLog.setEnabled(logEnabled);
        if (null != cfg.appManageCfg) {
            mAppConfigListener = cfg.appManageCfg.getAppConfigListener();
        }
        // 签名key 传递
        EncryptionUtil.updateSignKey(signKeys);
        // Runs after the sign keys are handed to EncryptionUtil. It uses the hostName, appBundle
        // and confusionString copied above.
        initOpenAPI(context);

        if (needGetAppConfig) {
            getAppConfig(mContext);
        }
    }

    /**
     * SDK初始化方法<br/><br/> 重复初始化会被忽略
     * @param context
     * app上下文
     * @param cfg
     * 配置信息
     */
    public DMPSDK init(Context context, DMPCfg cfg) {
        // Shares the flag with init(boolean), so calling both runs initModels at most once.
        if (mIsInited) {
            return this;
        }
        mIsInited = true;

        // Repeats preInit's copying but leaves out its early SdkLog.setEnabled and initOpenAPI
        // calls. initModels covers both.
        mContext = context.getApplicationContext();
        logEnabled = cfg.logEnabled;
        hostName = cfg.hostName;
        appBundle = cfg.appBundle;
        appLanguage = cfg.appLanguage;
        confusionString = cfg.confusionString;
        deviceConnectorDomain = cfg.deviceConnectorDomain;
        warningApiHost = cfg.warningApiHost;
        signKeys = cfg.signKey;
        IpcTag.setTag(cfg.customName);
        if (null != cfg.appManageCfg) {
            mAppConfigListener = cfg.appManageCfg.getAppConfigListener();
        }
        // 签名key 传递
        EncryptionUtil.updateSignKey(signKeys);
        UserCache.initialize(mContext);
        LocalCacheManager.init(context);
        // This path always fetches the app config; it has no flag to turn that off.
        initModels(mContext, true);
        return this;
    }
}
