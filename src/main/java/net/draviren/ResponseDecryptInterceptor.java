/*
 * An OkHttp interceptor reads each response body. When it parses as an InnerEncryptResp with ack
 * "200" and non-empty data, the data is decrypted and wrapped as
 * {"ack":"200","msg":"ok","data":<plaintext>}. Any other body is passed on with the same text, in
 * a rebuilt body.
 */
package net.draviren;

import android.text.TextUtils;

import com.ralrevio.sdk.encrypt.EncryptionUtil;
import com.ralrevio.sdk.http.pojo.InnerEncryptResp;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.json.GsonProvider;

public class ResponseDecryptInterceptor implements Interceptor {

    /**
     * The plaintext is inserted verbatim, so it must itself be a JSON value; decrypted {"x":1}
     * yields {"ack":"200","msg":"ok","data":{"x":1}}.
     */
    private String wrapAck(String plaintext) {
        return "{\"ack\":\"200\",\"msg\":\"ok\",\"data\":" + plaintext + "}";
    }

    private String decrypt(String encrypted) {
        return EncryptionUtil.customParamDecrypt(encrypted);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.body() == null) {
            return response;
        }

        // string() reads the whole body and consumes it, which is why both return paths build a
        // new body.
        String responseBody = response.body().string();
        InnerEncryptResp innerEncryptResp = null;

        if (!TextUtils.isEmpty(responseBody)) {
            try {
                Gson gson = GsonProvider.getGson();
                // Non-JSON bodies throw here and are treated as plain responses.
                innerEncryptResp = gson.fromJson(responseBody, InnerEncryptResp.class);
            } catch (Exception e) {
                innerEncryptResp = null;
            }
        }

        if (innerEncryptResp != null
                && TextUtils.equals(innerEncryptResp.getAck(), "200")
                && !TextUtils.isEmpty(innerEncryptResp.getData())) {
            String encryptedData = innerEncryptResp.getData();
            String decrypted = decrypt(encryptedData);
            String newBodyContent;
            // An empty result is turned into an inner object with ack 10000 nested under an outer
            // ack 200, so readers must check the inner ack to see the failure.
            if (TextUtils.isEmpty(decrypted)) {
                // decryption failed
                newBodyContent = wrapAck("{\"ack\":\"10000\",\"msg\":\"decrypt error\",\"data\":{}}");
            } else {
                newBodyContent = wrapAck(decrypted);
            }
            return response.newBuilder()
                    .body(ResponseBody.create(response.body().contentType(), newBodyContent))
                    .build();
        }
        return response.newBuilder()
                .body(ResponseBody.create(response.body().contentType(), responseBody))
                .build();
    }
}
