/*
 * A scan view model that takes all its behavior from SmartScanVm unchanged.
 */
package com.module.device.add.vm;

public class QrCodeScanVm extends SmartScanVm {
}
