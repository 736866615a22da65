package com.ralrevio.sdk.base;

public final class BuildConfig {
}
