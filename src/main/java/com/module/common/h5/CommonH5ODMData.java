/*
 * Holds a status bar height as a single public field.
 */
package com.module.common.h5;

public class CommonH5ODMData {
    public int statusBarHeight;
}
