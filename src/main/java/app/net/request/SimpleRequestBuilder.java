/*
 * Builds a bare OkHttp Request from a URL and a creation-time tag, with no body methods. Built
 * requests therefore use OkHttp's default GET method. setUrl must be called before buildRequest.
 */
package app.net.request;

import android.text.TextUtils;

import okhttp3.MultipartBody;
import okhttp3.Request;

public class SimpleRequestBuilder {
    private String query;         // 完整的 query String
    private Request request;        // 最终需要访问的实体
    private Request.Builder requestBuilder;
    private MultipartBody.Builder multipartBuilder;

    public SimpleRequestBuilder() {
        this.requestBuilder = new Request.Builder();
        // The creation time in milliseconds becomes the request's tag and can be read back from
        // the built Request.
        requestBuilder.tag(System.currentTimeMillis());
        multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
    }


    /**
     * 获取 httpRequest
     */
    public Request buildRequest() {
        request = requestBuilder.build();
        return request;
    }


    /**
     * 设置请求的 url
     */
    public void setUrl(String url) {
        // The query is appended after "?" only when it is non-empty.
        if (!TextUtils.isEmpty(query))
            requestBuilder.url(url + "?" + query);
        else
            requestBuilder.url(url);
    }

}
