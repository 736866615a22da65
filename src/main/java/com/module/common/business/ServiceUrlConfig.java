package com.module.common.business;

import android.text.TextUtils;

import com.ralrevio.sdk.appapi.api.model.DMPAppServiceInfo;

import app.util.PrefsUtils;

/**
 * Stores service URLs in preferences by key. Each getter returns "" until a URL has been saved.
 */
public class ServiceUrlConfig {
    private static final String CLOUD_STORE_URL = "cloud_store_url"; //云存储服务地址
    private static final String FEED_BACK_URL = "feed_back_url"; //意见反馈服务地址
    private static final String USER_POLICY_URL = "user_policy_url"; //用户条款服务地址

    public static String getCloudStoreUrl() {
        return PrefsUtils.getString(CLOUD_STORE_URL, "");
    }

    public static String getFeedbackUrl() {
        return PrefsUtils.getString(FEED_BACK_URL, "");
    }

    public static String getUserPolicyUrl() {
        return PrefsUtils.getString(USER_POLICY_URL, "");
    }

    /**
     * Type 1 is feedback, 2 is cloud storage and 4 is user policy; any other type is ignored. A
     * missing config or empty URL keeps the previously stored value.
     */
    public static void saveServiceUrl(DMPAppServiceInfo serviceInfo) {
        if (serviceInfo == null) {
            return;
        }
        if (serviceInfo.getServiceType() == 1) {
            if (serviceInfo.getServiceConfig() != null && !TextUtils.isEmpty(serviceInfo.getServiceConfig().getReqUrl())) {
                PrefsUtils.putString(FEED_BACK_URL, serviceInfo.getServiceConfig().getReqUrl());
            }
        } else if (serviceInfo.getServiceType() == 2) {
            if (serviceInfo.getServiceConfig() != null && !TextUtils.isEmpty(serviceInfo.getServiceConfig().getReqUrl())) {
                PrefsUtils.putString(CLOUD_STORE_URL, serviceInfo.getServiceConfig().getReqUrl());
            }
        } else if (serviceInfo.getServiceType() == 4) {
            if (serviceInfo.getServiceConfig() != null && !TextUtils.isEmpty(serviceInfo.getServiceConfig().getReqUrl())) {
                PrefsUtils.putString(USER_POLICY_URL, serviceInfo.getServiceConfig().getReqUrl());
            }
        }
    }
}
