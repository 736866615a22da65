package com.module.device.settings;

public final class BuildConfig {
}
