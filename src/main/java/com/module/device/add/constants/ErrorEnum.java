package com.module.device.add.constants;

/**
 * Why a step of an add flow failed.
 */
public enum ErrorEnum {
    /** No device model is selected, or it has no guide for this method. */
    NO_DEVICE_MODE_SELECT
}
