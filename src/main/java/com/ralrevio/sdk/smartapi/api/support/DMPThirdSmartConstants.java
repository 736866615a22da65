/*
 * Defines the channel codes and the Alexa skill-stage strings, plus two annotations that let
 * Android lint restrict parameters to those values.
 */
package com.ralrevio.sdk.smartapi.api.support;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 第三方智能平台常量
 *
 */
public class DMPThirdSmartConstants {

    // 当前支持的第三方平台（channel）
    public static final int THIRD_SMART_CHANNEL_ALEXA = 9;

    public static final int THIRD_SMART_CHANNEL_GOOGLE_HOME = 14;


    public static final String ALEXA_PARAM_SKILL_STAGE_DEV = "development";

    public static final String ALEXA_PARAM_SKILL_STAGE_LIVE = "live";

    /**
     * CLASS retention keeps the annotation for compile-time checks only, so it cannot be read by
     * reflection at runtime.
     */
    @StringDef(value = {ALEXA_PARAM_SKILL_STAGE_DEV, ALEXA_PARAM_SKILL_STAGE_LIVE})
    @Retention(RetentionPolicy.CLASS)
    public @interface ALEXA_PARAM_SKILL_STAGE {

    }

    /**
     * Lint flags any int other than 9 or 14 passed where a channel is expected.
     */
    @IntDef(value = {THIRD_SMART_CHANNEL_ALEXA, THIRD_SMART_CHANNEL_GOOGLE_HOME})
    @Retention(RetentionPolicy.CLASS)
    public @interface THIRD_SMART_CHANNEL {

    }

}
