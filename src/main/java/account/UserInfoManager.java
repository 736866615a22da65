/*
 * Implements the user-info interface by forwarding profile, binding, password and account-deletion
 * requests to the account API from ApiClient. Each callback updates the shared UserCache only when
 * the result reports isDone, then passes the result on via postResult or postVoidResult.
 * Code-sending methods open GestureVerifyCodeActivity with the stored captcha configuration and
 * hand it the caller's task. Image upload reads a local file, detects its MIME type with
 * BitmapFactory and sends it as a Base64 data URI. Deletion with a password first logs in again
 * with the cached user name, deletes only if that succeeds, and then logs out.
 */
package account;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.cache.UserCache;
import com.ralrevio.sdk.login.api.intf.IDMPUserInfo;
import com.ralrevio.sdk.login.api.result.pojo.CaptchaConfiguration;
import com.ralrevio.sdk.login.api.result.pojo.DMPAccountInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPAreaList;
import com.ralrevio.sdk.login.api.result.pojo.DMPCheckAccountBean;
import com.ralrevio.sdk.login.api.result.pojo.DMPImagesUploadInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPLoginInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPLoginLogList;
import com.ralrevio.sdk.login.internal.business.security.GestureVerifyCodeActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import api.auth.AuthorizedApi;

import app.callback2.ResultDeliverer;
import app.callback2.Task2;

import app.response.ApiResult;

import service.ApiClient;

public class UserInfoManager extends AuthorizedApi implements IDMPUserInfo {

    /**
     * 构造器
     */
    public UserInfoManager(CaptchaConfiguration captchaConfig) {
        // Calling this() runs the field initializer first, so a null argument leaves the default
        // CaptchaConfiguration in place.
        this();
        if (captchaConfig != null) {
            this.captchaConfig = captchaConfig;
        }
    }

    public UserInfoManager() {
    }

    private CaptchaConfiguration captchaConfig = new CaptchaConfiguration();

    @Override
    public void bindEmail(final String email,
                          final String code,
                          final Task2 task) {

        ApiClient.getAccountApi().bindEmail(email, code, result -> {
            this.onBindMailResult(email, task, result);
        });
    }

    private void onBindMailResult(String email, Task2 task, ApiResult result) {
        // The cached mail changes only when the call is done; on failure the previous binding
        // stays, and the task still receives the result.
        if (result.isDone()) {
            UserCache.getInstance().setBindMail(email);
        }
        postVoidResult(task, result);
    }

    @Override
    public void bindMobileNum(final String mobileNum,
                              final String code,
                              final Task2 task) {


        // Works like bindEmail: the cached mobile number changes only on a done result.
        ApiClient.getAccountApi().bindMobileNum(mobileNum, code, result -> this.onBindMobileResult(mobileNum, task, result));
    }

    private void onBindMobileResult(String mobileNum, Task2 task, ApiResult result) {
        if (result.isDone()) {
            UserCache.getInstance().setBindMobile(mobileNum);
        }
        postVoidResult(task, result);
    }

    @Override
    public void checkAccount(final String userName,
                             final ResultDeliverer<DMPCheckAccountBean> deliverer) {

        ApiClient.getAccountApi().checkAccount(userName, (result, bean) -> {
            this.handleCheckAccountResult(deliverer, result, bean);
        });
    }

    private void handleCheckAccountResult(
            ResultDeliverer<DMPCheckAccountBean> deliverer,
            ApiResult result,
            DMPCheckAccountBean bean) {
        this.postResult(deliverer, result, bean);
    }

    @Override
    public void deleteAndClearAccount(final Task2 task) {
        ApiClient.getAccountApi().deleteAndClearAccount(result -> {
            UserInfoManager.this.onDeleteAccountResult(task, result);
        });
    }

    private void onDeleteAccountResult(Task2 task, ApiResult result) {
        // Logout runs only when the call is done and the ack string is exactly "200"; the task is
        // notified after logout, in either case.
        if (result.isDone() && "200".equals(result.getAck())) {
            DMPLoginSDK.getInstance().loginIntf().logout();
        }
        postVoidResult(task, result);
    }

    @Override
    public void getAccountInfo(final ResultDeliverer<DMPAccountInfo> deliverer) {
        ApiClient.getAccountApi().getAccountInfo((result, bean) -> {
            this.handleAccountInfoResult(deliverer, result, bean);
        });
    }

    private void handleAccountInfoResult(
            ResultDeliverer<DMPAccountInfo> deliverer,
            ApiResult result,
            DMPAccountInfo bean) {
        // Refreshes the cached email and mobile bindings from the server, passing whatever the
        // bean holds to the setters, including null fields.
        if (result.isDone() && bean != null) {
            UserCache.getInstance().setBindMail(bean.getEmail());
            UserCache.getInstance().setBindMobile(bean.getMobileNum());
        }
        this.postResult(deliverer, result, bean);
    }

