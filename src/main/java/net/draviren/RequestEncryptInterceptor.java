/*
 * An OkHttp interceptor replaces the body of POST requests with an encrypted form before sending.
 * A JSON body is read as UTF-8, encrypted whole with EncryptionUtil.customParamEncrypt, and sent
 * as the JSON object {"p": ciphertext}. For a multipart form body, the plain text fields are
 * gathered into one JSON object, encrypted, and sent as a single "p" form field next to the
 * untouched file parts. Other methods, requests without a body or content type, and other content
 * types pass through.
 */
package net.draviren;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.encrypt.EncryptionUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import app.json.GsonProvider;
import log.Logger;

public class RequestEncryptInterceptor implements Interceptor {
    /**
     * Captures the quoted value after name= in Content-Disposition; for example, form-data;
     * name="token" yields token.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("name=\"([^\"]+)\"");

    /**
     * A null body gives "", and a write failure gives "{}", so encryption still receives JSON
     * text. The buffer is closed by try-with-resources on every path.
     */
    private String readBody(RequestBody requestBody){
        try (Buffer buffer = new Buffer()){
            if (requestBody == null) {
                return "";
            }
            requestBody.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            logError("Failed to read request body");
            return "{}";
        }
    }

    private void logError(String message) {
        Logger.debug("Interceptor", "RequestEncryptionInterceptor: " + message);
    }

    private String encrypt(String plaintext) {
        return EncryptionUtil.customParamEncrypt(plaintext);
    }

    @NonNull
    private Request encryptJsonBody(Request request, RequestBody body) {
        String json = readBody(body);
        String encrypted = encrypt(json);
        Map<String, String> map = new HashMap<>();
        map.put("p", encrypted);
        // The replacement always declares application/json with utf-8; a +json subtype is not
        // kept.
        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        RequestBody wrappedBody = RequestBody.create(mediaType, GsonProvider.getGson().toJson(map));
        // newBuilder keeps the URL and headers and only swaps the body under the same method.
        Request.Builder builder = request.newBuilder().method(request.method(), wrappedBody);
        return builder.build();
    }

    /**
     * The rebuilt body is always FORM type with a new boundary from MultipartBody.Builder, so the
     * original boundary is not carried over.
     */
    private Request encryptMultipartBody(Request request, RequestBody body) {
        if (!(body instanceof MultipartBody)) {
            return request;
        }
        MultipartBody multipartBody = (MultipartBody) body;
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        Map<String, String> map = new HashMap<>();
        for (MultipartBody.Part part : multipartBody.parts()) {
            // Parts without headers, without Content-Disposition, or without a name are forwarded
            // unchanged.
            if (part == null || part.headers() == null) {
                multipartBuilder.addPart(part);
                continue;
            }
            String contentDisposition = part.headers().get("Content-Disposition");
            if (TextUtils.isEmpty(contentDisposition)) {
                multipartBuilder.addPart(part);
                continue;
            }
            // file parts are passed through unencrypted
            if (contentDisposition.contains("filename")) {
                multipartBuilder.addPart(part);
                continue;
            }
            Matcher matcher = NAME_PATTERN.matcher(contentDisposition);
            if (!matcher.find()) {
                multipartBuilder.addPart(part);
                continue;
            }
            // Field bodies are read as UTF-8 text and are not added as parts themselves. A
            // repeated name keeps its last value, and HashMap does not preserve field order in the
            // JSON.
            map.put(matcher.group(1), readBody(part.body()));
        }
        // Even when no field qualifies, an encrypted "{}" is still added as p.
        String encryptedField = encrypt(GsonProvider.getGson().toJson(map));
        multipartBuilder.addFormDataPart("p", encryptedField);
        return request.newBuilder()
                .method(request.method(), multipartBuilder.build())
                .build();
    }

    /**
     * application/json and application/problem+json both match; text/json does not.
     */
    private boolean isJsonType(MediaType contentType) {
        return contentType.type().equals("application") && (contentType.subtype().equals("json") || contentType.subtype().contains("+json"));
    }

    private boolean isMultipartFormType(MediaType contentType) {
        return contentType.type().equals("multipart") && contentType.subtype().equals("form-data");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The method is compared without case, and non-POST bodies such as PUT or PATCH go out
        // unencrypted.
        if (!"POST".equalsIgnoreCase(request.method())) {
            return chain.proceed(request);
        }
        RequestBody body = request.body();
        if (body == null) {
            return chain.proceed(request);
        }
        MediaType contentType = body.contentType();
        if (contentType == null) {
            return chain.proceed(request);
        }
        Request newRequest = null;
        if (isJsonType(contentType)) {
            newRequest = encryptJsonBody(request, body);
            if(newRequest != null){
                return chain.proceed(newRequest);
            }
        } else if (isMultipartFormType(contentType)) {
            newRequest = encryptMultipartBody(request, body);
            if(newRequest != null){
                return chain.proceed(newRequest);
            }
        }
        // Bodies of any other type, such as url-encoded forms, are sent unchanged.
        return chain.proceed(request);
    }
}
