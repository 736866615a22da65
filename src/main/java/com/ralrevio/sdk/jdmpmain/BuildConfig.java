package com.ralrevio.sdk.jdmpmain;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
