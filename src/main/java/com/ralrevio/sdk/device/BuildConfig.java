package com.ralrevio.sdk.device;

public final class BuildConfig {}
