package service;

import com.ralrevio.sdk.login.api.intf.ICustomCaptcha;

import app.account2.AccountApi;
import login.remote.AccountApiClient;

/**
 * Holds the account API the login SDK talks to, and the captcha screen the app may supply.
 */
public final class ApiClient {

    private static volatile AccountApi accountApi;
    private static ICustomCaptcha customCaptcha;

    private ApiClient() {
    }

    public static AccountApi getAccountApi() {
        if (accountApi == null) {
            synchronized (ApiClient.class) {
                if (accountApi == null) {
                    accountApi = new AccountApiClient();
                }
            }
        }
        return accountApi;
    }

    public static ICustomCaptcha getCustomCaptcha() {
        return customCaptcha;
    }

    public static void setCustomCaptcha(ICustomCaptcha captcha) {
        customCaptcha = captcha;
    }
}
