package com.ralrevio.sdk.smartapi;

public final class BuildConfig {
}
