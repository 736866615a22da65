package com.ralrevio.sdk.mqtt;

public final class BuildConfig {
}
