/*
 * Logs in through DMPLoginSDK with accounts created in the shared Hosts, then checks both sides of
 * the exchange. On the client it checks the token and user id held by UserCache; on the server it
 * checks the recorded call to the login endpoint. The wrong-password case checks the returned ack
 * and that no token is stored.
 */
package com.ralrevio.sdk.login.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralrevio.sdk.login.api.cache.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import app.response.ApiResult;
import hosts.Hosts;
import hosts.cloud.CloudServer;
import hosts.cloud.CloudState;
import hosts.start.StandInApp;

/** Password login through the SDK's login module, the app's settings pointing at the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class PasswordLoginTest {

    /**
     * Waits up to 5 seconds for the callback and returns its ApiResult; the login info argument is
     * dropped.
     */
    private static ApiResult login(String account, String password) {
        AtomicReference<ApiResult> result = new AtomicReference<>();
        DMPLoginSDK.getInstance().loginIntf().login(account, password, (r, info) -> result.set(r));
        assertTrue(Hosts.waitFor(() -> result.get() != null, 5000));
        return result.get();
    }

    @Test
    public void passwordLoginIsSignedEncryptedAndStoresTheToken() throws Exception {
        Hosts hosts = Hosts.shared();
        CloudState.Account account = hosts.account("login1@example.com", "Secret#1");

        assertTrue(login("login1@example.com", "Secret#1").isDone());

        String token = UserCache.getInstance().getAccessToken();
        // The stored token must match a live session on the cloud state.
        assertNotNull(hosts.cloudState.sessionFor(token));
        assertEquals(account.userId, UserCache.getInstance().getUserId());
        // the stand-in decrypted the request and checked its sign; the password came as MD5
        CloudServer.Call call = null;
        // Other tests also log in through the shared hosts, so the recorded call is picked by
        // account, and the last matching call wins.
        for (CloudServer.Call c : hosts.cloud.calls("/UserApi/loginByPassword")) {
            if (c.params.get("account").getAsString().equals("login1@example.com")) {
                call = c;
            }
        }
        // The password is sent as Hosts.md5 of it, not as typed.
        assertEquals(Hosts.md5("Secret#1"), call.params.get("password").getAsString());
        assertEquals("200", call.ack);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheCodeTheLoginScreenTells() throws Exception {
        Hosts.shared().account("login2@example.com", "Secret#2");

        ApiResult result = login("login2@example.com", "wrong");

        assertFalse(result.isDone());
        // "336" is the ack the test expects for a wrong password.
        assertEquals("336", result.getAck());
        // The token is an empty string rather than null when this login failed.
        assertTrue(UserCache.getInstance().getAccessToken().isEmpty());
    }
}