    @Override
    public void getAreaList(final ResultDeliverer<DMPAreaList> deliverer) {
        ApiClient.getAccountApi().getAreaList((result, bean) -> {
            this.handleAreaListResult(deliverer, result, bean);
        });
    }

    private void handleAreaListResult(
            ResultDeliverer<DMPAreaList> deliverer,
            ApiResult result,
            DMPAreaList bean) {
        this.postResult(deliverer, result, bean);
    }

    @Override
    public void getLoginLogList(
            final int pageIndex,
            final int pageSize,
            final ResultDeliverer<DMPLoginLogList> deliverer) {
        ApiClient.getAccountApi().getLoginLogList(pageIndex, pageSize, (result, bean) -> {
            // Page index and size are passed to the API unchanged; no range check is done here.
            this.handleLoginLogResult(deliverer, result, bean);
        });
    }

    @Override
    public void imagesUpload(String fileUrl, int imageType, final ResultDeliverer<DMPImagesUploadInfo> deliverer) {

        try {

            // outMimeType stays null when BitmapFactory cannot decode the file header as an image,
            // and this check runs before any bytes are read.
            String imageMimeType = getImageMimeType(fileUrl);
            if (imageMimeType == null) {
                // Not a readable image: the caller is told the upload failed.
                postResult(deliverer, DMPApiResultUtils.makeResult(-2, null, new IOException("not an image: " + fileUrl)), null);
                return;
            }
            //MIME 类型转小写
            final String lowerCaseMime = imageMimeType.toLowerCase();
            // The whole file is loaded into memory before encoding.
            byte[] bytes = readFileBytes(fileUrl);

            // NO_WRAP keeps the encoded text on one line because it is embedded in a data URI; for
            // a PNG the string sent becomes data:image/png;base64, followed by the encoded bytes.
            String base64Str = Base64.encodeToString(bytes, Base64.NO_WRAP);
            base64Str = "data:" + lowerCaseMime + ";base64," + base64Str;
            ApiClient.getAccountApi().imagesUpload(base64Str, imageType, new ResultDeliverer<DMPImagesUploadInfo>() {
                @Override
                public void deliver(ApiResult result, DMPImagesUploadInfo bean) {
                    UserInfoManager.this.postResult(deliverer, result, bean);
                }
            });
        } catch (Exception ex) {
            // A missing or unreadable file ends here; the caller is told the upload failed.
            postResult(deliverer, DMPApiResultUtils.makeResult(-2, null, ex), null);
        }
    }

    /**
     * Decodes only the image bounds, so BitmapFactory reads the header without allocating pixels
     * and fills outMimeType; returns that MIME type, null when the file cannot be decoded, or the
     * empty string if decoding throws.
     */
    public String getImageMimeType(String filePath) {
        String opt = "";
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 解析文件
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            opt = options.outMimeType;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return opt;
    }

    /**
     * Reads a whole file into memory in 1024-byte chunks; a 2500-byte file is copied as 1024 +
     * 1024 + 452 bytes before read returns -1. Returns null when the file does not exist or any
     * read throws, and the finally block closes whichever streams were opened on every path.
     */
    public static byte[] readFileBytes(String file) {
        BufferedInputStream bufferin = null;
        ByteArrayOutputStream bout = null;
        byte[] buffer = new byte[1024];

        try {
            File filein = new File(file);
            if (!filein.exists()) {
                return null;
            }
            // The output buffer is presized to the file length cast to int, so it need not grow
            // while copying.
            bout = new ByteArrayOutputStream((int) filein.length());
            bufferin = new BufferedInputStream(new FileInputStream(filein));
            int len = 0;
            while (-1 != (len = bufferin.read(buffer, 0, buffer.length))) {
                bout.write(buffer, 0, len);
            }
            return bout.toByteArray();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (bufferin != null) {
                    bufferin.close();
                }
                if (bout != null) {
                    bout.close();
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
                e.printStackTrace();
            }
        }
        return null;
    }

    private void handleLoginLogResult(
            ResultDeliverer<DMPLoginLogList> deliverer,
            ApiResult result,
            DMPLoginLogList bean) {
        this.postResult(deliverer, result, bean);
    }

    @Override
    public void modifyAccount(final DMPAccountInfo accountInfo,
                              final Task2 task) {
        ApiClient.getAccountApi().modifyAccount(accountInfo, result -> {
            this.onModifyAccountResult(task, result);
        });
    }

    private void onModifyAccountResult(Task2 task, ApiResult result) {
        postVoidResult(task, result);
    }

    @Override
    public void modifyPasswordByCode(final String account,
                                     final String code,
                                     final String newPassword,
                                     final Task2 task) {

        ApiClient.getAccountApi().modifyPasswordByCode(account, code, newPassword, result -> {
            this.onModifyPasswordCodeResult(task, result);
        });
    }

