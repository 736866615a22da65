/*
 * Turns the storage locations in a list of alarm messages into time-limited signed S3 download
 * links for images and videos, using temporary session credentials carried with the list.
 * handleOSS is the entry point. It calls fillPresignedUrls, which checks the list and credentials
 * and then, for each message, calls presignUrl once for the image and once for the video when that
 * location is complete. The links are written back into the same message objects, so callers read
 * results from the list they passed in. getInstance returns one shared handler, and supportHandle
 * accepts only the provider "aws".
 */
package app.oss;

import android.text.TextUtils;

import app.alarm.AlarmResultHelper;

import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.ralrevio.sdk.calrerio.internal.pojo.DMPStsChannelInfo;
import com.ralrevio.sdk.jdmpmessage.api.IOSSHandler;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgInfo;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgList;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmStsInfo;

import java.net.URL;
import java.util.Date;
import java.util.List;

public class AwsOssHandler implements IOSSHandler {

    /**
     * The instance is created when getInstance first touches this holder class, and JVM class
     * initialization runs that creation once even under concurrent calls.
     */
    static class SingletonHolder {
        public static final AwsOssHandler instance = new AwsOssHandler();
    }

    public static AwsOssHandler getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public boolean supportHandle(String provider) {
        // Exact, case-sensitive match; a null provider returns false rather than throwing.
        return "aws".equals(provider);
    }

    /**
     * 为报警消息生成图片和视频的预签名URL
     */
    private boolean fillPresignedUrls(DMPAlarmMsgList alarmMsgList) {

        // Returns false and leaves every message untouched when there is nothing to sign.
        if (alarmMsgList == null || alarmMsgList.getList() == null || alarmMsgList.getList().size() == 0) {
            // 报警消息为空
            return false;
        }

        DMPAlarmStsInfo stsInfo = alarmMsgList.getStsInfo();
        if (stsInfo == null) {
            // 获取不到报警消息的STS信息
            return false;
        }
        String appAccessKeyId = stsInfo.getAppAccessKeyId();
        String appAccessKeySecret = stsInfo.getAppAccessKeySecret();
        String appSecurityToken = stsInfo.getAppSecurityToken();
        String region = stsInfo.getRegion();
        // The key id, secret, session token and region must all be non-empty; one empty value
        // stops the whole list before any link is made.
        if (TextUtils.isEmpty(appAccessKeyId)
                || TextUtils.isEmpty(appAccessKeySecret)
                || TextUtils.isEmpty(appSecurityToken)
                || TextUtils.isEmpty(region)) {
            return false;
        }

        List<DMPAlarmMsgInfo> list = alarmMsgList.getList();
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (DMPAlarmMsgInfo msgInfo : list) {
            // Null entries are skipped, and the rest of the list is still processed.
            if (msgInfo == null) {
                continue;
            }

            // 生成图片URL
            String imgBucket = msgInfo.getImgBucket();
            String imgEndpoint = msgInfo.getImgEndpoint();
            String imgProjectName = msgInfo.getImgProjectName();

            // An image link is made only when bucket, endpoint and project name are all non-empty;
            // the project name is used as the object key.
            if (!(TextUtils.isEmpty(imgBucket) || TextUtils.isEmpty(imgEndpoint) || TextUtils.isEmpty(imgProjectName))) {

                // A fresh channel info for each link carries the shared credentials plus this
                // location's bucket and endpoint.
                DMPStsChannelInfo dmpStsChannelInfo = new DMPStsChannelInfo();
                dmpStsChannelInfo.setAccessKeyId(appAccessKeyId);
                dmpStsChannelInfo.setSecretAccessKey(appAccessKeySecret);
                dmpStsChannelInfo.setSessionToken(appSecurityToken);
                dmpStsChannelInfo.setBucket(imgBucket);
                dmpStsChannelInfo.setRegion(region);
                dmpStsChannelInfo.setEndpoint(imgEndpoint);

                String imgUrl = presignUrl(dmpStsChannelInfo, imgProjectName);
                // presignUrl returns null when signing fails, so an image URL already on the
                // message is kept rather than cleared.
                if (!TextUtils.isEmpty(imgUrl)) {
                    msgInfo.setImgOSSCompleteUrl(imgUrl);
                }
            }

            // 生成视频URL
            String videoBucket = msgInfo.getVideoBucket();
            // The video link follows the same rules as the image link, with its own bucket,
            // endpoint and project name.
            String videoEndpoint = msgInfo.getVideoEndpoint();
            String videoProjectName = msgInfo.getVideoProjectName();

            if (!(TextUtils.isEmpty(videoBucket) || TextUtils.isEmpty(videoEndpoint) || TextUtils.isEmpty(videoProjectName))) {

                DMPStsChannelInfo dmpStsChannelInfo = new DMPStsChannelInfo();
                dmpStsChannelInfo.setAccessKeyId(appAccessKeyId);
                dmpStsChannelInfo.setSecretAccessKey(appAccessKeySecret);
                dmpStsChannelInfo.setSessionToken(appSecurityToken);
                dmpStsChannelInfo.setBucket(videoBucket);
                dmpStsChannelInfo.setRegion(region);
                dmpStsChannelInfo.setEndpoint(videoEndpoint);

                String videoUrl = presignUrl(dmpStsChannelInfo, videoProjectName);
                if (!TextUtils.isEmpty(videoUrl)) {
                    msgInfo.setVideoOSSCompleteUrl(videoUrl);
                }
            }
        }
        // true means the list and credentials were usable, not that any link was produced;
        // messages without a complete location still count.
        return true;
    }

