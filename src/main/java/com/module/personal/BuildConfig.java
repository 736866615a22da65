package com.module.personal;

public final class BuildConfig {

}
