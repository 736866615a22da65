package com.module.device.list;

public final class BuildConfig {
}
