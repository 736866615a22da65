/*
 * Renders one row of the personal settings list and acts on taps according to the bound item's
 * tag: it opens settings screens, shows an Alexa stage dialog, clears caches or uploads native
 * crash logs. onCreate reads the app name, version, user name, MAC address and cache size once,
 * and the click listener and log upload reuse them. onBindItemData stores the current item in
 * mData, which every click handler and dialog reads at tap time. Cache clearing runs
 * CacheManager.clearCache on a worker thread while FileObserver instances watch the video and
 * message cache directories, and updateCacheUI then shows "0kB" and recreates both directories.
 * Log upload zips the native crash directory, uploads the zip, then registers the returned URI
 * with device details.
 */
package com.module.personal.viewholder;

import android.content.Context;
import android.os.Build;
import android.os.FileObserver;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ZipUtils;
import com.ralrevio.sdk.appapi.api.DMPAppManager;
import com.ralrevio.sdk.login.api.cache.UserCache;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.dialog.X35BottomSheetDialog;
import com.module.common.log.JaLog;
import com.module.personal.R;
import com.module.personal.activity.AppDebugSettingActivity;
import com.module.personal.activity.settings.NetworkDiagnosticsActivity;
import com.module.personal.activity.settings.PersonalAboutSettingActivity;
import com.module.personal.activity.settings.PersonalAccountSecuritySettingActivity;
import com.module.personal.activity.settings.PersonalNotificationSettingActivity;
import com.module.personal.activity.settings.PersonalPrivacySettingActivity;
import com.module.personal.databinding.DialogBottomSelectAlexaModeBinding;
import com.module.personal.pojo.CommonPersonalSettingItem;
import com.module.personal.viewholder.base.CommonPersonalIconItemViewHolder;

import app.core.GuestModeHelper;
import app.toast.CustomToast;
import app.util.AccountManager;
import app.json.PackageInfoUtil;
import app.util.FileUtil;
import app.util.NetworkUtils2;

import app.thread.pool.ThreadUtils2;

import cache.CacheManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统设置选项 ViewHolder
 */
public class PersonalSettingsItemViewHolder extends CommonPersonalIconItemViewHolder {

    public static final int LAYOUT_ID = R.layout.viewholder_personal_setting_icon_item;
    /**
     * Last formatted cache size from CacheManager; the value "0kB" means nothing to clean, so both
     * the row tap and the confirm button do nothing.
     */
    private String sumCacheData = "";
    /**
     * Directory sizes measured just before a clean; they decide which observers start and how many
     * DELETE events onEvent waits for.
     */
    private long videoSize = 0;
    private long messageSize = 0;
    private CacheDirObserver videoListener;
    private CacheDirObserver messageListener;
    /**
     * DELETE events seen by either observer since the last clean started; reset by the confirm
     * handler and by updateCacheUI.
     */
    private int onEventNum = 0;
    /**
     * Set on the main thread, cleared on a ThreadUtils2 worker and read on the FileObserver
     * thread, hence volatile.
     */
    private volatile boolean mCacheClearing = false;
    private static final String zerokB = "0kB";
    /**
     * App name, MAC address, user name and version are filled in onCreate and used to build the
     * uploaded zip's file name.
     */
    private String mAppName;
    private String mMacAddress;
    private String mUserName;//账户名
    private String mVersion;//版本号

    /**
     * Null until the first bind, and onClick returns early while it is.
     */
    private CommonPersonalSettingItem mData;
    // alexa开发者、生产环境选择弹窗
    private X35BottomSheetDialog mAlexaModeSelectDialog;
    private DialogBottomSelectAlexaModeBinding mAlexaModeSelectBinding;
    /**
     * Seeded from AccountManager in onCreate and bound into the dialog layout so the chosen option
     * shows as selected.
     */
    private final ObservableField<Boolean> mAlexaDevEnable = new ObservableField<>();
    /**
     * Built on the first confirm request; later requests reuse it, keeping the callback registered
     * the first time.
     */
    private ConfirmDialog.MaterialTipDialogBuilder mCleanDialog;

    public PersonalSettingsItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * 将时间戳格式化为 yyyyMMddHHmmss
     */
    private String UTC2Date(long times) {
        // Formats in the device's default time zone; with a UTC default, 0 gives "19700101000000".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(times);
    }

    private void getMacAddress() {
        mMacAddress = NetworkUtils2.getMacAddress(metaData.context);
        // An empty result becomes "NULL" so the zip file name keeps a non-empty MAC segment.
        if (mMacAddress.isEmpty()) {
            mMacAddress = "NULL";
        }
    }

