/*
 * Exposes the push settings calls as a public singleton facade: each of its eight methods forwards
 * its arguments unchanged to the PushApiImpl singleton and returns the request id that call
 * yields. The contract interface is package-private, so code outside app.push.api reaches these
 * calls through this class. No state is kept here. Validation, request building and dispatch all
 * happen in the delegate, which reports an early rejection through the callback and returns 0.
 */
package app.push.api;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.http.api.base.BaseAPI;

import java.lang.reflect.Type;
import java.util.List;

import app.callback2.ResultCallback;

public class PushApi extends BaseAPI implements PushApiContract {

    /**
     * Looked up on every call rather than stored in a field, so each method goes through
     * PushApiImpl's own lazily created singleton.
     */
    private PushApiContract getDelegate() {
        return PushApiImpl.getInstance();
    }

    private PushApi() {
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this nested class, and
     * JVM class initialization makes that creation happen once, even under concurrent first calls.
     */
    private static class SingletonHolder {
        private static PushApi instance = new PushApi();
    }

    public static PushApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The swsInfoClass type and the callback are handed to the delegate untouched, together with
     * the token and device id.
     */
    @Override
    public <T extends BaseInfo>
    long getDevicePushStatus(final String accessToken,
                             final String deviceId,
                             final Type swsInfoClass,
                             final ResultCallback<Integer, T> openApiCallback) {
        return getDelegate().getDevicePushStatus(accessToken, deviceId,
                swsInfoClass, openApiCallback);
    }

    /**
     * Same pass-through; whether a bind or an unbind request goes out is decided from bindFlag
     * inside the delegate.
     */
    @Override
    public <T extends BaseInfo>
    long bindDefaultPushChannel(final String accessToken,
                                final boolean bindFlag,
                                final String appBound,
                                final String pushToken,
                                final String language,
                                final Type swsInfoClass,
                                final ResultCallback<Integer, T> openApiCallback) {
        return getDelegate().bindDefaultPushChannel(accessToken, bindFlag, appBound,
                pushToken, language, swsInfoClass, openApiCallback);
    }

    @Override
    public <T extends BaseInfo> long bindPushChannel(String accessToken, boolean bindFlag, int pushChannel, String pushToken, String language, Type swsInfoClass, ResultCallback<Integer, T> resultCallback) {
        return getDelegate().bindPushChannel(accessToken, bindFlag, pushChannel, pushToken, language, swsInfoClass, resultCallback);
    }

    @Override
    public <T extends BaseInfo> long setDevicePushStatus(String accessToken, String deviceId, boolean pushStatus, Type swsInfoClass, ResultCallback<Integer, T> resultCallback) {
        return getDelegate().setDevicePushStatus(accessToken, deviceId, pushStatus, swsInfoClass, resultCallback);
    }

    @Override
    public <T extends BaseInfo> long getDevicePushStatuses(String accessToken, List<String> deviceIds, Type swsInfoClass, ResultCallback<Integer, T> resultCallback) {
        return getDelegate().getDevicePushStatuses(accessToken, deviceIds, swsInfoClass, resultCallback);
    }

    @Override
    public <T extends BaseInfo> long setDevicePushStatuses(String accessToken, List<String> deviceIds, boolean pushStatus, Type swsInfoClass, ResultCallback<Integer, T> resultCallback) {
        return getDelegate().setDevicePushStatuses(accessToken, deviceIds, pushStatus, swsInfoClass, resultCallback);
    }

    @Override
    public <T extends BaseInfo> long getUserPushStatus(String accessToken, int pushChannel, Type swsInfoClass, ResultCallback<Integer, T> resultCallback) {
        return getDelegate().getUserPushStatus(accessToken, pushChannel, swsInfoClass, resultCallback);
    }

    @Override
    public <T extends BaseInfo> long setUserPushStatus(String accessToken, int pushChannel, boolean pushStatus, Type swsInfoClass, ResultCallback<Integer, T> resultCallback) {
        return getDelegate().setUserPushStatus(accessToken, pushChannel, pushStatus, swsInfoClass, resultCallback);
    }
}
