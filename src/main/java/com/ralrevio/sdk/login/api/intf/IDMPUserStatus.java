/*
 * Read-only view of the persisted user state: account name and password, register time, access
 * token, login type, token expiry, last login time, WeChat profile and tokens, and bound mobile
 * and mail. The login type is tagged with LOGIN_TYPE, and its codes are the DMPLoginType
 * constants.
 */
package com.ralrevio.sdk.login.api.intf;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IDMPUserStatus {

    /**
     * 用户名称
     */
    String getUserName();

    /**
     * 用户密码
     */
    String getUserPassword();

    /**
     * 控制台注册时间
     */
    Integer getUserRegisterTime();

    /**
     * 用户 access_token
     */
    String getAccessToken();

    /**
     * 登录类型
     */
    @LOGIN_TYPE
    int getLoginType();

    /**
     * access_token 过期时间
     */
    long getExpiresIn();

    /**
     * 获取持久化的上次登录时间
     */
    long getLastTime();

    /**
     * 微信昵称
     */
    String getWeChatNickname();

    /**
     * 微信头像 url
     */
    String getWeChatHeadUrl();

    /**
     * 微信 openid
     */
    String getWeChatOpenId();

    /**
     * 微信 unionid
     */
    String getWeChatUnionId();

    /**
     * 微信 token
     */
    String getWeChatToken();

    /**
     * 微信 刷新 token
     */
    String getWeChatRefreshToken();

    /**
     * 获取绑定的手机号码
     */
    String getBindMobile();

    /**
     * 获取绑定的邮件
     */
    String getBindMail();

    /**
     * Login-type codes: 0 to 5 are consecutive, while visitor login uses 100.
     */
    class DMPLoginType {
        /**
         * 普通登录
         */
        public static final int NORMAL_TYPE_LOGIN = 0;
        /**
         * 微信登录
         */
        public static final int WECHAT_TYPE_LOGIN = 1;
        /**
         * AWS Cognito登录
         */
        public static final int COGNITO_TYPE_LOGIN = 2;
        /**
         * Line登录
         */
        public static final int LINE_TYPE_LOGIN = 3;
        /**
         * 手机号登录
         */
        public static final int MOBILE_TYPE_LOGIN = 4;
        /**
         * 一键登录
         */
        public static final int ONE_KEY_TYPE_LOGIN = 5;
		    /**
         * 游客登录
         */
        public static final int VISITOR_TYPE_LOGIN = 100;
    }

    /**
     * CLASS retention keeps the marker in class files but not at runtime through reflection; it
     * has no members and does not itself restrict values.
     */
    @Retention(RetentionPolicy.CLASS)
    @interface LOGIN_TYPE {
    }
}
