/*
 * Signs the image and video object URLs of a list of alarm messages with temporary STS credentials
 * and writes the signed URLs back into each alarm in place. handleOSS calls signMediaUrls and
 * turns any exception into a false result, while supportHandle accepts only the "ali" channel. The
 * access key, secret, token and region come from the list's STS info, and the bucket, endpoint and
 * object key come from each alarm. The shared instance comes from getInstance, and the Android
 * context for each OSS client comes from AliyunCsManager.
 */
package alarm.oss;

import android.content.Context;
import android.text.TextUtils;

import app.log.SdkLog;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.ralrevio.sdk.jdmpmessage.api.IOSSHandler;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgInfo;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgList;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmStsInfo;

import aliyuncs.AliyunCsManager;

import java.util.List;

/**
 * 告警列表图片/视频的OSS处理，主要实现获取签名后的完整URL。
 */
public class OssAlarmHandler implements IOSSHandler {
    private static final String LOG_TAG_OSS = "DMP_ALiYun";

    /**
     * The JVM creates INSTANCE when this holder class is first initialised, which happens on the
     * first getInstance call, so creation is lazy and needs no explicit locking.
     */
    static class SingletonHolder {
        public static final OssAlarmHandler INSTANCE = new OssAlarmHandler();
    }
    private Context getContext() {
        return AliyunCsManager.getInstance().getContext();
    }
    public static OssAlarmHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns false only when the list is null or empty, the STS info is missing, or any of the
     * three credentials is empty. Otherwise it returns true, even if no URL could be signed.
     */
    private boolean signMediaUrls(DMPAlarmMsgList domainSafetyInfo) {
        if (domainSafetyInfo == null || domainSafetyInfo.getList() == null || domainSafetyInfo.getList().size() == 0) {
            return false;
        }

        DMPAlarmStsInfo stsInfo = domainSafetyInfo.getStsInfo();
        if (stsInfo == null) {
            return false;
        }

        String accessKeyID = stsInfo.getAppAccessKeyId();
        String accessKeySecret = stsInfo.getAppAccessKeySecret();
        String securityToken = stsInfo.getAppSecurityToken();
        if (TextUtils.isEmpty(accessKeyID)
            ||TextUtils.isEmpty(accessKeySecret)
            || TextUtils.isEmpty(securityToken)) {
            return false;
        }

        String ossEndpoint, ossBucketName, ossFileKey, ossFullURL;
        List<DMPAlarmMsgInfo> alarms = domainSafetyInfo.getList();
        if (alarms == null || alarms.isEmpty()) {
            return false;
        }

        String region = null;
        OSSStsTokenCredentialProvider credentialProvider = null;
        OSSClient ossClient = null;
        // Each alarm is handled on its own, and null entries are skipped. An alarm that lacks
        // bucket, endpoint or key for a media type keeps its current URL for that type.
        for (DMPAlarmMsgInfo alarm : alarms) {
            if (alarm == null) {
                continue;
            }
            // 签名图片URL
            ossBucketName = alarm.getImgBucket();
            ossEndpoint = alarm.getImgEndpoint();
            ossFileKey = alarm.getImgProjectName();
            // The region is the same for every alarm. It is applied only when non-empty, so
            // otherwise the client keeps its default region.
            region = stsInfo.getRegion();
            if (!TextUtils.isEmpty(ossBucketName)
                    && !TextUtils.isEmpty(ossEndpoint)
                    && !TextUtils.isEmpty(ossFileKey)) {
                // A new provider and client are built for each signed object because each alarm
                // carries its own endpoint.
                credentialProvider = new OSSStsTokenCredentialProvider(accessKeyID, accessKeySecret, securityToken);
                ossClient = new OSSClient(getContext(), ossEndpoint, credentialProvider);
                if (!TextUtils.isEmpty(region)) {
                    ossClient.setRegion(region);
                }
                try {
                    // Expiry is given in seconds: 30 * 60 = 1800, so the URL stays valid for 30
                    // minutes.
                    ossFullURL = ossClient.presignConstrainedObjectURL(ossBucketName, ossFileKey, 30*60);
                } catch (ClientException e) {
                    // A signing failure is logged and not rethrown. The video step and the
                    // remaining alarms still run.
                    ossFullURL = null;
                    SdkLog.errorWithThrowable(LOG_TAG_OSS, "ALiYunImageOSSHandler error!", e);
                }
                // On failure the alarm's previous complete URL is left untouched.
                if (!TextUtils.isEmpty(ossFullURL)) {
                    alarm.setImgOSSCompleteUrl(ossFullURL);
                }
            }
            // 签名视频URL
            ossBucketName = alarm.getVideoBucket();
            ossEndpoint = alarm.getVideoEndpoint();
            ossFileKey = alarm.getVideoProjectName();
            if (!TextUtils.isEmpty(ossBucketName)
                    && !TextUtils.isEmpty(ossEndpoint)
                    && !TextUtils.isEmpty(ossFileKey)) {
                credentialProvider = new OSSStsTokenCredentialProvider(accessKeyID, accessKeySecret, securityToken);
                ossClient = new OSSClient(getContext(), ossEndpoint, credentialProvider);
                // This reuses the region read in the image step of the same alarm.
                if (!TextUtils.isEmpty(region)) {
                    ossClient.setRegion(region);
                }
                try {
                    ossFullURL = ossClient.presignConstrainedObjectURL(ossBucketName, ossFileKey, 30 * 60);
                } catch (ClientException e) {
                    ossFullURL = null;
                    SdkLog.errorWithThrowable(LOG_TAG_OSS, "ALiYunImageOSSHandler error!", e);
                }
                if (!TextUtils.isEmpty(ossFullURL)) {
                    alarm.setVideoOSSCompleteUrl(ossFullURL);
                }
            }
        }

        // True means the inputs were usable, not that every URL was signed.
        return true;
    }

    @Override
    public boolean handleOSS(DMPAlarmMsgList domainSafetyInfo) {
        boolean ret = false;
        try {
            // Any runtime exception, for example from building a client, is caught here and
            // reported as false.
            ret = signMediaUrls(domainSafetyInfo);
        } catch (Exception exception) {
            SdkLog.errorWithThrowable(LOG_TAG_OSS, "ALiYunImageOSSHandler error!", exception);
        }
        return ret;
    }

    @Override
    public boolean supportHandle(String AChannel) {
        // Exact, case-sensitive match, and a null channel gives false.
        return "ali".equals(AChannel);
    }

}
