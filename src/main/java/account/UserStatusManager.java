/*
 * Exposes the current session and profile fields as a read-only view: each getter reads the
 * matching value from the UserCache singleton at call time. The values therefore reflect whatever
 * login, logout or the user-info callbacks last stored. getInstance returns a single shared
 * instance.
 */
package account;

import com.ralrevio.sdk.login.api.cache.UserCache;
import com.ralrevio.sdk.login.api.intf.IDMPUserStatus;

public class UserStatusManager implements IDMPUserStatus {

    /**
     * Holder idiom: the instance is created when SingletonHolder is first used, and JVM class
     * initialization guarantees that creation happens once, even across threads.
     */
    public static UserStatusManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static UserStatusManager INSTANCE = new UserStatusManager();
    }

    private UserStatusManager() {
    }

    @Override
    public String getAccessToken() {
        return UserCache.getInstance().getAccessToken();
    }

    @Override
    public String getBindMail() {
        return UserCache.getInstance().getBindMail();
    }

    @Override
    public String getBindMobile() {
        return UserCache.getInstance().getBindMobile();
    }

    @Override
    public long getExpiresIn() {
        return UserCache.getInstance().getExpiresIn();
    }

    @Override
    public long getLastTime() {
        return UserCache.getInstance().getLastTime();
    }

    @Override
    public int getLoginType() {
        return UserCache.getInstance().getLoginType();
    }

    @Override
    public String getUserName() {
        return UserCache.getInstance().getUserName();
    }

    @Override
    public String getUserPassword() {
        return UserCache.getInstance().getUserPassword();
    }

    @Override
    public Integer getUserRegisterTime() {
        // Negative values are reported as null: a cached -1 returns null, while 0 or 1200 is
        // returned boxed as stored.
        return UserCache.getInstance().getUserRegisterTime() >= 0 ?
                UserCache.getInstance().getUserRegisterTime() :
                null;
    }

    @Override
    public String getWeChatHeadUrl() {
        return UserCache.getInstance().getWeChatHeadUrl();
    }

    @Override
    public String getWeChatNickname() {
        return UserCache.getInstance().getWeChatNickname();
    }

    @Override
    public String getWeChatOpenId() {
        return UserCache.getInstance().getWeChatOpenId();
    }

    @Override
    public String getWeChatRefreshToken() {
        return UserCache.getInstance().getWeChatRefreshToken();
    }

    @Override
    public String getWeChatToken() {
        return UserCache.getInstance().getWeChatToken();
    }

    @Override
    public String getWeChatUnionId() {
        return UserCache.getInstance().getWeChatUnionId();
    }
}
