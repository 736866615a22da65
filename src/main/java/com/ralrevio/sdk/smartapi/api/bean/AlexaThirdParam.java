/*
 * Holds the Alexa authorization code and skill stage used when binding a device to Alexa. Gson's
 * SerializedName maps the fields to the JSON keys code and skillStage.
 */
package com.ralrevio.sdk.smartapi.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * 绑定第三方平台时，填充的参数
 */
public class AlexaThirdParam {

    /**
     *  String 类型
     *
     * Alexa 授权 code
     */
    @SerializedName(value = "code")
    private String code;

    /**
     *  String 类型
     *
     * Alexa - {@link com.ralrevio.sdk.smartapi.api.support.DMPThirdSmartConstants#ALEXA_PARAM_SKILL_STAGE_DEV}
     *
     * Alexa - {@link com.ralrevio.sdk.smartapi.api.support.DMPThirdSmartConstants#ALEXA_PARAM_SKILL_STAGE_LIVE}
     */
    @SerializedName(value = "skillStage")
    private String skillStage;

    public String getCode() {
        return code;
    }

    public String getSkillStage() {
        return skillStage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Any string is stored unchecked; the expected values are the development and live constants.
     */
    public void setSkillStage(String skillStage) {
        this.skillStage = skillStage;
    }
}
