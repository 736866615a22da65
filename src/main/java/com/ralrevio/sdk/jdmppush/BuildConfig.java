package com.ralrevio.sdk.jdmppush;

public final class BuildConfig {
}
