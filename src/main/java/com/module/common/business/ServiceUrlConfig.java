package com.module.common.business;

import android.net.Uri;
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

    /** The user agreement page: the user policy service with type 1. */
    public static String getUserAgreementUrl() {
        return withParam(getUserPolicyUrl(), "type", "1");
    }

    /** The privacy policy page: the user policy service with type 2. */
    public static String getPrivacyPolicyUrl() {
        return withParam(getUserPolicyUrl(), "type", "2");
    }

    /** The cloud store opened for one device. */
    public static String getCloudStoreUrl(String deviceId) {
        return withParam(getCloudStoreUrl(), "deviceId", deviceId);
    }

    /** The cloud store's page of a device's plan, shown beside its preview. */
    public static String getPreviewPageUrl(String deviceId) {
        return withParam(withParam(getCloudStoreUrl(), "page", "preview"), "deviceId", deviceId);
    }

    /** The cloud store's page of the plans a device can have. */
    public static String getServicePageUrl(String deviceId) {
        return withParam(withParam(getCloudStoreUrl(), "page", "service"), "deviceId", deviceId);
    }

    /** The cloud store's page of a device's current plan. */
    public static String getServiceDetailUrl(String deviceId) {
        return withParam(withParam(getCloudStoreUrl(), "page", "serviceDetail"), "deviceId", deviceId);
    }

    private static String withParam(String url, String name, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + name + "=" + Uri.encode(value == null ? "" : value);
    }
}
