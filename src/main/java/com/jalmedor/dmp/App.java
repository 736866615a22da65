package com.jalmedor.dmp;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.module.common.business.AppConfig;
import com.module.common.business.HostConfig;
import com.module.common.business.ServiceUrlConfig;
import com.module.common.log.JaLog;
import com.ralrevio.sdk.appapi.api.DMPAppManageCfg;
import com.ralrevio.sdk.appapi.api.model.DMPAppConfigInfo;
import com.ralrevio.sdk.appapi.api.model.DMPAppServiceInfo;
import com.ralrevio.sdk.dmpmain.api.DMPCfg;
import com.ralrevio.sdk.dmpmain.api.DMPSDK;
import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.cache.UserCache;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.AppContextProvider;
import app.thread.pool.ThreadUtils2;
import app.util.FileUtil;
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
        // the app's storage folders: the pages read and write their caches and downloads there
        FileUtil.init(this);
        JaLog.setup(this);
        JaLog.setEnabled(debug);
        ThreadUtils2.initExecutor();
        AppConfig.appBundle = getPackageName();
        initSdk(debug);
        // pull-to-refresh lists take the classic header and footer
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        ModuleManager.getInstance().init(this, debug);
        ModuleManager.getInstance().initSecondSteps(this);
        LoginState.loadAgreedToPolicy();
    }

    /**
     * The SDK with the cloud host and sign keys of the settings; the app config it fetches at
     * each start (its service flags and URLs) is saved for the screens and web pages. preInit
     * takes the settings and fetches the config at every start; init starts the SDK's modules
     * once per process.
     */
    private void initSdk(boolean debug) {
        HostConfig host = AppConfig.getHostConfig();
        final String hostName = host.getHostName();
        // The login module keeps the settings of the process's first start; a later Application
        // (as each test starts one) applies its own host setting and account cache.
        UserCache.initialize(this);
        DMPLoginSDK.getInstance().updateHostName(hostName);
        DMPSDK.getInstance().preInit(this, new DMPCfg()
                .setHostName(hostName)
                .setWarningApiHost(host.getWarningApiHost())
                .setAppBundle(AppConfig.appBundle)
                .setConfusionString(getString(R.string.sdk_confusion_string))
                .setSignKey(signKeys())
                .setAppManageCfg(new DMPAppManageCfg().setAppConfigListener(this::onAppConfig))
                .enableLog(debug));
        DMPSDK.getInstance().init();
        // DMPSDK starts the login module without its log setting
        DMPLoginSDK.getInstance().updateLogEnabled(debug);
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
