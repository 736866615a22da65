package com.ralrevio.sdk.setup.internal.pojo;

/**
 * Extra data carried by a device's code, kept with the setup info. No setup step in the app
 * reads or fills one.
 */
public class CodeExtra {
}
