package com.module.display;

public final class BuildConfig {
}
