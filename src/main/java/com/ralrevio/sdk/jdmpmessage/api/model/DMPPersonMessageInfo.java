/*
 * Gson-mapped personal push message: title, content, icon URL, an int type code, an int creation
 * time and a nested GoInterface describing the action to take when the message is opened.
 * GoInterface is a static nested class, which lets Gson create it without an enclosing
 * DMPPersonMessageInfo instance. Both classes are plain holders, with no parsing or checks of
 * their own.
 */
package com.ralrevio.sdk.jdmpmessage.api.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class DMPPersonMessageInfo {

    /**
     * An int, so a JSON number outside the int range or with a fraction makes Gson fail to parse
     * the message.
     */
    @SerializedName("createTime")
    private int createTime; // 消息创建时间

    /**
     * Stays null when the JSON has no goInterface key, so callers must check it before reading the
     * action.
     */
    @SerializedName("goInterface")
    private GoInterface goInterface; // 推送消息执行跳转的动作和目的地，具体字段见goInterface

    @SerializedName("imageUrl")
    private String imageUrl; // 推送消息图标

    @SerializedName("messageContent")
    private String messageContent; //推送消息内容

    @SerializedName("messageTitle")
    private String messageTitle; //推送消息标题

    /**
     * A bare int code; no mapping to named types exists in this class.
     */
    @SerializedName("pushType")
    private int pushType;//推送消息类型


    public int getCreateTime() {
        return createTime;
    }

    public GoInterface getGoInterface() {
        return goInterface;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public int getPushType() {
        return pushType;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setGoInterface(GoInterface goInterface) {
        this.goInterface = goInterface;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    /**
     * Must stay static: Gson cannot build a non-static inner class, because its constructor needs
     * an outer instance.
     */
    public static class GoInterface{

        /**
         * Kept as a raw JsonObject so that parameters of any shape pass through unparsed.
         */
        @SerializedName("goParam")
        private JsonObject goParam;//动作的参数，具体见goParam

        /**
         * A bare int code; this class does not interpret it.
         */
        @SerializedName("goType")
        private int goType; // 跳转后执行相应的动作

        @SerializedName("goUri")
        private String goUri; //执行动作目的地相应的链接


        public JsonObject getGoParam() {
            return goParam;
        }

        public int getGoType() {
            return goType;
        }

        public String getGoUri() {
            return goUri;
        }

        public void setGoParam(JsonObject goParam) {
            this.goParam = goParam;
        }

        public void setGoType(int goType) {
            this.goType = goType;
        }

        public void setGoUri(String goUri) {
            this.goUri = goUri;
        }
    }

}
