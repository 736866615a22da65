/*
 * Persists the signed-in user's account, token, domain, WeChat and binding details in one private
 * SharedPreferences file, with a getter and setter per key. initialize(Context) must run before
 * getInstance() is used, because getInstance() returns whatever the last initialize stored, and
 * the accessors rely on the preferences and editor that init sets up. All setters share one
 * editor: each puts a single value and calls apply, which writes to disk asynchronously but makes
 * the value visible to the getters at once. Keys that were never written return defaults: an empty
 * string, -1 or false, but null for the bound mobile and mail.
 */
package com.ralrevio.sdk.login.api.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * @description: 用户状态信息持久化类
 */
public class UserCache {

    /**
     * Singleton slot, replaced by a fresh instance on every initialize call.
     */
    private static UserCache mUserCache;
    /**
     * Held statically so init can open the preferences file from the instance.
     */
    private static Context mContext;
    private SharedPreferences mSP;
    /**
     * One editor taken in init and reused by every setter; each setter applies right after its
     * single put.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * Returned by most string getters when the key is absent, so callers usually test for
     * emptiness rather than null.
     */
    private String mDefaultString = "";
    private boolean mDefaultBoolean = true;
    /**
     * Default for getLoginType, which is outside the DMPLoginType codes, so "never logged in" can
     * be told apart.
     */
    private int mDefaultInt = -1;
    /**
     * Default for expiry, login time and last login time when none was saved.
     */
    private long mDefaultLong = -1;

    /**
     * Name of the preferences file; because it is fixed, re-initialising reopens the same stored
     * data.
     */
    private static final String SAVE_USER_KEY = "ja_sdk_user_key";

    // SP key 用户信息镜像


    private static final String KEY_USER_NAME = "user_name";

    private static final String KEY_USER_PWD = "user_password";

    private static final String KEY_USER_REGISTER_TIME = "user_register_time";

    private static final String KEY_USER_BIND_DEV_TIME = "user_bind_dev_time";


    // SP key 用户token镜像
    private static final String KEY_USER_ACCESS_TOKEN = "access_token";

    private static final String KEY_USER_LOGIN_TYPE = "login_type";

    private static final String KEY_REFRESH_TOKEN = "refresh_token";

    private static final String KEY_USER_EXPIRE_IN = "expire_in";

    private static final String KEY_USER_LOGIN_TIME = "login_time";

    private static final String KEY_USER_LOGIN_LAST_TIME = "login_last_time";

    /**
     * Base key that getDomain/setDomain prefix with "domainType-", e.g. type "cn" gives
     * "cn-domain", null gives plain "domain".
     */
    private static final String KEY_DOMAIN = "domain";

    /**
     * Base key for the push-message domain, combined with domainType in the same way as KEY_DOMAIN
     * but stored separately.
     */
    private static final String KEY_PERSON_MESSAGE_DOMAIN = "personMessageDomain";


    // SP key 用户微信信息镜像

    private static final String KEY_USER_WECHAT_TOKEN = "wechat_token";

    private static final String KEY_USER_WECHAT_OPEN_ID = "wechat_open_id";

    private static final String KEY_USER_WECHAT_UNION_ID = "wechat_union_id";

    private static final String KEY_USER_WECHAT_HEAD_URL = "wechat_head_url";

    private static final String KEY_USER_WECHAT_NICK_NAME = "wechat_nick_name";

    private static final String KEY_USER_WECHAT_REFRESH_TOKEN = "wechat_refresh_token";

    private static final String KEY_USER_WECHAT_BINDING = "wechat_binding";

    private static final String KEY_USER_WECHAT_BIND_STATE = "wechat_bind_state";

    /**
     * Read with a null default, unlike most string keys here.
     */
    private static final String KEY_USER_BIND_MOBILE = "bind_mobile";

    private static final String KEY_USER_BIND_MAIL = "bind_mail";

    private static final String KEY_BIND_MOBILE_TOKEN = "bind_mobile_token";

    private UserCache() {

    }

    /**
     * Returns null until initialize has been called at least once.
     */
    public static UserCache getInstance() {
        return mUserCache;
    }

    /**
     * Calling this again replaces the singleton; values survive because the same file name is
     * reopened.
     */
    public static void initialize(Context context) {
        mContext = context;
        mUserCache = new UserCache();
        mUserCache.init();
    }

    private void init() {
        mSP = mContext.getSharedPreferences(SAVE_USER_KEY, Context.MODE_PRIVATE);
        // Taking the editor once lets every setter reuse it.
        mEditor = mSP.edit();
    }

    /**
     * 获取持久化的用户名
     */
    public String getUserName() {
        return mSP.getString(KEY_USER_NAME, mDefaultString);
    }

    /**
     * 保存持久化的用户名
     */
    public void setUserName(String userName) {
        mEditor.putString(KEY_USER_NAME, userName);
        mEditor.apply();
    }

