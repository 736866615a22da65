package com.ralrevio.sdk.http;

public final class BuildConfig {
}
