/*
 * Gives a single static entry point that passes a Context on to the AliyunCsManager singleton's
 * init.
 */
package com.ralrevio.sdk.aliyuncs.api;

import android.content.Context;

import aliyuncs.AliyunCsManager;

/**
 * 阿里云客服sdk Agent
 *
 */
public class DMPALiYunCSAgent {

    /**
     * 初始化
     *
     * @param context context
     */
    public static void init(Context context) {
        AliyunCsManager.getInstance().init(context);
    }

}
