/*
 * Requests a message nonce from the constructor and hands the outcome to the subclass's
 * getMessageNonce. The request goes to urlIn, or to the host name plus the nonce path, and is
 * enqueued on the chosen client. The reply is parsed into NonceInfo. getTag returns the request's
 * tag so it can be compared with the requestTag passed to the callback.
 */
package com.ralrevio.sdk.http.api.nonce;

import android.text.TextUtils;

import com.ralrevio.sdk.http.api.DMPOpenApiConstants;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.ralrevio.sdk.http.pojo.nonce.NonceInfo;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

import app.net.request.SimpleRequestBuilder;

import app.callback2.HttpCallback;

import app.json.GsonProvider;

public abstract class NonceAbstract{

    private long mRequestTag;

    public NonceAbstract(DMPHttpManager.ClientTag clientTag) {
        this(clientTag, null);
    }

    /**
     * On failure nonceInfo is null and e is set. On a reply e is null, and nonceInfo is null if
     * parsing failed.
     */
    protected abstract void getMessageNonce(NonceInfo nonceInfo, long requestTag, IOException e);

    public long getTag() {
        return mRequestTag;
    }

    public NonceAbstract(DMPHttpManager.ClientTag clientTag, String urlIn) {
        // A null or empty urlIn needs DMPOpenApiSDK.buildCfg to have run first, because getEnvImpl
        // is null before that.
        String url = !TextUtils.isEmpty(urlIn) ? urlIn : DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + DMPOpenApiConstants.MESSGAE_NONCE;
        SimpleRequestBuilder requestBuilder = new SimpleRequestBuilder();
        requestBuilder.setUrl(url);

        Request request = requestBuilder.buildRequest();

        // The tag is read before enqueueing, so getTag is valid once the constructor returns.
        mRequestTag = (long) request.tag();
        DMPHttpManager.getInstance().enqueueRequest(clientTag, request, new HttpCallback<String>() {
            @Override
            public void onFailure(Call call, IOException e) {
                getMessageNonce(null, (long) call.request().tag(), e);
            }

            @Override
            public void onResponse(Call call, int statusCode, String result) {
                NonceInfo nonceInfo = getInfo(result);
                getMessageNonce(nonceInfo, (long) call.request().tag(), null);

            }
        });

    }

    private NonceInfo getInfo(String result) {
        NonceInfo nonceInfo = null;
        try {
            nonceInfo = GsonProvider.getGson().fromJson(result, new TypeToken<NonceInfo>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return nonceInfo;
    }
}
