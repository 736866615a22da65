package com.ralrevio.sdk.objectModel;

public final class BuildConfig {
}
