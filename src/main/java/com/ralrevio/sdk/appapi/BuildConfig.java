package com.ralrevio.sdk.appapi;

public final class BuildConfig {
}
