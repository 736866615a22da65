/*
 * Gathers request settings into one OkHttp Request.Builder, and buildRequest turns them into a
 * Request. Each builder tags its request with its creation time in milliseconds. The three post
 * methods each set a POST body on the same builder, so when more than one is called the last body
 * set is the one sent. setUrl must run before buildRequest, because OkHttp's build throws when no
 * URL has been set.
 */
package app.net.request;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.json.GsonProvider;

public class HttpRequestBuilder {
    private String query;         // 完整的 query String
    private Request request;        // 最终需要访问的实体
    private Request.Builder requestBuilder;
    private MultipartBody.Builder multipartBuilder;

    public HttpRequestBuilder() {
        this.requestBuilder = new Request.Builder();
        requestBuilder.tag(System.currentTimeMillis());
        multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
    }


    /**
     * Serializes the map with the shared Gson instance into a UTF-8 JSON body. Any failure is
     * rethrown unchecked, so callers need no try block.
     */
    private static RequestBody toJsonBody(HashMap<String, Object> data) {
        try {
            String json = GsonProvider.getGson().toJson(data);
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            return RequestBody.create(JSON, json);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取 httpRequest
     */
    public Request buildRequest() {
        request = requestBuilder.build();
        return request;
    }


    /**
     * Sends the file as a binary octet-stream part under key, named after the file. Each map entry
     * is added as a text field via value + "", so {"id": 7} becomes field id with text "7" and a
     * null value becomes the text "null".
     */
    public void postMultipart(String key, File file, HashMap<String, Object> data) {
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(key, file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
        for (String key2 : data.keySet()) {
            requestBodyBuilder.addFormDataPart(key2, data.get(key2) + "");
        }
        MultipartBody requestBody = requestBodyBuilder.build();
        requestBuilder.post(requestBody);
    }

    public void postJsonString(String jsonString) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonString);
        requestBuilder.post(requestBody);
    }

    public void postJsonMap(HashMap<String, Object> map) {
        requestBuilder.post(toJsonBody(map));
    }

    /**
     * 设置请求的 url
     */
    public void setUrl(String url) {
        // A non-empty query is appended after "?": url "base" with query "a=1" gives "base?a=1".
        // An empty or null query leaves the url unchanged.
        if (!TextUtils.isEmpty(query))
            requestBuilder.url(url + "?" + query);
        else
            requestBuilder.url(url);
    }

}
