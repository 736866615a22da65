package com.ralrevio.sdk.setup;

public final class BuildConfig {
}
