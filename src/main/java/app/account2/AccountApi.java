package app.account2;

import com.ralrevio.sdk.login.api.result.pojo.DMPAccountInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPAreaList;
import com.ralrevio.sdk.login.api.result.pojo.DMPCheckAccountBean;
import com.ralrevio.sdk.login.api.result.pojo.DMPImagesUploadInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPLoginInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPLoginLogList;
import com.ralrevio.sdk.login.api.result.pojo.DMPRefreshTokenInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPTokenVaildInfo;
import com.ralrevio.sdk.login.pojo.CaptchaInfo;

import app.callback2.ResultDeliverer;
import app.callback2.Task2;

/**
 * Every method returns void. Results reach the caller only through the callback passed in, as
 * ResultDeliverer with a typed payload or as Task2.
 */
public interface AccountApi {
    /**
     * 获取验证码
     */
    void getCaptcha(ResultDeliverer<CaptchaInfo> callback);

    /**
     * 使用验证码获取校验码
     * @param account  账号
     * @param isEmail  是否邮箱
     * @param captchaId 验证码id
     */
    void sendCodeWithCaptcha(String account, boolean isEmail, String captchaId,
                   int type,
                   Task2 callback);

    /**
     * 账号登录
     *
     * @param account  账号
     * @param password 密码
     * @param callback 登录回调
     */
    void login(final String account, final String password, ResultDeliverer<DMPLoginInfo> callback);

    /**
     * 游客登录
     */
    void visitorLogin(ResultDeliverer<DMPLoginInfo> callback);

    /**
     * 刷新登录凭证
     */
    void refreshLoginToken(ResultDeliverer<DMPRefreshTokenInfo> callback);

    /**
     * 获取区域列表
     *
     * @param callback 结果回调
     */
    void getAreaList(ResultDeliverer<DMPAreaList> callback);

    /**
     * 获取账号信息
     */
    void getAccountInfo(ResultDeliverer<DMPAccountInfo> callback);

    /**
     * 账号通用检测接口
     *
     * @param account  账号
     */
    void checkAccount(String account, ResultDeliverer<DMPCheckAccountBean> callback);

    /**
     * 使用验证码进行注册
     */
    void registerAccountByCode(String account, String password, String areaCode,
                               String code, ResultDeliverer<DMPLoginInfo> callback);

    /**
     * 手机短信验证码登录
     *
     * @param account  手机号
     * @param code     短信验证码
     * @param callback 登录结果回调
     */
    void loginByMobileSms(String account, String code, ResultDeliverer<DMPLoginInfo> callback);

    /**
     * 校验码、验证码请求
     *
     * @param account 请求验证码邮箱或者手机号
     */
    void requestCode(String account, String areaCode, int type, Task2 callback);

    /**
     * 校验码、验证码确认接口
     *
     * @param account 请求验证码邮箱或者手机号
     * @param code 校验码或者验证码
     */
    void checkCode(String account, String code, int type, Task2 callback);

    /**
     * 用户绑定时进行手机号校验。
     *
     * @param account  手机号
     * @param areaCode 手机号所在区域
     */
    void sendVerifyCode(String account, String areaCode, int type, Task2 callback);

    /**
     * 用户绑定时进行手机号和邮箱校验时调用
     *
     * @param account  手机号或者邮箱账号
     * @param code     验证码
     */
    void verifyCode(String account, String code, int type, Task2 callback);

    /**
     * Takes the same arguments as requestCode and sendVerifyCode: an account, an area code, a type
     * and a Task2 callback.
     */
    void sendCode(String account, String areaCode, int type, Task2 callback);

    /**
     * 绑定手机号
     */
    void bindMobileNum(String phoneNumber, String code, Task2 callback);

    /**
     * 绑定邮箱
     */
    void bindEmail(String toEmail, String code, Task2 callback);

    /**
     * 取消绑定手机号
     */
    void unbindMobileNum(String phoneNumber, String code, Task2 callback);

    /**
     * 取消绑定邮箱号
     */
    void unbindEmail(String toEmail, String code, Task2 callback);

    /**
     * @param captchaId         验证码id
     * @param captchaResult     验证码结果
     */
    void sendSmsWithTicket(String account, String captchaId,
                           String captchaResult,
                           int type, Task2 callback);

    /**
     * 通过校验码重置密码
     *
     * @param code        校验码
     */
    void modifyPasswordByCode(String phoneNumber, String code, String newPassword, Task2 callback);

    /**
     * 使用老密码修改新密码
     */
    void modifyPasswordByOld(String oldPassword, String newPassword, Task2 callback);

    /**
     * 修改账号信息
     */
    void modifyAccount(DMPAccountInfo accountInfo, Task2 callback);

    /**
     * 上传图片
     *
     * @param imagePath 图片路径
     * @param businessType 业务类型
     */
    void imagesUpload(String imagePath, int businessType, ResultDeliverer<DMPImagesUploadInfo> callback);

    /**
     * Delivers a DMPTokenVaildInfo for the current user's access token. It takes no token
     * argument.
     */
    void checkUserAccessToken(ResultDeliverer<DMPTokenVaildInfo> callback);

    /**
     * 获取登录日志列表（日志看板）
     *
     * @param start    分页开始
     * @param end      结束
     */
    void getLoginLogList(int start, int end, ResultDeliverer<DMPLoginLogList> callback);

    //删除并清空账号信息
    void deleteAndClearAccount(Task2 callback);
}
