package com.ralrevio.sdk.jdmpmessage;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
