package com.jalmedor.dmp;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import net.ixrino.ConnectivityMonitor;

import com.blankj.utilcode.util.Utils;
import com.module.common.business.AppConfig;
import com.module.common.business.HostConfig;
import com.module.common.business.ServiceUrlConfig;
import com.module.common.log.JaLog;
import com.ralrevio.sdk.aliyuncs.api.DMPALiYunCSAgent;
import com.ralrevio.sdk.appapi.api.DMPAppManageCfg;
import com.ralrevio.sdk.appapi.api.model.DMPAppConfigInfo;
import com.ralrevio.sdk.appapi.api.model.DMPAppServiceInfo;
import com.ralrevio.sdk.awsyuncs.api.DMPAWSYunCSAgent;
import com.ralrevio.sdk.encrypt.EncryptionUtil;
import com.ralrevio.sdk.http.api.DMPOpenApiCfg;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.ralrevio.sdk.jdmpmessage.api.DMPMessageSDK;
import com.ralrevio.sdk.login.api.DMPLoginCfg;
import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.cache.UserCache;

import app.api.AppApi;
import app.callback.Tracker;
import app.callback2.ResultDeliverer;
import app.core.AppContextProvider;
import app.json.PackageInfoUtil;
import app.logging.AsyncLogger;
import app.thread.pool.ThreadUtils2;
import app.util.LocaleUtils;
import device.camera.DmpSdk;
import login.LoginState;
import modules.ModuleManager;

/**
 * The application: sets up what the rest of the code expects before the first screen starts.
 * The cloud host comes from the environment's setting (AppConfig.getHostConfig(): a resource,
 * overridden by -Ddmp.hostName), the SDK's sign keys from the setting sdk_sign_keys (overridden by
 * -Ddmp.signKeys, comma separated).
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Utils.init(this);
        AppContextProvider.init(this);
        JaLog.setup(this);
        JaLog.setEnabled(debug);
        ThreadUtils2.initExecutor();
        AppConfig.appBundle = getPackageName();
        initSdk(debug);
        ModuleManager.getInstance().init(this, debug);
        ModuleManager.getInstance().initSecondSteps(this);
        LoginState.loadAgreedToPolicy();
    }

    /**
     * What DMPSDK.getInstance().init(this, new DMPCfg()…) does for the cloud API and login, which
     * is the part of the SDK in the build so far: sign keys, the OpenAPI environment, the request
     * queue behind the local databases, the camera connector, the login module, the device list
     * (its Room cache), then the app config (its service flags and URLs saved for the screens and
     * web pages).
     * TODO(sdk): replace with DMPSDK.getInstance().init(...) with the same settings once DMPSDK is
     * in the build.
     */
    private void initSdk(boolean debug) {
        HostConfig host = AppConfig.getHostConfig();
        final String hostName = host.getHostName();
        final String warningApiHost = host.getWarningApiHost();
        EncryptionUtil.updateSignKey(signKeys());
        UserCache.initialize(this);
        // the network-state holder the setup code reads its context from (DMPSDK.initModels)
        ConnectivityMonitor.init(this);
        DMPOpenApiSDK.getInstance().buildCfg(new DMPOpenApiCfg().registerEnvImpl(new DMPOpenApiCfg.DMPOpenApiEnvIntf() {
            @Override
            public String getHostName() {
                return DMPLoginSDK.getInstance().getEnvImpl().getHostName();
            }

            @Override
            public String getAccessToken() {
                return DMPLoginSDK.getInstance().getEnvImpl().getAccessToken();
            }

            @Override
            public boolean isVisitor() {
                return DMPLoginSDK.getInstance().getEnvImpl().getLoginType() == 100;
            }

            @Override
            public String getAppBundle() {
                return DMPLoginSDK.getInstance().getEnvImpl().getAppBundle();
            }

            @Override
            public String getUserName() {
                return UserCache.getInstance().getUserName();
            }

            @Override
            public String getRealAppBundle() {
                return DMPLoginSDK.getInstance().getEnvImpl().getRealAppBundle();
            }

            @Override
            public String getAppLanguage() {
                return LocaleUtils.getLanguageCode();
            }

            @Override
            public String getWarningApiHost() {
                String pushMsgHost = DMPLoginSDK.getInstance().getEnvImpl().getPushMessageDomain();
                return TextUtils.isEmpty(pushMsgHost) ? warningApiHost : pushMsgHost;
            }
        }), this);
        Tracker.setSink(new AsyncLogger(this));
        DmpSdk.initialize(this);
        DMPLoginSDK.getInstance().init(this, new DMPLoginCfg().setHostName(hostName)
                .setAppBundle(AppConfig.appBundle)
                .setConfusionString(getString(R.string.sdk_confusion_string))
                .enableLog(debug));
        // init keeps the settings of the process's first start; a later Application (as each test
        // starts one) applies its own host setting.
        DMPLoginSDK.getInstance().updateHostName(hostName);
        DMPDeviceListSDK.init(this);
        // the alarm messages, and the object storages that sign their pictures' addresses
        DMPMessageSDK.init(this);
        DMPAWSYunCSAgent.init(this);
        DMPALiYunCSAgent.init(this);
        ResultDeliverer<DMPAppConfigInfo> appConfigListener = new DMPAppManageCfg()
                .setAppConfigListener(this::onAppConfig)
                .getAppConfigListener();
        AppApi.getInstance().getAppConfig(this, PackageInfoUtil.getAppVersionName(this),
                PackageInfoUtil.getPackageName(this), appConfigListener);
    }

    private void onAppConfig(app.response.ApiResult result, DMPAppConfigInfo info) {
        if (!result.isDone() || info == null) {
            return;
        }
        AppConfig.saveServiceFlags(info.getCloudStorage() == 1, info.getAlexa() == 1, info.getGoogleHome() == 1);
        if (info.getAppService() != null) {
            for (DMPAppServiceInfo serviceInfo : info.getAppService()) {
                ServiceUrlConfig.saveServiceUrl(serviceInfo);
            }
        }
    }

    private String[] signKeys() {
        String value = System.getProperty("dmp.signKeys");
        if (!TextUtils.isEmpty(value)) {
            return value.split(",");
        }
        return getResources().getStringArray(R.array.sdk_sign_keys);
    }
}