    private void getUserName() {
        int loginType = UserCache.getInstance().getLoginType();
        // Login type 1 uses the WeChat nickname; every other type, including 0, uses the stored
        // user name.
        if (loginType == 0) {
            mUserName = UserCache.getInstance().getUserName();
        } else if (loginType == 1) {
            mUserName = UserCache.getInstance().getWeChatNickname();
        } else {
            mUserName = UserCache.getInstance().getUserName();
        }
    }

    // 显示 Alexa 开发者、生产环境选择弹窗
    private void showAlexaModeSelectDialog(CommonPersonalSettingItem binding) {
        // The dialog and binding are built only once. The click handlers write to the currently
        // bound item, and later calls reuse those same handlers.
        if (mAlexaModeSelectDialog == null || mAlexaModeSelectBinding == null) {
            // Inflated without a parent; the bottom sheet wraps the root view.
            mAlexaModeSelectBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog__bottom_select_alexa_mode, null, false);
            mAlexaModeSelectDialog = new X35BottomSheetDialog(metaData.context, mAlexaModeSelectBinding.getRoot());
            mAlexaModeSelectDialog.setOnCancelListener(dialog -> mAlexaModeSelectDialog.cancel());
            // Choosing an option updates the observable so the dialog reflects it, persists the
            // flag through AccountManager and relabels the row.
            mAlexaModeSelectBinding.firstOptionLayout.setOnClickListener(v -> {
                mAlexaDevEnable.set(true);
                AccountManager.setDevEnable(true);
                mData.setRightText("Development");
                mAlexaModeSelectDialog.dismiss();
            });
            mAlexaModeSelectBinding.secondOptionLayout.setOnClickListener(v -> {
                mAlexaDevEnable.set(false);
                AccountManager.setDevEnable(false);
                mData.setRightText("Live");
                mAlexaModeSelectDialog.dismiss();
            });
            mAlexaModeSelectBinding.backImage.setOnClickListener(v -> {
                mAlexaModeSelectDialog.dismiss();
            });
        }
        // Rebound on every show so the layout reads the current value of mAlexaDevEnable.
        mAlexaModeSelectBinding.setAlexaMode(mAlexaDevEnable);
        mAlexaModeSelectDialog.show();
    }

    private class CacheDirObserver extends FileObserver {

        public CacheDirObserver(String path, Context context) {
            // Watches one cache directory for DELETE events only.
            super(path, DELETE);
        }

        @Override
        public void onEvent(int event, String eventPath) {
            // DELETE events raised while a clean is running are ignored; that clean refreshes the
            // UI itself once clearCache returns.
            if (event == FileObserver.DELETE && !mCacheClearing) {
                Log.d("all", "path:" + eventPath);
                onEventNum = onEventNum + 1;
                // With both directories non-empty two observers run, so the UI updates only on the
                // second event: videoSize 10 and messageSize 5 gives count 1 (wait), then count 2
                // (update). Otherwise every event updates.
                if (videoSize > 0 && messageSize > 0) {
                    if (onEventNum == 2) {
                        updateCacheUI();
                    }
                } else {
                    updateCacheUI();
                }
            }
        }
    }

    /**
     * 清理缓存确认弹窗
     */
    private void showCleanCacheDialog() {
        if (mCleanDialog == null) {
            mCleanDialog = new ConfirmDialog.MaterialTipDialogBuilder(metaData.context);
            // The first request builds, creates and shows the dialog in one chain, then attaches
            // the callback.
            mCleanDialog.setTitle(metaData.context.getString(R.string.me_clear_cache))
                    .setMessage(getString(R.string.person_set_clean_cache_influences))
                    .setPositiveText(metaData.context.getString(R.string.confirm))
                    .setNegativeText(metaData.context.getString(R.string.cancel))
                    .create().show();

            mCleanDialog.setTipCallback(new ConfirmDialog.TipButtonCallback() {
                @Override
                public void onNegativeClick(View view) {
                    super.onNegativeClick(view);
                }

                @Override
                public void onPositiveClick(View view) {
                    super.onPositiveClick(view);
                    // Confirming when the size already reads "0kB" does nothing.
                    if (!sumCacheData.equals(zerokB)) {

                        // If measuring throws, both sizes keep whatever the previous clean left in
                        // them.
                        try {
                            // 获取 视频缓存 和 消息缓存 大小
                            videoSize = CacheManager.getDirSize(new File(FileUtil.getVideoCacheDir()));
                            messageSize = CacheManager.getDirSize(new File(FileUtil.getMessageCacheDir()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Observers start only for directories with content, so an empty directory
                        // contributes no events.
                        if (videoSize > 0) {
                            videoListener = new CacheDirObserver(FileUtil.getVideoCacheDir(), metaData.context);
                            videoListener.startWatching();
                        }

                        if (messageSize > 0) {
                            messageListener = new CacheDirObserver(FileUtil.getMessageCacheDir(), metaData.context);
                            messageListener.startWatching();
                        }

                        // The counter is reset and the flag set before the worker starts, so
                        // DELETE events caused by clearCache itself are ignored by onEvent.
                        showLoading();
                        onEventNum = 0;
                        mCacheClearing = true;
                        // On the worker thread: clear, stop observers, drop the flag, then refresh
                        // the row and recreate the directories.
                        ThreadUtils2.execute(() -> {
                            CacheManager.clearCache();
                            stopCacheObservers();
                            mCacheClearing = false;
                            updateCacheUI();
                        });
                    }
                }
            });
        } else {
            // Later requests show the existing builder again.
            mCleanDialog.createAndShow();
        }
    }

    // 开始上传本地日志文件
    private void startUploadAllFile() {
        List<String> inputFiles = new ArrayList<>();
        // The whole directory is passed to the zip as a single input.
        final String logsDir = FileUtil.getCrashDir("") + "/native";
        File[] logs = new File(logsDir).listFiles();
        // listFiles returns null when the directory is missing or unreadable; either case shows
        // the no-logs toast and returns before any loading indicator appears.
        if (logs == null || logs.length == 0) {
            CustomToast.makeTextWithDuration(metaData.context, metaData.context.getString(R.string.me_no_logs_upload), Toast.LENGTH_SHORT).enqueue();
            return;
        }
        inputFiles.add(logsDir);
        showLoading();
        // The user name is re-read so the file name reflects the current login rather than the one
        // seen in onCreate.
        getUserName();
        // Produces names like "Android_<app>_<mac>_<user>_user_<version>_<millis>.zip", where the
        // millisecond timestamp keeps successive uploads apart.
        String filename = "Android" + "_" + mAppName + "_" + mMacAddress + "_" + FileUtil.toFileNamePart(mUserName) + "_user_" + mVersion + "_" + System.currentTimeMillis();
        final String outputPath = FileUtil.getLogsDir() + File.separator + filename + ".zip";
        ThreadUtils2.execute(() -> {
            try {
                boolean zipSuccess = ZipUtils.zipFiles(inputFiles, outputPath);
                if (!zipSuccess) {
                    dismissLoading();
                    showErrorToast(getString(R.string.me_upload_failed));
                    JaLog.traceLazy("DMP_Test", () -> "upload crash log fail ");
                    return;
                }
                // Uploads the zip; only on success does the callback make a second call passing
                // the returned URI with the app version, manufacturer, model and OS release.
                DMPAppManager.uploadFile(3, "application/zip",
                        outputPath, (result, uploadObject) -> {
                            // Success needs both a finished result and a non-empty URI.
                            if (result.isDone() && !TextUtils.isEmpty(uploadObject.getUri())) {
                                String phoneModel = android.os.Build.MODEL;
                                String phoneBrand = android.os.Build.MANUFACTURER;
                                String osVersion = android.os.Build.VERSION.RELEASE;
                                DMPAppManager.uploadAppSystemLogs(1,
                                        uploadObject.getUri(), PackageInfoUtil.getAppVersionName(metaData.context), phoneBrand, phoneModel,
                                        osVersion, (result1, uploadObject1) -> {
                                            dismissLoading();
                                            // The zip is removed whatever the second call reports.
                                            FileUtil.deleteFile(outputPath);
                                            if (result1.isDone()) {
                                                // 上传完成后删除这些的 logs 文件
                                                for (File logFile : logs) {
                                                    logFile.delete();
                                                }
                                                showToast(getString(R.string.me_upload_successful));
                                                JaLog.traceLazy("DMP_Test", () -> "upload crash log success ");
                                            } else {
                                                showErrorToast(getString(R.string.me_upload_failed));
                                                JaLog.traceLazy("DMP_Test", () -> "upload crash log fail ");
                                            }
                                        });
                            } else {
                                dismissLoading();
                                showErrorToast(getString(R.string.me_upload_failed));
                                FileUtil.deleteFile(outputPath);
                                JaLog.traceLazy("DMP_Test", () -> "upload crash log fail ");
                            }
                        }
                );
            } catch (Exception e) {
                // Covers exceptions from zipping or from starting the upload: the loading
                // indicator is hidden, the partial zip is removed and the error is logged, with no
                // toast.
                dismissLoading();
                // 删除压缩文件
                FileUtil.deleteFile(outputPath);
                JaLog.logErrorThrowable("DMP_Test", e);
            }
        });
    }

    private void stopCacheObservers() {
        // Fields are nulled so the next clean creates fresh observers.
        if (videoListener != null) {
            videoListener.stopWatching();
            videoListener = null;
        }
        if (messageListener != null) {
            messageListener.stopWatching();
            messageListener = null;
        }
    }

    private void updateCacheUI() {
        dismissLoading();
        // Shows "0kB" without measuring again, and only on the row tagged for cache clearing.
        sumCacheData = zerokB;
        if ("personal_settings_clear_cache".equals(mData.getItemTag())) {
            mData.setRightText(sumCacheData);
        }

        // Reset so the next clean counts events from zero.
        onEventNum = 0;
        // 重新创建视频与消息缓存目录
        String videoCacheDir = FileUtil.getVideoCacheDir();
        // A trailing slash is trimmed, e.g. "/x/video/" becomes "/x/video", and the directory is
        // recreated if clearCache removed it.
        final String videoCacheFinalPath =
                videoCacheDir.endsWith("/") ? videoCacheDir.substring(0, videoCacheDir.length() - 1) : videoCacheDir;

        String messageCacheDir = FileUtil.getMessageCacheDir();
        final String messageCacheFinalPath =
                messageCacheDir.endsWith("/") ? messageCacheDir.substring(0, messageCacheDir.length() - 1) : messageCacheDir;

        File videoFolder = new File(videoCacheFinalPath);
        File messageFolder = new File(messageCacheFinalPath);
        if (!videoFolder.exists()) {
            videoFolder.mkdirs();
        }
        if (!messageFolder.exists()) {
            messageFolder.mkdirs();
        }
    }

    @Override
    protected void onCreate(View itemView) {
        super.onCreate(itemView);
        try {
            // If measuring throws, sumCacheData stays "", which differs from "0kB", so a tap still
            // opens the clean dialog.
            sumCacheData = CacheManager.getCacheSize(metaData.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAlexaDevEnable.set(AccountManager.isDevEnable());
        mAppName = PackageInfoUtil.getAppName(metaData.context);
        mVersion = PackageInfoUtil.getAppVersionName(metaData.context);
        getUserName();
        getMacAddress();
        // The listener reads mData at tap time, so a recycled holder acts on whichever item is
        // bound now.
        mBinding.getRoot().setOnClickListener(new View.OnClickListener() {

            // 打开通知设置
            private void openNotificationSettings() {
                startActivity(PersonalNotificationSettingActivity.class, null);
            }

            // 上传本地所有日志
            private void uploadAllFile() {
                startUploadAllFile();
            }

            // 打开网络诊断
            private void openNetworkDiagnostics() {
                startActivity(NetworkDiagnosticsActivity.class, null);
            }

            // 打开账户与安全设置
            private void openAccountSecurity() {
                startActivity(PersonalAccountSecuritySettingActivity.class, null);
            }

            @Override
            public void onClick(View v) {
                if (mData == null) {
                    return;
                }

                // Tags not listed here do nothing. Diagnostics, log upload, notification and
                // account actions go through GuestModeHelper.requireLoginDefault as callbacks,
                // while the other screens open directly.
                switch (mData.getItemTag()) {
                    case "personal_settings_network_diagnostics": // 网络诊断
                        GuestModeHelper.requireLoginDefault(metaData.context, this::openNetworkDiagnostics);
                        break;
                    case "personal_settings_upload_log": // 上传本地所有日志
                        GuestModeHelper.requireLoginDefault(metaData.context, this::uploadAllFile);
                        break;
                    case "personal_settings_clear_cache":// 清理缓存
                        // Tapping the clear-cache row when it already shows "0kB" opens no dialog.
                        if (sumCacheData.equals(zerokB)) {
                            return;
                        }
                        showCleanCacheDialog();
                        break;
                    case "personal_settings_about": // 关于
                        startActivity(PersonalAboutSettingActivity.class, null);
                        break;
                    case "personal_settings_notification": // 通知
                        GuestModeHelper.requireLoginDefault(metaData.context, this::openNotificationSettings);
                        break;
                    case "personal_settings_account_and_security": // 账户与安全
                        GuestModeHelper.requireLoginDefault(metaData.context, this::openAccountSecurity);
                        break;
                    case "personal_settings_privacy_settings": // 隐私设置
                        startActivity(PersonalPrivacySettingActivity.class, null);
                        break;
                    case "personal_setting_environment_setting": // 环境配置
                        startActivity(AppDebugSettingActivity.class, null);
                        break;
                    case "personal_setting_alexa_skill_stage": // Alexa Skill Stage 开发者、生产环境
                        showAlexaModeSelectDialog(mData);
                        break;
                }
            }
        });
    }

    @Override
    public void onBindItemData(CommonPersonalSettingItem data) {
        super.onBindItemData(data);
        this.mData = data;
        // The size is measured again on every bind of the clear-cache row; on failure the previous
        // text stays.
        if ("personal_settings_clear_cache".equals(data.getItemTag())) {
            try {
                sumCacheData = CacheManager.getCacheSize(metaData.context);
                mData.setRightText(sumCacheData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
