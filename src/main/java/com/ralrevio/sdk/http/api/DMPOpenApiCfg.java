/*
 * Chainable holder for the environment callbacks that DMPOpenApiSDK.buildCfg reads out of
 * mOpenApiEnvImpl.
 */
package com.ralrevio.sdk.http.api;

public class DMPOpenApiCfg {
    DMPOpenApiEnvIntf mOpenApiEnvImpl;

    public DMPOpenApiCfg registerEnvImpl(DMPOpenApiEnvIntf apiEnvImpl) {
        mOpenApiEnvImpl = apiEnvImpl;
        return this;
    }

    public interface DMPOpenApiEnvIntf {
        String getHostName();

        String getAccessToken();

        boolean isVisitor();

        String getAppBundle();

        String getUserName();

        String getRealAppBundle();

        String getAppLanguage();

        /**
         * Logging stays on unless an implementation overrides this default.
         */
        default boolean getLogEnabled() {
            return true;
        }

        String getWarningApiHost();
    }
}