    /**
     * 获取用户唯一标识码
     */
    public String getUserId() {
        // The user id is taken from the access token rather than stored under its own key.
        String token = getAccessToken();
        String userId = "";
        try {
            // Takes the second '-'-separated segment: "a-42-b" gives "42". A token without '-' (or
            // "abc-", whose trailing empty part split drops) has no index 1, so the exception is
            // swallowed and "" is returned, as it is for an empty token.
            userId = TextUtils.isEmpty(token) ? userId : token.split("-")[1];
        } catch (Exception ignored) {
        }
        return userId;
    }

    /**
     * 获取持久化的用户名密码
     */
    public String getUserPassword() {
        return mSP.getString(KEY_USER_PWD, mDefaultString);
    }

    /**
     * 保存持久化的用户名密码
     */
    public void setUserPassword(String password) {
        mEditor.putString(KEY_USER_PWD, password);
        mEditor.apply();
    }

    /**
     * 获取用户注册时间
     */
    public int getUserRegisterTime() {
        // -1 when no register time has been saved.
        return mSP.getInt(KEY_USER_REGISTER_TIME, -1);
    }

    /**
     * 用户注册时间
     */
    public void setUserRegisterTime(int time) {
        mEditor.putInt(KEY_USER_REGISTER_TIME, time);
        mEditor.apply();
    }

    /**
     * 获取持久化的访问令牌
     */
    public String getAccessToken() {
        return mSP.getString(KEY_USER_ACCESS_TOKEN, mDefaultString);
    }

    /**
     * 保存持久化的访问令牌
     */
    public void setAccessToken(String token) {
        mEditor.putString(KEY_USER_ACCESS_TOKEN, token);
        mEditor.apply();
    }

    /**
     * 获取登录类型
     */
    public int getLoginType() {
        // Compare against the IDMPUserStatus.DMPLoginType codes; -1 means none saved.
        return mSP.getInt(KEY_USER_LOGIN_TYPE, mDefaultInt);
    }

    /**
     * 保存登录类型
     */
    public void setLoginType(int type) {
        mEditor.putInt(KEY_USER_LOGIN_TYPE, type);
        mEditor.apply();
    }


    /**
     * 获取持久化的刷新token
     */
    public String getRefreshToken() {
        return mSP.getString(KEY_REFRESH_TOKEN, mDefaultString);
    }

    /**
     * 保存持久化的刷新token
     */
    public void setRefreshToken(String refreshToken) {
        mEditor.putString(KEY_REFRESH_TOKEN, refreshToken);
        mEditor.apply();
    }

    /**
     * 获取持久化的过期时间
     */
    public long getExpiresIn() {
        // -1 when no expiry has been saved.
        return mSP.getLong(KEY_USER_EXPIRE_IN, mDefaultLong);
    }

    /**
     * 保存持久化的过期时间
     */
    public void setExpiresIn(long expireIn) {
        mEditor.putLong(KEY_USER_EXPIRE_IN, expireIn);
        mEditor.apply();
    }

    /**
     * 获取持久化的上次登录时间，并将当前登录时间记为上次登录时间
     */
    public long getLastTime() {
        // Read happens before the overwrite below; reversing them would return the current login
        // time, since apply updates the in-memory values immediately.
        long loginTime = mSP.getLong(KEY_USER_LOGIN_LAST_TIME, mDefaultLong);
        // Side effect: each call rolls the stored login time into the last-time slot. With
        // last=100 and login=200, the first call returns 100 and stores 200; the next call returns
        // 200.
        setLastTime(getLoginTime());
        return loginTime;
    }

    /**
     * 保存上次登录时间
     */
    private void setLastTime(long lastTime) {
        mEditor.putLong(KEY_USER_LOGIN_LAST_TIME, lastTime);
        mEditor.apply();

    }

    /**
     * Private; filled only through setLoginTime and consumed by getLastTime's rollover.
     */
    private long getLoginTime() {
        return mSP.getLong(KEY_USER_LOGIN_TIME, mDefaultLong);
    }

    /**
     * 保存登录时间
     */
    public void setLoginTime(long loginTime) {
        mEditor.putLong(KEY_USER_LOGIN_TIME, loginTime);
        mEditor.apply();
    }

    public String getDomain(String domainType) {
        // Key is "domainType-domain" for a non-null type, otherwise "domain", so each type keeps
        // its own value.
        return mSP.getString(domainType != null ? domainType + "-" + KEY_DOMAIN : KEY_DOMAIN, mDefaultString);

    }

    public void setDomain(String domainType, String domain) {
        // Must build the key exactly as getDomain does or the stored value will not be found.
        mEditor.putString(domainType != null ? domainType + "-" + KEY_DOMAIN : KEY_DOMAIN, domain);
        mEditor.apply();
    }

    public String getPushMessageDomain(String domainType) {
        // Same key scheme as getDomain, using "personMessageDomain" as the base.
        return mSP.getString(
                domainType != null ? domainType + "-" + KEY_PERSON_MESSAGE_DOMAIN : KEY_PERSON_MESSAGE_DOMAIN,
                mDefaultString);

    }

