/*
 * Acts on token error codes that arrive as Handler messages. Code 300 starts a token refresh
 * through the login SDK. Code 306 logs out and tells the listener that the token is invalid. A
 * refresh is skipped while one is already running, or when the last one started 3000 ms or less
 * before. A refresh that fails, or that returns no info, takes the same logout path as code 306.
 * Any other message code is ignored.
 */
package api.auth;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.intf.ITokenListener;
import com.ralrevio.sdk.login.api.result.pojo.DMPRefreshTokenInfo;

import app.response.ApiResult;

/**
 * Description : 刷新token
 */

public class TokenRefreshHandler extends Handler {
    /**
     * token过期返回码
     */
    private static final int REFRESH_TOKEN_CODE = 300;

    /**
     * token失效返回码
     */
    private static final int RE_LOGIN_FORCE = 306;

    private static final int LAST_REFRESH_INTERVAL = 3000;

    private ITokenListener tokenListener;
    private volatile boolean refreshing = false;
    private long lastRefreshTime = 0;

    public TokenRefreshHandler(ITokenListener listener) {
        this.tokenListener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        dispatchTokenMessage(msg);
    }

    public void dispatchTokenMessage(Message msg) {
        final int what = msg.what;
        switch (what) {
            case REFRESH_TOKEN_CODE:
                long now = SystemClock.elapsedRealtime();
                // Times are from elapsedRealtime, so wall-clock changes do not matter. For
                // example, if the last refresh started at 10000 and now is 12500, the gap is 2500,
                // which is not over 3000, so this 300 message is dropped.
                if (now - lastRefreshTime > LAST_REFRESH_INTERVAL) {
                    // 刷新token
                    refreshToken();
                }
                break;

            case RE_LOGIN_FORCE:
                forceLogout();
                break;
        }
    }

    private void refreshToken() {
        if (refreshing) {
            return;
        }
        // Set before the SDK call, so a second 300 message handled while the refresh is still
        // pending returns early instead of starting another one.
        refreshing = true;
        lastRefreshTime = SystemClock.elapsedRealtime();
        DMPLoginSDK.getInstance().loginIntf().refreshLoginToken(this::onRefreshResult);
    }

    private void onRefreshResult(ApiResult apiResult, DMPRefreshTokenInfo info) {
        // Cleared before the result is checked, so a later 300 message can refresh again after
        // either a success or a failure.
        refreshing = false;

        if (apiResult.isDone() && info != null) {
            // refresh success
        } else {
            // 刷新失败，强制登出
            forceLogout();
        }
    }


    private void forceLogout() {
        // 登录过期，清除登录信息
        DMPLoginSDK.getInstance().loginIntf().logout();
        if (tokenListener != null) {
            tokenListener.onTokenInvalid();
        }
    }
}
