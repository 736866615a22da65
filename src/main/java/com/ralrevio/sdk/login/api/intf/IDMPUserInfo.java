package com.ralrevio.sdk.login.api.intf;

import android.app.Activity;

import com.ralrevio.sdk.login.api.result.pojo.DMPAccountInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPAreaList;
import com.ralrevio.sdk.login.api.result.pojo.DMPCheckAccountBean;
import com.ralrevio.sdk.login.api.result.pojo.DMPImagesUploadInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPLoginInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPLoginLogList;

import app.callback2.ResultDeliverer;
import app.callback2.Task2;

/**
 * 用户信息模块
 */

public interface IDMPUserInfo {
    /**
     * 获取用户账户信息接口
     */
    void getAccountInfo(ResultDeliverer<DMPAccountInfo> deliverer);

    /**
     * 修改用户信息接口
     */
    void modifyAccount(DMPAccountInfo info, Task2 task2);

    /**
     * 检查账号是否存在,图形校验码
     */
    void checkAccount(String account, ResultDeliverer<DMPCheckAccountBean> deliverer);

    /**
     * 忘记密码后修改密码
     * 1. 获取修改密码的验证码
     */
    void sendChangePwdCode(Activity activity, String account, Task2 task2);

    /**
     * 忘记密码后修改密码
     * 2. 修改密码接口
     */
    void modifyPasswordByCode(String account, String code, String pwd, Task2 task2);

    /**
     * 获取绑定手机号码验证码
     */
    void sendBindMobileCode(Activity activity, String account, Task2 task2);

    /**
     * 获取取消绑定手机号码验证码
     */
    void sendUnbindMobileCode(Activity activity, String account, Task2 task2);

    /**
     * 绑定手机号码
     */
    void bindMobileNum(String account, String code, Task2 task2);

    /**
     * 解除手机号码绑定
     */
    void unbindMobileNum(String account, String code, Task2 task2);

    /**
     * 获取绑定邮箱验证码
     */
    void sendBindEmailCode(Activity activity, String email, Task2 task2);

    /**
     * 获取取消绑邮箱验证码
     */
    void sendUnbindEmailCode(Activity activity, String email, Task2 task2);

    /**
     * 绑定邮箱
     */
    void bindEmail(String email, String code, Task2 task2);

    /**
     * 解除绑定邮箱
     */
    void unbindEmail(String email, String code, Task2 task2);

    /**
     * 已登录用户，通过密码修改密码
     */
    void modifyPasswordByOld(String pwd, String newPwd, Task2 task2);

    /**
     * 图片上传服务
     */
    void imagesUpload(String fullMediaPath,
                      int uploadType,
                      ResultDeliverer<DMPImagesUploadInfo> deliverer);

    /**
     * 获取登录日志
     */
    void getLoginLogList(int page, int size, ResultDeliverer<DMPLoginLogList> deliverer);

    /**
     * 获取区域列表
     */
    void getAreaList(ResultDeliverer<DMPAreaList> deliverer);

    /**
     * 用户注销
     */
    @Deprecated
    void deleteAndClearAccount(Task2 task2);

    /**
     * 用户注销
     */
    void deleteAndClearAccount(String pwd,ResultDeliverer<DMPLoginInfo> deliverer);

    /**
     * 设置当前用户token
     */
    IDMPUserInfo setAccessToken(String access_token);
}
