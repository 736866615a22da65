package com.ralrevio.sdk.calrerio;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
