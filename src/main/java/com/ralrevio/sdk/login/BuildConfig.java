package com.ralrevio.sdk.login;

public final class BuildConfig {
}
