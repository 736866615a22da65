/*
 * Runs a network check on the first tap of the button, then uploads the result on a later tap. The
 * check stores the network type and IP in `results`. On mobile data it reads signal strength and
 * samples this app's traffic for 3 seconds; on Wi-Fi it reads link speed, RSSI and gateway data.
 * `showDiagnosisComplete` sets `diagnosisDone`, which stops the progress ticks and switches the
 * button to upload. The upload writes `results` to a text file and zips it on a worker thread,
 * uploads the zip, and then registers it as a system log using the returned URI.
 */
package com.module.personal.activity.settings;

import android.content.Context;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ZipUtils;
import com.ralrevio.sdk.appapi.api.DMPAppManager;
import com.ralrevio.sdk.appapi.api.model.DMPUploadFileResult;
import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.login.api.cache.UserCache;
import com.module.common.base.BaseActivity;
import com.module.common.databinding.CommonIncludeTitleActivityBinding;
import com.module.common.log.JaLog;
import com.module.personal.R;
import com.module.personal.databinding.ActivityNetworkDiagnosticsBinding;

import app.response.ApiResult;
import app.json.PackageInfoUtil;
import app.util.AccountManager;
import app.util.FileUtil;
import app.util.NetworkUtils2;

import app.thread.pool.ThreadUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络诊断界面
 *
 * @Package com.module.personal.activity.settings
 */
public class NetworkDiagnosticsActivity extends BaseActivity {

    /**
     * `what` value of the progress-tick messages posted to `handler`.
     */
    private final int MSG_PROGRESS = 0x1234; //timer标识

    private String logTag = NetworkDiagnosticsActivity.class.getSimpleName();

    private ActivityNetworkDiagnosticsBinding binding;
    private CommonIncludeTitleActivityBinding titleBinding;
    private String networkType; //网络类型
    private String ipAddress; ///网络地址
    /**
     * Insertion order is kept, so its `toString()` form `{key=value, ...}`, which is what gets
     * written to the log file, lists entries in the order they were collected.
     */
    private Map<String, String> results = new LinkedHashMap<>();
    /**
     * Raised by one on each tick and shown directly on the progress bar until the diagnosis is
     * done.
     */
    int progress = 0;
    /**
     * False until a check finishes; it decides whether a tap starts the check or uploads, and
     * whether ticks continue.
     */
    private boolean diagnosisDone;
    long txBytesStart; // 记录开始时的上传流量
    long rxBytesStart; // 记录开始时的下载流量
    long txBytesEnd; // 记录结束时的上传流量
    long rxBytesEnd; // 记录结束时的下载流量

    float trafficSpeed;

    private String[] wifiAddresses;

    private String appVersion;
    private String userId;
    private String deviceId;

    private String userName;


    private void computeTrafficSpeed() {
        // The divisor 3 matches the 3000 ms delay in `startTrafficSampling`; change both together.
        // Example: 3072 bytes sent and 6144 received give 1.0 + 2.0 = 3.0 KB/s.
        txBytesEnd = TrafficStats.getUidTxBytes(android.os.Process.myUid());
        rxBytesEnd = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        long txBytesDelta = txBytesEnd - txBytesStart;
        long rxBytesDelta = rxBytesEnd - rxBytesStart;
        // 计算流量速度
        float txSpeed = (txBytesDelta / 1024f) / 3f; // KB/s
        float rxSpeed = (rxBytesDelta / 1024f) / 3f; // KB/s
        trafficSpeed = txSpeed + rxSpeed;
        results.put("mobileTrafficSpeed", trafficSpeed + "KB/s");
        // On mobile data the check completes only here, after the sample.
        showDiagnosisComplete();
    }

    private static String uploadFailMessageWriteLog() {
        return "upload network log fail ";
    }

    private static String uploadFailMessageZip() {
        return "upload network log fail ";
    }

