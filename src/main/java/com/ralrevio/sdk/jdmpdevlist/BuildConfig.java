package com.ralrevio.sdk.jdmpdevlist;

public final class BuildConfig {
}