    public void setPushMessageDomain(String domainType, String domain) {
        // Key construction has to mirror getPushMessageDomain.
        mEditor.putString(
                domainType != null ? domainType + "-" + KEY_PERSON_MESSAGE_DOMAIN : KEY_PERSON_MESSAGE_DOMAIN, domain);
        mEditor.apply();
    }

    /////////////////////////
    ///////////////////////// 微信信息
    /////////////////////////

    /**
     * 获取微信授权信息
     */
    public String getWeChatToken() {
        return mSP.getString(KEY_USER_WECHAT_TOKEN, mDefaultString);
    }

    /**
     * 保存微信授权信息
     */
    public void setWeChatToken(String wechatToken) {
        mEditor.putString(KEY_USER_WECHAT_TOKEN, wechatToken);
        mEditor.apply();
    }

    /**
     * 获取微信昵称
     */
    public String getWeChatNickname() {
        return mSP.getString(KEY_USER_WECHAT_NICK_NAME, mDefaultString);
    }

    /**
     * 保存微信昵称
     */
    public void setWeChatNickname(String wechatNickname) {
        mEditor.putString(KEY_USER_WECHAT_NICK_NAME, wechatNickname);
        mEditor.apply();
    }

    /**
     * 获取微信头像url
     */
    public String getWeChatHeadUrl() {
        return mSP.getString(KEY_USER_WECHAT_HEAD_URL, mDefaultString);
    }

    /**
     * 保存微信头像url
     */
    public void setWeChatHeadUrl(String wechatHeadUrl) {
        mEditor.putString(KEY_USER_WECHAT_HEAD_URL, wechatHeadUrl);
        mEditor.apply();
    }

    public String getWeChatOpenId() {
        return mSP.getString(KEY_USER_WECHAT_OPEN_ID, mDefaultString);
    }

    public void setWeChatOpenId(String openId) {
        mEditor.putString(KEY_USER_WECHAT_OPEN_ID, openId);
        mEditor.apply();
    }

    public String getWeChatUnionId() {
        return mSP.getString(KEY_USER_WECHAT_UNION_ID, mDefaultString);
    }

    public void setWeChatUnionId(String unionId) {
        mEditor.putString(KEY_USER_WECHAT_UNION_ID, unionId);
        mEditor.apply();
    }

    /**
     * 获取微信刷新token
     */
    public String getWeChatRefreshToken() {
        return mSP.getString(KEY_USER_WECHAT_REFRESH_TOKEN, mDefaultString);
    }

    /**
     * 保存微信刷新token
     */
    public void setWeChatRefreshToken(String wechatRefreshToken) {
        mEditor.putString(KEY_USER_WECHAT_REFRESH_TOKEN, wechatRefreshToken);
        mEditor.apply();
    }

    /**
     * 获取微信绑定状态
     */
    public boolean isWeChatBinding() {
        // false when binding state was never recorded.
        return mSP.getBoolean(KEY_USER_WECHAT_BINDING, false);
    }

    /**
     * 返回设备上次绑定的时间
     */
    public String getUserDevBindTime() {
        // Stored as a string; empty when no bind time was saved.
        return mSP.getString(KEY_USER_BIND_DEV_TIME,"");
    }

    /**
     * 设置设备绑定的时间
     */
    public void setUserDevBindTime(String time) {
        mEditor.putString(KEY_USER_BIND_DEV_TIME,time);
        mEditor.apply();
    }

    /**
     * 设置微信绑定状态
     */
    public void setWeChatBinding(boolean binding) {
        mEditor.putBoolean(KEY_USER_WECHAT_BINDING, binding);
        mEditor.apply();
    }

    /**
     * 设置微信绑定对应一键登录绑定流程状态码
     */
    public void setWeChatBindState(int bindState) {
        mEditor.putInt(KEY_USER_WECHAT_BIND_STATE, bindState);
        mEditor.apply();
    }

    /**
     * 获取绑定的手机
     */
    public String getBindMobile() {
        // Returns null, not "", when unset, so callers must check for null.
        return mSP.getString(KEY_USER_BIND_MOBILE, null);
    }

    /**
     * 保存绑定的手机
     */
    public void setBindMobile(String mobile) {
        mEditor.putString(KEY_USER_BIND_MOBILE, mobile);
        mEditor.apply();
    }

    /**
     * 获取绑定的邮箱号
     */
    public String getBindMail() {
        // Like getBindMobile, null when no mail has been saved.
        return mSP.getString(KEY_USER_BIND_MAIL, null);
    }

    /**
     * 保存绑定的邮箱号
     */
    public void setBindMail(String mail) {
        mEditor.putString(KEY_USER_BIND_MAIL, mail);
        mEditor.apply();
    }

    /**
     * 获取绑定后获得的新 token
     */
    public String getBindMobileToken() {
        return mSP.getString(KEY_BIND_MOBILE_TOKEN, mDefaultString);
    }

    /**
     * 保存绑定后获得的新 token
     */
    public void setBindMobileToken(String token) {
        mEditor.putString(KEY_BIND_MOBILE_TOKEN, token);
        mEditor.apply();
    }


}
