package com.jalmedor.dmp;

public final class BuildConfig {
}
