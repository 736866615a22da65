/*
 * A mutable holder for one notification-style push message. The receiving code fills in an id, a
 * title, the tray text, an image URL and a separate content string through the setters. A listener
 * then reads these values back through the getters.
 */
package com.ralrevio.sdk.jdmppush.api.listener;

/**
 * <strong>PushNotifyMessage</strong>
 * <br/>
 *
 */
public class DMPPushNotifyMessage {
    /**
     * 消息ID
     */
    private int notifyId = -1;

    /**
     * The id stays -1 until setNotifyId is called, so -1 means that no id was assigned.
     */
    public int getNotifyId() {
        return notifyId;
    }

    /**
     * 消息内容
     */
    private String content;

    public String getContent() {
        return content;
    }

    /**
     * 消息标题
     */
    private String title;

    public String getTitle() {
        return title;
    }

    /**
     * 消息imageUrl
     */
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 消息消息通知内容
     */
    private String notificationContent;

    public String getNotificationContent() {
        return notificationContent;
    }


    public DMPPushNotifyMessage() {

    }
    /**
     * This stores the payload as the content only; the title, the image URL and the notification
     * text stay null.
     */
    public DMPPushNotifyMessage(String payload) {
        setContent(payload);
    }
    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNotificationContent(String notificationContent) {
        this.notificationContent = notificationContent;

    }





}
