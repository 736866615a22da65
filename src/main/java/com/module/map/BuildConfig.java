package com.module.map;

public final class BuildConfig {
}
