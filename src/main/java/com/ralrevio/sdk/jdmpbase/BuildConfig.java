package com.ralrevio.sdk.jdmpbase;

public final class BuildConfig {
    
}
