/*
 * Groups the fixed codes used by the product APIs into integer and string constants, each set tied
 * to an Android IntDef or StringDef annotation so that lint can flag a parameter carrying that
 * annotation when it gets a value outside the set. The annotations use CLASS retention, so they
 * are kept in class files but are not visible through reflection at run time. The checks are
 * static only: any int or String is still accepted when the code runs.
 */
package com.ralrevio.sdk.objectModel.api;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 后台的固定枚举值，厂家方在调用时，需要按照实际的情况进行切换
 */
public class DMPProductConstants {

    // <editor-fold desc="网络类型({@link NET_WORK_MODE}">

    /**
     * 未知
     */
    public static final int NET_WORK_MODE_UNKNOWN = 0;
    /**
     * wifi
     */
    public static final int NET_WORK_MODE_WIFI = 1;
    /**
     * 4G
     */
    public static final int NET_WORK_MODE_4G = 2;
    /**
     * 有线 以太网
     */
    public static final int NET_WORK_MODE_ETHERNET = 3;
    /**
     * wifi+有线 以太网
     */
    public static final int NET_WORK_MODE_WIFI_AND_ETHERNET = 4;

    /**
     * Network mode codes run from 0 to 4, with 0 for unknown; a new mode needs both a constant and
     * an entry in this list, or lint will flag uses of it.
     */
    @IntDef({
            NET_WORK_MODE_UNKNOWN,
            NET_WORK_MODE_WIFI,
            NET_WORK_MODE_4G,
            NET_WORK_MODE_ETHERNET,
            NET_WORK_MODE_WIFI_AND_ETHERNET,
    })
    @Retention(RetentionPolicy.CLASS)
    public @interface NET_WORK_MODE {
    }

    // </editor-fold desc="网络类型NetWorkModeDef">

    // <editor-fold desc="wifi频段({@link WIFI_BAND})">

    /**
     * 未知
     */
    public static final int WIFI_BAND_UNKNOWN = 0;
    /**
     * 2.4G/5G
     */
    public static final int WIFI_BAND_2DOT4_5G = 1;
    /**
     * 2.4G
     */
    public static final int WIFI_BAND_2DOT4G_ONLY = 2;
    /**
     * 5G
     */
    public static final int WIFI_BAND_5G_ONLY = 3;

    /**
     * Wi-Fi band codes run from 0 to 3, again with 0 for unknown.
     */
    @IntDef({
        WIFI_BAND_UNKNOWN,
        WIFI_BAND_2DOT4_5G,
        WIFI_BAND_2DOT4G_ONLY,
        WIFI_BAND_5G_ONLY,
    })
    @Retention(RetentionPolicy.CLASS)
    public @interface WIFI_BAND {
    }
    // </editor-fold desc="wifi频段({@link WIFI_BAND})">

    // <editor-fold desc="配网方式({@link DEVICE_ADD_NET_WORK_TYPE})">
    /**
     * AP 配网
     */
    public static final String DEVICE_ADD_NET_WORK_TYPE_AP = "wifiConfiguration";
    /**
     * 局域网配网(远程)
     */
    public static final String DEVICE_ADD_NET_WORK_TYPE_LOCAL_AREA = "localAreaNetworking";
    /**
     * 局域网配网(蓝牙)
     */
    public static final String DEVICE_ADD_NET_WORK_TYPE_BLE = "bluetooth";
    /**
     * 二维码配网
     */
    public static final String DEVICE_ADD_NET_WORK_TYPE_QR_CODE = "qrCodeNetworkingGuide";
    /**
     * 本地配网
     */
    public static final String DEVICE_ADD_NET_WORK_TYPE_LOCAL_AP = "apMode";
    /**
     * 设备ID添加
     */
    public static final String DEVICE_ADD_NET_WORK_TYPE_ID = "deviceIdAdd";
    /**
     * 智能扫码
     */
    public static final String DEVICE_ADD_NET_WORK_TYPE_SMART_SCAN =
        "scanDeviceSerialNumber";

    /**
     * All seven networking-type strings are listed, in a different order from their declarations;
     * order has no effect on the check.
     */
    @StringDef({
        DEVICE_ADD_NET_WORK_TYPE_AP,
        DEVICE_ADD_NET_WORK_TYPE_LOCAL_AREA,
        DEVICE_ADD_NET_WORK_TYPE_BLE,
        DEVICE_ADD_NET_WORK_TYPE_QR_CODE,
        DEVICE_ADD_NET_WORK_TYPE_ID,
        DEVICE_ADD_NET_WORK_TYPE_LOCAL_AP,
        DEVICE_ADD_NET_WORK_TYPE_SMART_SCAN,
    })
    @Retention(RetentionPolicy.CLASS)
    public @interface DEVICE_ADD_NET_WORK_TYPE {
    }
    // </editor-fold desc="配网方式({@link DEVICE_ADD_NET_WORK_TYPE})">

    /**
     * 英语
     */
    public static final String LANGUAGE_CODE_ENGLISH = "en";
    /**
     * 德语
     */
    public static final String LANGUAGE_CODE_GERMAN = "de";
    /**
     * 法语
     */
    public static final String LANGUAGE_CODE_FRENCH = "fr";
    /**
     * 西班牙语
     */
    public static final String LANGUAGE_CODE_SPANISH = "es";
    /**
     * 俄语
     */
    public static final String LANGUAGE_CODE_RUSSIAN = "ru";
    /**
     * 日语
     */
    public static final String LANGUAGE_CODE_JAPANESE = "ja";
    /**
     * 韩语
     */
    public static final String LANGUAGE_CODE_KOREAN = "ko";
    /**
     * 中文
     */
    public static final String LANGUAGE_CODE_ZH = "zh";
    /**
     * 繁体中文
     */
    public static final String LANGUAGE_CODE_ZHTW = "zh_tw";
    /**
     * 越南语
     */
    public static final String LANGUAGE_CODE_VIETNAM = "vi";
    /**
     * 印地语
     */
    public static final String LANGUAGE_CODE_HINDI = "hin";

    /**
     * Language codes accepted by the language parameters of DMPProductAgent; most are two letters,
     * but zh_tw and hin take other forms, so values must be used exactly as declared.
     */
    @StringDef({
        LANGUAGE_CODE_ENGLISH,
        LANGUAGE_CODE_GERMAN,
        LANGUAGE_CODE_FRENCH,
        LANGUAGE_CODE_SPANISH,
        LANGUAGE_CODE_RUSSIAN,
        LANGUAGE_CODE_JAPANESE,
        LANGUAGE_CODE_KOREAN,
        LANGUAGE_CODE_ZH,
        LANGUAGE_CODE_ZHTW,
        LANGUAGE_CODE_VIETNAM,
        LANGUAGE_CODE_HINDI,
    })
    @Retention(RetentionPolicy.CLASS)
    public @interface PRODUCT_MODEL_LANGUAGE {
    }
}
