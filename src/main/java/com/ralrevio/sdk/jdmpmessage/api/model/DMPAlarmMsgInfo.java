/*
 * Gson-mapped model of one alarm push message. Each annotated field takes its value from the JSON
 * key named in its @SerializedName, so a field can be renamed freely but changing the key string
 * stops it being filled. Image and video storage details (bucket, endpoint, project name) arrive
 * next to the plain URLs. The last two fields have no annotation, so Gson matches them by their
 * field names, and setters also fill them. getHandledTime passes the whole object to
 * DMPAlarmMsgTimeUtil, which builds a DMPAlarmMsgHandleTime from these fields.
 */
package com.ralrevio.sdk.jdmpmessage.api.model;

import com.ralrevio.sdk.jdmpmessage.api.support.DMPAlarmMsgTimeUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 推送消息
 */
public class DMPAlarmMsgInfo {

    /**
     * The wire key deviceId differs in case from the field deviceID, and Gson matches keys
     * exactly, so this annotation is what fills the field.
     */
    @SerializedName("deviceId")
    private String  deviceID;           // 设备id
    @SerializedName("channel")
    private int     channel;            // 通道
    @SerializedName("warningType")
    private String  warningType;        // 告警类型字符串
    @SerializedName("language")
    private String  language;           // 语言
    /**
     * Held as int, so a JSON number outside the int range or with a fraction makes Gson fail to
     * parse the message.
     */
    @SerializedName("timestamp")
    private int     timestamp;          // 告警时间戳
    @SerializedName("devTime")
    private int     devTime;            // 设备告警时间戳
    /**
     * Kept as the raw string sent in the JSON, not as a java.util.TimeZone, so nothing here checks
     * its format.
     */
    @SerializedName("timeZone")
    private String  timeZone;           // 设备所属时区
    @SerializedName("dstOffset")
    private int     dstOffset;          // 夏令时偏移
    /**
     * An int flag rather than a boolean, so JSON true/false is not accepted by Gson's int handling
     * here.
     */
    @SerializedName("isDST")
    private int     isDST;              // 是否执行夏令时
    @SerializedName("attachUrl")
    private String  attachUrl;          // 报警截图、图片url地址
    /**
     * Mapped from a separate key, so attachUrl and imgUrl can differ and either can be null when
     * its key is absent.
     */
    @SerializedName("imgUrl")
    private String  imgUrl;             // 报警截图、图片url地址
    /**
     * The image-side keys bucket, endpoint and projectName carry no img prefix on the wire, unlike
     * the video-side keys.
     */
    @SerializedName("bucket")
    private String  imgBucket;          // 存储桶名称
    @SerializedName("endpoint")
    private String  imgEndpoint;        // 区域域名
    @SerializedName("projectName")
    private String  imgProjectName;     // projectName
    @SerializedName("videoBucket")
    private String  videoBucket;        // 云端视频所在的空间名称
    @SerializedName("videoEndpoint")
    private String  videoEndpoint;      // 区域域名
    @SerializedName("videoProjectName")
    private String  videoProjectName;   // projectName

    @SerializedName("ossVideoUrl")
    private String  ossVideoUrl;        // oss视频地址
    /**
     * A JsonObject keeps the nested extension data unparsed, so callers read whatever keys they
     * need. A missing key leaves it null.
     */
    @SerializedName("extraParam")
    private JsonObject extraParam;      // 扩展字段
    /* user defined */
    private String  imgOSSCompleteUrl;  // OSS图片完整路径
    private String  videoOSSCompleteUrl;// OSS视频完整路径

    /* get/set */
    public String getAttachUrl() {
        return this.attachUrl;
    }

    public int getChannel() {
        return this.channel;
    }

    public int getDevTime() {
        return this.devTime;
    }

    public String getDeviceID() {
        return this.deviceID;
    }

    public int getDstOffset() {
        return this.dstOffset;
    }

    public JsonObject getExtraParam() { return this.extraParam; }

    /**
     * Computed again on every call from the current field values, so later setter calls change the
     * result; nothing is cached.
     */
    public DMPAlarmMsgHandleTime getHandledTime() {
        return DMPAlarmMsgTimeUtil.getHandledTime(this);
    }

    public String getImgBucket() {
        return this.imgBucket;
    }

    public String getImgEndpoint() {
        return this.imgEndpoint;
    }

    public String getImgOSSCompleteUrl() { return this.imgOSSCompleteUrl; }

    public String getImgProjectName() { return this.imgProjectName; }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public int getIsDST() {
        return this.isDST;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getOssVideoUrl() {
        return this.ossVideoUrl;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public int getTimestamp() {
        return this.timestamp;
    }

    public String getVideoBucket() { return this.videoBucket; }

    public String getVideoEndpoint() { return this.videoEndpoint; }

    public String getVideoOSSCompleteUrl() { return this.videoOSSCompleteUrl; }

    public String getVideoProjectName() { return this.videoProjectName; }

    public String getWarningType() {
        return this.warningType;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDevTime(int devTime) {
        this.devTime = devTime;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDstOffset(int dstOffset) {
        this.dstOffset = dstOffset;
    }

    public void setExtraParam(JsonObject extraParam) {
        this.extraParam = extraParam;
    }

    public void setImgBucket(String imgBucket) {
        this.imgBucket = imgBucket;
    }

    public void setImgEndpoint(String imgEndpoint) {
        this.imgEndpoint = imgEndpoint;
    }

    public void setImgOSSCompleteUrl(String imgOSSCompleteUrl) { this.imgOSSCompleteUrl = imgOSSCompleteUrl; }

    public void setImgProjectName(String imgProjectName) { this.imgProjectName = imgProjectName; }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsDST(int isDST) {
        this.isDST = isDST;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOssVideoUrl(String ossVideoUrl) {
        this.ossVideoUrl = ossVideoUrl;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setVideoBucket(String videoBucket) { this.videoBucket = videoBucket; }

    public void setVideoEndpoint(String videoEndpoint) { this.videoEndpoint = videoEndpoint; }

    public void setVideoOSSCompleteUrl(String videoOSSCompleteUrl) { this.videoOSSCompleteUrl = videoOSSCompleteUrl; }

    public void setVideoProjectName(String videoProjectName) { this.videoProjectName = videoProjectName; }

    public void setWarningType(String warningType) {
        this.warningType = warningType;
    }
}