    private void onModifyPasswordCodeResult(Task2 task, ApiResult result) {
        postVoidResult(task, result);
    }

    @Override
    public void modifyPasswordByOld(final String userPassword,
                                    final String newPassword,
                                    final Task2 task) {
        ApiClient.getAccountApi().modifyPasswordByOld(userPassword, newPassword, result -> {
            this.onModifyPasswordOldResult(task, result);
        });
    }

    private void onModifyPasswordOldResult(Task2 task, ApiResult result) {
        postVoidResult(task, result);
    }

    @Override
    public void sendBindEmailCode(Activity mContext,
                                  final String accountName,
                                  final Task2 task) {
        // Email flows use startSmsVerify and mobile flows startPasswordVerify; the bind methods
        // pass true and the unbind methods false, and the task goes straight to the activity.
        GestureVerifyCodeActivity.startSmsVerify(mContext, captchaConfig, accountName, true, task);
    }

    @Override
    public void sendBindMobileCode(Activity mContext,
                                   final String accountName,
                                   final Task2 task) {
        GestureVerifyCodeActivity.startPasswordVerify(mContext, captchaConfig, accountName, true, task);
    }

    @Override
    public void sendChangePwdCode(Activity mContext, final String account, final Task2 task) {
        // The activity receives the task itself, so results reach the caller without passing
        // through postVoidResult in this class.
        GestureVerifyCodeActivity.startCaptchaVerify(mContext, captchaConfig, account, task);
    }

    @Override
    public void sendUnbindEmailCode(Activity mContext,
                                    final String accountName,
                                    final Task2 task) {
        GestureVerifyCodeActivity.startSmsVerify(mContext, captchaConfig, accountName, false, task);
    }

    @Override
    public void sendUnbindMobileCode(Activity mContext,
                                     final String accountName,
                                     final Task2 task) {
        GestureVerifyCodeActivity.startPasswordVerify(mContext, captchaConfig, accountName, false, task);
    }

    @Override
    public IDMPUserInfo setAccessToken(String token) {
        // Writes the inherited token field and returns this for chaining.
        accessToken = token;
        return this;
    }

    @Override
    public void unbindEmail(
            final String email,
            final String code,
            final Task2 task) {

        ApiClient.getAccountApi().unbindEmail(email, code, result -> this.onUnbindMailResult(task, result));
    }

    private void onUnbindMailResult(Task2 task, ApiResult result) {
        // After a done unbind, the cached mail is set to null, the same value logout stores.
        if (result.isDone()) {
            UserCache.getInstance().setBindMail(null);
        }
        postVoidResult(task, result);
    }

    @Override
    public void unbindMobileNum(
            final String mobileNum,
            final String code,
            final Task2 task) {
        ApiClient.getAccountApi().unbindMobileNum(mobileNum, code, result -> this.onUnbindMobileResult(task, result));
    }

    private void onUnbindMobileResult(Task2 task, ApiResult result) {
        if (result.isDone()) {
            UserCache.getInstance().setBindMobile(null);
        }
        postVoidResult(task, result);
    }

    @Override
    public void deleteAndClearAccount(
            final String password,
            final ResultDeliverer<DMPLoginInfo> deliverer) {
        // The password is checked by logging in again with the cached user name;
        // handleReloginResult writes nothing to UserCache, so the cached tokens are not replaced
        // on this path.
        ApiClient.getAccountApi().login(UserCache.getInstance().getUserName(), password, (result, bean) -> {
            this.handleReloginResult(deliverer, result, bean);
        });
    }

    private void handleReloginResult(
            ResultDeliverer<DMPLoginInfo> deliverer,
            ApiResult result,
            DMPLoginInfo bean) {
        // Only a done result carrying login data leads on to deletion; any other outcome is
        // delivered to the caller as the login result, and no deletion is attempted.
        if (result.isDone() && bean != null) {
            deleteAccountAndClear(deliverer);
        } else {
            // 登录出错
            this.postResult(deliverer, result, bean);
        }
    }

    private void deleteAccountAndClear(ResultDeliverer<DMPLoginInfo> deliverer) {
        ApiClient.getAccountApi().deleteAndClearAccount(result -> {
            this.handleAccountDeleted(deliverer, result);
        });
    }

    private void handleAccountDeleted(ResultDeliverer<DMPLoginInfo> deliverer,
                                      ApiResult result) {
        // This path logs out on any done result without looking at the ack code, unlike the
        // task-based overload. The caller receives a null bean because deletion returns no login
        // data.
        if (result.isDone()) {
            DMPLoginSDK.getInstance().loginIntf().logout();
        }
        this.postResult(deliverer, result, null);
    }
}
