package com.ralrevio.sdk.aliyuncs;

public final class BuildConfig {
}
