package com.ralrevio.sdk.aliyuncs;

public final class R {

    private R() {

    }

}
