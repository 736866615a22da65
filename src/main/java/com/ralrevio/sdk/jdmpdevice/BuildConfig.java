package com.ralrevio.sdk.jdmpdevice;

public final class BuildConfig {
}