    private static String uploadSuccessMessage() {
        return "upload network log success ";
    }

    private static String uploadFailMessageSystemLog() {
        return "upload network log fail ";
    }

    /**
     * Runs when registration of the uploaded zip returns. The zip is deleted whatever the outcome.
     * On success the button is disabled so the same log is not sent twice, and the files listed
     * from the log directory before zipping are deleted.
     */
    private void onSystemLogUploaded(String zipFilePath, ApiResult apiResult, File[] files, ApiResult systemLogResult, BaseInfo baseInfo) {
        // Upload callbacks can arrive after the screen has closed; UI work is skipped then.
        if (isFinishing() || isDestroyed()) return;
        hideLoadingDialog();
        // 删除文件
        FileUtil.deleteFile(zipFilePath);

        if (systemLogResult.isDone()) {
            // 禁用按钮
            binding.diagnosticsButton.setAlpha(0.5f);
            binding.diagnosticsButton.setEnabled(false);
            showShortToast(getString(R.string.me_upload_successful));
            // 删除日志目录下的日志文件
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            JaLog.traceLazy(logTag, () -> uploadSuccessMessage());
        } else {
            showLongToast(getString(R.string.me_upload_failed));
            JaLog.traceLazy(logTag, () -> uploadFailMessageSystemLog());
        }
    }

    private static String uploadFailMessageUpload() {
        return "upload network log fail ";
    }


    private void onFileUploaded(String zipFilePath, File[] files, ApiResult apiResult, DMPUploadFileResult dmpUploadFileResult) {
        if (isFinishing() || isDestroyed()) return;

        // 如果上传成功，根据返回结果上传系统日志
        if (apiResult.isDone() && !TextUtils.isEmpty(dmpUploadFileResult.getUri())) {
            String phoneModel = Build.MODEL;
            String phoneType = Build.MANUFACTURER;
            String os = Build.VERSION.RELEASE;
            DMPAppManager.uploadAppSystemLogs(2, dmpUploadFileResult.getUri(), AccountManager.getUserAccount(), phoneType, phoneModel, os, (systemLogResult, baseInfo) -> onSystemLogUploaded(zipFilePath, apiResult, files, systemLogResult, baseInfo));
        } else {
            hideLoadingDialog();
            showLongToast(getString(R.string.me_upload_failed));
            // 删除文件
            FileUtil.deleteFile(zipFilePath);
            JaLog.traceLazy(logTag, () -> uploadFailMessageUpload());
        }
    }


    /**
     * Runs on a worker thread and takes three steps: write the text file, zip it, upload. A failed
     * write or zip hides the dialog, shows a toast, logs and stops. An exception deletes the zip
     * and hides the dialog without a toast.
     */
    private void zipAndUploadLog(String jsonLog, String logFilePath, String zipFilePath, File[] files) {
        if (!saveStringToFile(jsonLog, logFilePath)) {
            hideLoadingDialog();
            showLongToast(getString(R.string.me_upload_failed));
            JaLog.traceLazy(logTag, () -> uploadFailMessageWriteLog());
            return;
        }
        try {
            // The zip holds only this upload's text log.
            boolean isZipSuccess = ZipUtils.zipFiles(Collections.singleton(logFilePath), zipFilePath);
            if (!isZipSuccess) {
                hideLoadingDialog();
                showLongToast(getString(R.string.me_upload_failed));
                JaLog.traceLazy(logTag, () -> uploadFailMessageZip());
                return;
            }
            DMPAppManager.uploadFile(3, "application/zip", zipFilePath, (apiResult, dmpUploadFileResult) -> onFileUploaded(zipFilePath, files, apiResult, dmpUploadFileResult));
        } catch (Exception e) {
            hideLoadingDialog();
            FileUtil.deleteFile(zipFilePath);
            JaLog.logErrorThrowable(logTag, e);
        }
    }


    private void onCloseClicked(View view) {
        finish();
    }

