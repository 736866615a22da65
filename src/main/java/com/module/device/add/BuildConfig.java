package com.module.device.add;

public final class BuildConfig {
}
