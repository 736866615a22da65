package com.ralrevio.sdk.awsyuncs;

public final class BuildConfig {
}