    private static String saveFileFailMessage() {
        return "saveStringToFile fail";
    }

    /**
     * Every path of the check ends here; the flag it sets is read by the progress handler and by
     * the button.
     */
    private void showDiagnosisComplete() {
        diagnosisDone = true;
        binding.normalLayout.setVisibility(View.VISIBLE);
        binding.checkingLayout.setVisibility(View.GONE);
        binding.diagnosticsButton.setText(getString(R.string.me_upload_log));
        binding.checkedTitleText.setVisibility(View.VISIBLE);
        binding.checkedTitleText.setText(getString(R.string.me_diagnosis_complete));
        binding.diagnosticsText.setText(getString(R.string.me_upload_log_network_problem));
        binding.diagnosticsIcon.setImageResource(R.mipmap.me_ic_circle_successfully);
    }

    private void onDiagnoseClicked(View view) {
        if (!diagnosisDone) {
            binding.normalLayout.setVisibility(View.GONE);
            binding.checkingLayout.setVisibility(View.VISIBLE);
            // Ticks start before collection. On Wi-Fi the collection finishes synchronously, so
            // the first tick already sees `diagnosisDone` and jumps to 100.
            handler.sendEmptyMessageDelayed(MSG_PROGRESS, 50);
            collectNetworkInfo();
        } else {
            generateAndUploadLog();
        }
    }

    private void initView() {
        initStatusBar(R.color.src_c40, binding.getRoot());
        titleBinding.titleTv.setText(getString(R.string.me_network_diagnostics));
        titleBinding.titleTv.setTextColor(getColor(R.color.src_text_c1));
        titleBinding.titleBackFl.setOnClickListener(this::onCloseClicked);
        binding.normalLayout.setVisibility(View.VISIBLE);
        binding.checkingLayout.setVisibility(View.GONE);
        binding.diagnosticsButton.setOnClickListener(this::onDiagnoseClicked);

    }