    /**
     * 生成对象的预签名URL，失败时返回null
     */
    private String presignUrl(DMPStsChannelInfo channelInfo, String key) {

        // Each getter reads from channelInfo when the client asks for credentials, so signing uses
        // the values set on it.
        AWSSessionCredentials credentials = new AWSSessionCredentials() {
            @Override
            public String getAWSAccessKeyId() {
                return channelInfo.getAccessKeyId();
            }

            @Override
            public String getAWSSecretKey() {
                return channelInfo.getSecretAccessKey();
            }

            @Override
            public String getSessionToken() {
                return channelInfo.getSessionToken();
            }
        };

        try {
            // A new client is made for each link. The default region given here is overridden by
            // the endpoint and signer region set next, so links target the location and region
            // from the STS info.
            AmazonS3Client s3Client = new AmazonS3Client(credentials, Region.getRegion(Regions.DEFAULT_REGION));

            // 域名
            s3Client.setEndpoint(channelInfo.getEndpoint());

            // 地区
            s3Client.setSignerRegionOverride(channelInfo.getRegion());

            // 生成URL
            GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(channelInfo.getBucket(), key);
            // 设置链接有效期
            request.setExpiration(new Date(System.currentTimeMillis() + 30 * 60 * 1000));
            // 设置请求参数
            request.addRequestParameter("X-Amz-Content-Sha256", "UNSIGNED-PAYLOAD");

            // Signing is computed locally from the credentials, with no request sent. The link
            // expires 30 * 60 * 1000 = 1,800,000 ms, that is 30 minutes, after it is made. The
            // X-Amz-Content-Sha256 parameter marks the payload as unsigned.
            URL url = s3Client.generatePresignedUrl(request);
            return url.toString();

        } catch (Exception e) {
            // Any failure is printed and becomes a null result, so one bad location does not stop
            // the rest of the list.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Catches anything thrown while filling, records it through AlarmResultHelper.logOssUrlFailed
     * and returns false; links set before the failure stay on their messages.
     */
    @Override
    public boolean handleOSS(DMPAlarmMsgList alarmMsgList) {

        boolean result;
        try {
            result = fillPresignedUrls(alarmMsgList);
        } catch (Exception e) {
            AlarmResultHelper.logOssUrlFailed();
            result = false;
        }
        return result;
    }
}
