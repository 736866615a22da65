/*
 * Sends requests through DMPHttpManager and turns each reply into a status plus a Gson-parsed
 * BaseInfo subclass for a ResultCallback. Transport failures reach the listener as status -1 with
 * the exception. Replies go through resultCallback, which parses, classifies the result as 1, 2 or
 * -2 and may forward error or ack codes to the shared static Handler. updateHandler and
 * updateLocalAPI set that shared state for every caller.
 */
package com.ralrevio.sdk.http.api.base;

import android.os.Handler;
import android.text.TextUtils;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.request.SimpleRequestBuilder;

import app.callback2.HttpCallback;
import app.callback2.ResultCallback;

import app.json.GsonProvider;

import log.Logger;

public abstract class BaseAPI {
	private static final String TAG = "BaseAPI";
	public static final String DEFAULT_RESULT = "{}";

	/**
	 * 加载本地数据
	 */
	protected static boolean sLocalAPIEnabled = false;
	/**
	 * 发生异常的时候通知应用层
	 */
	private static Handler sHttpRequestHandler;
	/**
	 * 默认的 OS_TYPE
	 */
	protected static final int OS_TYPE_ANDROID = 1;

	protected OkHttpClient getNoProxyClient() {
		return DMPHttpManager.getInstance().getNoProxyClient();
	}

	/**
	 * onResponse always passes responseFromCache as false, so this path yields only 1 or -2 for
	 * replies.
	 */
	protected static final <T extends BaseInfo> long doCall(DMPHttpManager.ClientTag clientTag, Request request, Type infoClazz, final ResultCallback<Integer, T> listener) {
		return DMPHttpManager.getInstance().enqueueRequest(clientTag, request, new HttpCallback<String>() {
			@Override
			public void onFailure(Call call, IOException e) {
				resultCallback(-1, e, listener);
			}

			@Override
			public void onResponse(Call call, int statusCode, String result) {
				resultCallback(false, statusCode, result, infoClazz, listener);
			}
		});
	}

	/**
	 * Uses the COMMON client tag.
	 */
	public static final <T extends BaseInfo> long doCall(SimpleRequestBuilder mRequestBuilder, Type infoClazz, ResultCallback<Integer, T> listener) {
		return doCall(DMPHttpManager.ClientTag.COMMON, mRequestBuilder.buildRequest(), infoClazz, listener);
	}

    public static final <T extends BaseInfo> long doCallWithTag(DMPHttpManager.ClientTag clientTag, Request request, Type infoClazz, final ResultCallback<Integer, T> listener) {
        return doCall(clientTag, request, infoClazz, listener);
    }

	/**
	 * A null type falls back to BaseInfo and an empty or null body falls back to "{}". Malformed
	 * JSON is caught, and the method then returns null.
	 */
	private static <T extends BaseInfo> T getResultInfo(String result, Type infoClazz) {
		if (infoClazz == null) {
			infoClazz = BaseInfo.class;
		}
		if (TextUtils.isEmpty(result)) {
			result = "{}";
		}

		T info;
		try {
			info = GsonProvider.getGson().fromJson(result, infoClazz);

		} catch (JsonSyntaxException e) {
			info = null;
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 处理返回结果
	 *
	 * @param result  返回内容
	 * @param infoClazz 返回JavaBean解析类型
	 */
	public static <T extends BaseInfo> int resultCallback(boolean responseFromCache, int statusCode, String result, Type infoClazz, ResultCallback<Integer, T> listener) {
		int resultStatus;
		// 2: response from cache, 1: ok, -2: error in the returned data
		if (responseFromCache) {
			resultStatus = 2;
		} else {
			resultStatus = 1;
		}

		T info = getResultInfo(result, infoClazz);
		if (info != null) {
			// Example: error 200 with errcode 0 and HTTP 200 counts as success, while error 401,
			// errcode 3 or any HTTP status of 500 or above gives -2. Only a positive error is sent
			// to the Handler, and only while the local API flag is off.
			if (statusCode >= 500 || !((info.getError() == 0 || info.getError() == 200) && info.getErrcode() == 0)) {
				if (!sLocalAPIEnabled && sHttpRequestHandler != null && info.getError() > 0) {
					sHttpRequestHandler.sendEmptyMessage(info.getError());
				}
				resultStatus = -2;
			} else {
				// On success with HTTP 200, a body that mentions "ack" has that field sent to the
				// Handler as an integer. A missing ack becomes an empty string, and the
				// NumberFormatException it causes is caught.
				if (statusCode == HttpURLConnection.HTTP_OK) {
					if (result != null && result.contains("\"ack\"")) {
						if (!sLocalAPIEnabled && sHttpRequestHandler != null) {
							try {
								JSONObject json = new JSONObject(result);
								String ack = json.optString("ack");
								sHttpRequestHandler.sendEmptyMessage(Integer.parseInt(ack));
							} catch (JSONException | NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} else {
			// For an unparseable body the listener still gets an empty instance, with status -2.
			info = getResultInfo(DEFAULT_RESULT, infoClazz);
			resultStatus = -2;
		}
		if (info != null) {
			// The raw body is stored even when parsing failed.
			info.setResult(result);
		}
		resultCallback(resultStatus, info, null, listener);
		Logger.debug(TAG, "resultCallback() called with: resultStatus = [" + resultStatus + "], result = [" + result + "]");
		return resultStatus;
	}

	/**
	 * For callers that choose the status themselves, this uses the same parsing and fallback but
	 * does no classification and sends no Handler messages.
	 */
	public static <T extends BaseInfo> void resultCallback(int resultStatus, String result, Type infoClazz, ResultCallback<Integer, T> listener) {

		T info = getResultInfo(result, infoClazz);

		if (info == null) {
			info = getResultInfo(DEFAULT_RESULT, infoClazz);
		}
		if (info != null) {
			info.setResult(result);
		}
		resultCallback(resultStatus, info, null, listener);
		Logger.debug(TAG, "resultCallback() called with: resultStatus = [" + resultStatus + "], result = [" + result + "]");
	}

	public static <T extends BaseInfo> void resultCallback(int resultStatus, IOException e, ResultCallback<Integer, T> listener) {
		resultCallback(resultStatus, null, e, listener);
		Logger.debug(TAG, "resultCallback() called with: resultStatus = [" + resultStatus + "]");
	}

	public static <T extends BaseInfo> void resultCallback(int resultStatus, T info, IOException e, ResultCallback<Integer, T> listener) {
		// A null listener drops the result.
		if (listener != null) {
			listener.onResultBack(resultStatus, info, e);
		}
	}

	public static void updateHandler(Handler handler) {
		sHttpRequestHandler = handler;
	}

	public static void updateLocalAPI(boolean isEnabled) {
		sLocalAPIEnabled = isEnabled;
	}
}
