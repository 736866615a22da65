package com.module.notification;

public final class BuildConfig {
}
