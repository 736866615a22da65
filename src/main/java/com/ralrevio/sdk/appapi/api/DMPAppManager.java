package com.ralrevio.sdk.appapi.api;

import android.content.Context;
import android.os.Build;

import com.ralrevio.sdk.appapi.api.model.DMPAppConfigInfo;
import com.ralrevio.sdk.appapi.api.model.DMPUpgradeInfo;
import com.ralrevio.sdk.appapi.api.model.DMPUploadFileResult;
import com.ralrevio.sdk.appapi.api.support.DMPAppAPIConstants;
import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.http.api.DMPApiResultUtils;

import app.api.AppApi;
import app.api.FileUploadApi;
import app.json.PackageInfoUtil;
import app.callback2.ResultDeliverer;
import app.callback2.Task2;
import net.ixrino.ConnectivityMonitor;

/**
 * App 管理相关接口
 *
 */
public class DMPAppManager {

    /**
     * 获取 App 配置信息接口
     *
     * @param context  context
     * @param listener listener
     */
    public static void getAppConfig(Context context, ResultDeliverer<DMPAppConfigInfo> listener) {
        // The version name and package name are read from the given context. Results and errors
        // are handed back on the UI thread.
        AppApi.getInstance().getAppConfig(context,
                PackageInfoUtil.getAppVersionName(context),
                PackageInfoUtil.getPackageName(context), (biz, e) -> DMPApiResultUtils.callbackOnUIThread(listener, biz, e));
    }

    /**
     * 获取App最新版本信息
     *
     * @param versionCode 当前版本号
     * @param listener    listener
     */
    public static void getAppLatestVersion(String versionCode, ResultDeliverer<DMPUpgradeInfo> listener) {
        // The version string is passed on as given. The callback is moved to the UI thread.
        AppApi.getInstance().checkAppUpgrade(versionCode, (biz, e) -> DMPApiResultUtils.callbackOnUIThread(listener, biz, e));
    }

    /**
     * 上传 App 日志
     *
     * @param source  日志来源
     * @param title   标题
     * @param message 日志信息
     * @param brand   手机品牌
     * @param model   手机型号
     * @param os      操作系统
     * @param biz     biz
     */
    public static void uploadAppSystemLogs(@DMPAppAPIConstants.LOG_SOURCE int source,
                                           String title,
                                           String message,
                                           String brand,
                                           String model,
                                           String os,
                                           ResultDeliverer<BaseInfo> biz) {
        // Brand, model and os are sent exactly as the caller supplies them, and the result is
        // delivered on the UI thread.
        AppApi.getInstance().uploadAppSystemLogs(source, title, message,
                brand, model, os, (rsp, e) -> DMPApiResultUtils.callbackOnUIThread(biz, rsp, e));
    }

    /**
     * 上传文件
     *
     * @param usage    上传文件使用场景
     * @param filePath 上传文件路径
     * @param fileDir  上传场景内的文件目录
     * @param biz      biz
     */
    public static void uploadFile(@DMPAppAPIConstants.FILE_UPLOAD_USAGE int usage, String filePath,
                                  String fileDir, ResultDeliverer<DMPUploadFileResult> biz) {
        // Unlike the other methods, biz goes straight to FileUploadApi without callbackOnUIThread,
        // so FileUploadApi decides which thread it runs on.
        FileUploadApi.uploadFile(usage, filePath, fileDir, biz);
    }

    /**
     * 上传用户行为
     *
     * @param userId 用户 ID
     * @param deviceID  设备ID
     * @param data   	事件具体数据
     * @param biz    biz
     */
    public static void uploadUserBehaviorLogs(String userId,
                                              String deviceID,
                                              String data,
                                              ResultDeliverer<BaseInfo> biz) {
        // The app version comes from the ConnectivityMonitor context, not from a caller argument,
        // so that monitor needs its context set before this is called.
        AppApi.getInstance().uploadUserBehaviorLogs(userId,
                PackageInfoUtil.getAppVersionName(
                        ConnectivityMonitor.getInstance().getContext()),
                deviceID,
                data,
                (rsp, e) -> DMPApiResultUtils.callbackOnUIThread(biz, rsp, e));
    }

    /**
     * 上传 App 日志
     *
     * @param source source
     * @param title title
     * @param message message
     * @param task task
     */
    public static void uploadAppSystemLogs(@DMPAppAPIConstants.LOG_SOURCE int source,
                                           String title,
                                           String message,
                                           Task2 task) {
        // The device fields are filled from Build. The error e is dropped, and the task receives
        // only rsp.
        AppApi.getInstance()
                .uploadAppSystemLogs(source, title, message, Build.BRAND, Build.MODEL, Build.VERSION.RELEASE,
                        (rsp, e) -> DMPApiResultUtils.callbackOnUIThread(task, rsp));
    }
}
