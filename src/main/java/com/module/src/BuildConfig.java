package com.module.src;

public final class BuildConfig {
}
