/*
 * Checks how NotificationContentData.contentStringToNotificationContent splits a colon-separated
 * push content string into its fields and pairs it with the image URL passed beside it. Also
 * checks what it returns or leaves unset when the string is empty, short or has non-numeric
 * fields.
 */
package com.module.device.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.module.device.notification.notification.pojo.NotificationContentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The push content the router, the notification and the alarm screen read:
 * device:type:channel:serverTime:deviceTime:zone:dstOffset#…
 */
@RunWith(RobolectricTestRunner.class)
public class PushContentRulesTest {

    @Test
    public void anEncodedZoneIsDecodedAndTheOffsetEndsAtTheHash() {
        // The zone arrives URL-encoded, so %2B08%3A00 must come back as +08:00, and the offset
        // field stops before #extra, giving 3600.
        NotificationContentData d = NotificationContentData.contentStringToNotificationContent(
                "CAM-1:hd:2:1700000100:1700000090:%2B08%3A00:3600#extra", "http://img");
        assertEquals("CAM-1", d.getDeviceId());
        assertEquals("hd", d.getType());
        assertEquals(2, d.getChannel());
        assertEquals(1700000100L, d.getServerTime());
        assertEquals(1700000090L, d.getDeviceTime());
        assertEquals("+08:00", d.getTimeZone());
        assertEquals(3600, d.getDstOffset());
        assertEquals("http://img", d.getImageUrl());
    }

    @Test
    public void aPlainZoneIsJoinedBackFromItsTwoParts() {
        // An unencoded +05:30 holds its own colon and so splits into +05 and 30; the parse must
        // rejoin them.
        NotificationContentData d = NotificationContentData.contentStringToNotificationContent(
                "CAM-1:md:0:1700000100:1700000090:+05:30", null);
        assertEquals("+05:30", d.getTimeZone());
    }

    @Test
    public void shortOrMalformedContentKeepsDefaults() {
        // Input with no colon at all yields null instead of an object.
        assertNull(NotificationContentData.contentStringToNotificationContent("", "x"));
        assertNull(NotificationContentData.contentStringToNotificationContent("no separators", "x"));
        // Two fields are too few to set the device id, yet the image URL is still kept.
        NotificationContentData two = NotificationContentData.contentStringToNotificationContent("CAM-1:md", "x");
        assertNull(two.getDeviceId());
        assertEquals("x", two.getImageUrl());
        // Here the channel -1 reads as 0, the non-numeric server time as 0, and with only five
        // fields no zone is set.
        NotificationContentData badNumbers = NotificationContentData.contentStringToNotificationContent(
                "CAM-1:md:-1:soon:later", null);
        assertEquals(0, badNumbers.getChannel());
        assertEquals(0L, badNumbers.getServerTime());
        assertNull(badNumbers.getTimeZone());
    }
}
