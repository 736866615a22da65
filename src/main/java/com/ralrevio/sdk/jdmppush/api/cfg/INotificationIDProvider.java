/*
 * Supplies notification IDs through getNextNotificationID; an implementation is passed in via the
 * config builder.
 */
package com.ralrevio.sdk.jdmppush.api.cfg;

public interface INotificationIDProvider {
    /**
     * 获取下一个NotificationId
     *
     * @return NotificationId
     */
    int getNextNotificationID();
}
