package com.ralrevio.sdk.encrypt;

public final class BuildConfig {
}
