/*
 * Lets an app supply its own captcha visuals: an optional retry view, the verification box image
 * and size, the moving icon image and size, and the box's screen offsets. Only the centring flag
 * and middle-icon offset have defaults.
 */
package com.ralrevio.sdk.login.api.intf;

import android.app.Activity;
import android.util.Size;
import android.view.View;

/**
 * 自定义图形验证码接口
 * 可以定义
 * 1、控制按钮(目前只有刷新按钮)
 * 2、验证框背景图(目前只有大图)
 * 3、验证移动的小图
 * 4、验证框的偏移
 */

public interface ICustomCaptcha {
    /**
     * 获取刷新按钮布局,为null不替换默认按钮
     */
    View obtainRetryLayout(Activity activity);

    /**
     * 获取验证框的大小
     */
    Size obtainBoxImageSize();

    /**
     * 获取验证框的背景图
     */
    Integer obtainBoxImageResId();

    /**
     * 获取需要移动的图标大小
     */
    Size obtainMoveImageSize();

    /**
     * 获取需要移动的图标资源id
     */
    Integer obtainMoveImageResId();

    /**
     * 获取验证框背景图在屏幕中的偏移
     * @return .x:左偏移像素;.y:上偏移像素;.w:右偏移像素;.h:下偏移像素
     */
    float[] obtainVerifyBoxOffset();

    /**
     * 实际背景图是否是居中显示
     */
    default boolean isBoxImageHorizontalCenter() {
        // By default the box image is not treated as horizontally centred.
        return false;
    }

    /**
     * 获取中间图标的偏移
     */
    default int obtainMiddleImageOffset() {
        // Default middle-icon offset is zero.
        return 0;
    }
}
