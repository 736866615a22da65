/*
 * Shared string keys naming device connection and identity fields, inherited as constants by every
 * interface that extends DMPPipe, such as the MQTT and timezone pipes.
 */
package com.ralrevio.sdk.base.pipe;

public interface DMPPipe {

    String DATA_NAME_DEVICE_SECRET = "deviceSecret";

    String DATA_NAME_IP = "ip";
    String DATA_NAME_PORT = "port";
    String DATA_NAME_PSW = "psw";
    String DATA_NAME_DEVICE_USER = "deviceUser";
    String DATA_NAME_DEVICE_ID = "deviceID";
    String DATA_NAME_DEVICE_UUID = "deviceUUID";
    String DATA_NAME_DEVICE_PRODUCT_ID = "productID";
    String DATA_NAME_DEVICE_CHANNEL_COUNT = "channelCount";

    String DATA_NAME_DEVICE_NAME = "deviceName";

    String DATA_NAME_DEVICE_NGW_DOMAIN = "ngwDomain";
    String DATA_NAME_DEVICE_PUSH_DOMAIN = "pushDomain";
}
