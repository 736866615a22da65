package com.ralrevio.sdk.jdmpSetup;

public final class BuildConfig {
}
