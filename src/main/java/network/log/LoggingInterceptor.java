/*
 * Logs each HTTP exchange after the call returns. It records the elapsed time, the response code,
 * the request line and headers, form parameters for POST requests, and the response body in pages.
 * The body is read fully into memory for logging and then put back as a new body, so later
 * consumers can still read it. Responses typed audio/aac are neither read nor rebuilt.
 */
package network.log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import log.Logger;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long startTime = System.currentTimeMillis();
        // The timing covers the whole rest of the chain, including the network call.
        Response response = chain.proceed(request);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        ResponseBody responseBody = response.body();
        String resultBodyData;
        byte[] bodyBytes = null;
        // Assumes the response has a body, since contentType is called on it without a check.
        MediaType mediaType = responseBody.contentType();
        boolean aacFile = false;
        if (mediaType != null) {
            // Audio bodies are left unread, so the original response can be returned as is.
            if ("audio/aac".equals(mediaType.toString())) {
                aacFile = true;
                resultBodyData = "";
            } else {
                // bytes() consumes the body, which OkHttp lets be read only once.
                bodyBytes = responseBody.bytes();
                // Uses the charset declared in the media type, falling back to UTF-8.
                resultBodyData = new String(bodyBytes, mediaType.charset(StandardCharsets.UTF_8));
            }
        } else {
            bodyBytes = responseBody.bytes();
            resultBodyData = new String(bodyBytes, StandardCharsets.UTF_8);
        }
        Logger.error("Interceptor", "\n");
        Logger.error("Interceptor", "----------Start----------------");
        Logger.error("Interceptor", "| Response code: " + response.code());
        Logger.error("Interceptor", "| " + request.toString());

        Logger.error("Interceptor", "| mediaType: " + mediaType);

        if (request.headers() != null) {
            Logger.error("Interceptor", "| HeaderParams:\n" + request.headers().toString());
        }
        if ("POST".equals(request.method())) {
            StringBuilder sb = new StringBuilder();
            StringBuilder finalsb = new StringBuilder();
            // Form fields are logged twice: once comma-joined, and once joined with "&" and
            // appended to the URL as a query string.
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    sb.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
                    finalsb.append(body.encodedName(i) + "=" + body.encodedValue(i) + "&");
                }
                // Drop the trailing separator
                if (sb.length() > 0) {
                    sb.delete(sb.length() - 1, sb.length());
                }
                Logger.error("Interceptor", "| RequestParams:{" + sb.toString() + "}");
                if (finalsb.length() > 0) {
                    finalsb.delete(finalsb.length() - 1, finalsb.length());
                }
                Logger.error("Interceptor", "| URL after reset:{" + request.url().url().toString() + "?" + finalsb.toString() + "}");
            }

        }

        // Log the body in pages of at most 4000 characters
        int pageCount = resultBodyData.length() / 4000 + 1;
        for (int i = 0; i < pageCount; i++) {
            int startIndex = 0;
            if (i != 0) {
                // Pages split the length evenly rather than at 4000 each. For 8000 characters
                // there are 3 pages: 0 to 2666, 2666 to 5332, and 5332 to 8000. An empty body
                // gives one empty page.
                startIndex = resultBodyData.length() / pageCount * i;
            }
            // The last page always runs to the end, which absorbs the remainder left by integer
            // division.
            int endIndex = i == pageCount - 1 ? resultBodyData.length() : resultBodyData.length() / pageCount * (i + 1);
            Logger.error("Interceptor", "| Response:" + resultBodyData.substring(startIndex, endIndex));
        }
        Logger.error("Interceptor", "----------End:" + duration + "Millisecond----------");

        // The body was consumed above, so hand on a fresh copy of its bytes
        if (!aacFile) {
            // bodyBytes is non-null here, because every branch that leaves aacFile false has read
            // the body.
            return response.newBuilder().body(okhttp3.ResponseBody.create(mediaType, bodyBytes)).build();
        }
        return response;
    }
}
