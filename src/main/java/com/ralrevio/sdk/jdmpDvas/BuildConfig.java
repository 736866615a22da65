package com.ralrevio.sdk.jdmpDvas;

public final class BuildConfig {
}