    private void collectNetworkInfo() {
        this.networkType = NetworkUtils2.getNetworkType(this);
        this.ipAddress = NetworkUtils2.getIpAddress(this);
        this.results.put("netWorkType", networkType);
        this.results.put("netWorkIPAddress", ipAddress);
        if (NetworkUtils2.isMobileNetwork(this)) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            SignalStrength signalStrength = telephonyManager.getSignalStrength();
            // The GSM value in asu is the fallback; on Android Q and later, when cell strengths
            // are reported, the first one's dBm replaces it.
            int strength = signalStrength.getGsmSignalStrength();
            String strengthText = strength + "asu";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !signalStrength.getCellSignalStrengths().isEmpty()) {
                strengthText = signalStrength.getCellSignalStrengths().get(0).getDbm() + "dBm";
            }
            results.put("mobileSignalStrength", strengthText);
            startTrafficSampling();
        } else {
            WifiManager wifiSysService = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            boolean isWifiEnable = wifiSysService.isWifiEnabled();
            // With Wi-Fi off or no connection info, the result holds only type and IP.
            if (!isWifiEnable) {
                showDiagnosisComplete();
                return;
            }
            WifiInfo info = wifiSysService.getConnectionInfo();
            if (info == null) {
                showDiagnosisComplete();
                return;
            }
            results.put("netWorkWifiLinkSpeed", info.getLinkSpeed() + "Mbps");
            results.put("netWorkWifiLinkStrength", getWifiRssi() + "dBm");
            this.wifiAddresses = NetworkUtils2.getGatewayInfo(this);
            // Index 3 is read, so more than three entries are required; index 1 is not used.
            if (wifiAddresses != null && wifiAddresses.length > 3) {
                results.put("netWorkWifiGateway", wifiAddresses[0]);
                results.put("netWorkWifiNetmask", wifiAddresses[2]);
                results.put("netWorkWifiServerAddress", wifiAddresses[3]);
            }
            showDiagnosisComplete();
        }
    }

    private void fetchDeviceId(){
        deviceId = NetworkUtils2.getMacAddress(this);
        // An empty MAC becomes "NULL" so that the zip file name keeps all its underscore-separated
        // fields.
        if (deviceId.isEmpty()) {
            deviceId = "NULL";
        }
    }

    private void startTrafficSampling() {
        txBytesStart = TrafficStats.getUidTxBytes(android.os.Process.myUid());
        rxBytesStart = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        // 三秒后计算流量速度
        handler.postDelayed(this::computeTrafficSpeed, 3000);
    }

    private void loadUserName(){
        int loginType = UserCache.getInstance().getLoginType();
        // Login type 1 takes the WeChat nickname; any other type uses the stored user name.
        if (loginType == 1) {
            userName = UserCache.getInstance().getWeChatNickname();
        }else{
            userName = UserCache.getInstance().getUserName();
        }
    }

    /**
     * Reads version, account, user name and device id on the main thread, then hands the file work
     * to a worker thread. `System.currentTimeMillis()` is called separately for the text file and
     * the zip, so their timestamps can differ.
     */
    private void generateAndUploadLog() {
        showLoadingDialog();
        appVersion = PackageInfoUtil.getAppVersionName(this);
        userId = AccountManager.getUserAccount();
        loadUserName();
        fetchDeviceId();

        String jsonLog = results.toString();
        String fileUserName = FileUtil.toFileNamePart(userName);
        String logFilePath = FileUtil.getNetworkLogsDir() + "network_log_" + fileUserName + "_" + System.currentTimeMillis() + ".txt";
        // 生成 ZIP 文件路径
        // Android_{App版本号}_{设备MAC地址}_{用户名}_user_{用户id}_{日志生成的unix时间戳}.zip
        String zipFileName = "Android_" + appVersion + "_" + deviceId + "_" + fileUserName + "_user_" + userId + "_" + System.currentTimeMillis();
        String zipFilePath = FileUtil.getNetworkLogsDir() + File.separator + zipFileName + ".zip";
        File file = new File(FileUtil.getNetworkLogsDir());
        // Listed before the new log and zip are written, so they are not in this array;
        // `listFiles` returns null when the directory does not exist, which the success path
        // checks.
        File[] files = file.listFiles();
        // 在子线程中执行压缩和上传任务
        ThreadUtils2.execute(() -> zipAndUploadLog(jsonLog, logFilePath, zipFilePath, files));
    }

    /**
     * Overwrites any existing file and encodes with the platform default charset. An IOException
     * is logged at debug level and reported as false.
     */
    public boolean saveStringToFile(String text, String filePath) {
        File file = new File(filePath);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(text.getBytes());
            fos.close();
            return true;
        } catch (IOException e) {
            JaLog.debugLazy(logTag, () -> saveFileFailMessage());
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNetworkDiagnosticsBinding.inflate(getLayoutInflater());
        titleBinding = CommonIncludeTitleActivityBinding.bind(binding.getRoot());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending ticks and the delayed traffic sample so they cannot run against a
            // destroyed screen.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 获取wifi 信号强度 单位dB
     */
    public int getWifiRssi() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //wifi没打开
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return -1;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            return wifiInfo.getRssi();
        }
        return -1;
    }

    /**
     * Main-looper handler for the progress ticks. Example: on mobile data about 30 ticks pass
     * during the 3-second sample, so the bar shows about 30 before it jumps to 100.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PROGRESS) {
                //每隔100毫秒读取一次
                progress++;
                if (diagnosisDone) {
                    binding.checkingProgressBar.setProgress(100);
                    handler.removeMessages(MSG_PROGRESS);
                } else {
                    binding.checkingProgressBar.setProgress(progress);
                    handler.sendEmptyMessageDelayed(MSG_PROGRESS, 100);
                }
            }
        }
    };
}
