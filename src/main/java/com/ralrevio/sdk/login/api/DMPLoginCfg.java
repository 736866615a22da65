/*
 * Builder-style configuration for the login SDK. Each setter stores one value and returns this, so
 * calls can be chained. DMPLoginSDK.init later copies these fields and calls init on each
 * third-party login added here. The nested DMPLoginEnvIntf is the read side that other code
 * queries. Its default methods return null or true, or fetch live values from the login SDK's
 * user-status object.
 */
package com.ralrevio.sdk.login.api;

import com.ralrevio.sdk.login.api.intf.IJAThirdLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * <strong>DMPLoginCfg</strong>
 *
 */
public class DMPLoginCfg {
    String hostName;
    String lineChannelId;
    String wechatAppId;
    String clientSecuret;
    String appBundle;
    String realAppBundle;
    String confusionString;
    /**
     * Logging stays on unless enableLog(false) is called before init.
     */
    boolean logEnabled = true;

    /**
     * Entries are kept in the order they were added, and duplicates are not filtered, so a login
     * added twice has init called twice.
     */
    protected List<IJAThirdLogin> mThirdLoginList = new ArrayList<>();

        /**
         * 全局环境
         */
        public interface DMPLoginEnvIntf {
             String getAppBundle();
            String getRealAppBundle();

            String getConfusionString();

             /**
              * Implementations that don't override this, or the Line and WeChat getters below,
              * report null.
              */
             default String getClientSecuret() {
                 return null;
             }

             String getHostName();

             String getPushMessageDomain();

            /**
             * This default and getAccessToken delegate to
             * DMPLoginSDK.getInstance().userStatusIntf() on every call, so they reflect the
             * current user state rather than a value captured at init.
             */
            default int getLoginType() {
                return DMPLoginSDK.getInstance().userStatusIntf().getLoginType();
            }

             default String getLineChannelId() {
                 return null;
             }

             default String getWechatAppId() {
                 return null;
             }

             default boolean getLogEnabled()
             {
                 return true;
             }

            default String getAccessToken() {
                return DMPLoginSDK.getInstance().userStatusIntf().getAccessToken();
            }

        }

        /**
         * The list is only read once, when DMPLoginSDK.init runs, so logins added after init are
         * never initialised.
         */
        public  DMPLoginCfg addThirdLogin(IJAThirdLogin thirdLogin)
        {
                 this.mThirdLoginList.add(thirdLogin);
                 return this;
        }

        public  DMPLoginCfg enableLog(boolean logEnabled)
                {
                        this.logEnabled = logEnabled;
                        return this;
                 }

        public DMPLoginCfg setAppBundle(String appBundle) {
            this.appBundle = appBundle;
            return this;
        }

        public DMPLoginCfg setClientSecuret(String clientSecuret) {
            this.clientSecuret = clientSecuret;
            return this;
        }

        public DMPLoginCfg setConfusionString(String confusionString) {
            this.confusionString = confusionString;
            return this;
        }

        public DMPLoginCfg setHostName(String hostName) {
            this.hostName = hostName;
            return this;
        }

        public DMPLoginCfg setLineChannelId(String lineChannelId) {
            this.lineChannelId = lineChannelId;
            return this;
        }

        public DMPLoginCfg setRealAppBundle(String realAppBundle) {
            this.realAppBundle = realAppBundle;
            return this;
        }

        public DMPLoginCfg setWechatAppId(String wechatAppId) {
            this.wechatAppId = wechatAppId;
            return this;
        }

}
