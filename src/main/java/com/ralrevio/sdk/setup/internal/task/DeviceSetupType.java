/*
 * Lists device setup modes: AP, QR, BLE and their DMP-prefixed variants.
 */
package com.ralrevio.sdk.setup.internal.task;

public enum DeviceSetupType {

    AP,
    QR,
    BLE,

    DMP_QR,
    DMP_VISITOR_QR,
    DMP_BLE,
    DMP_VISITOR_BLE,
    DMP_AP,
    DMP_VISITOR_AP,

    DMP_LOCAL_AP
}
