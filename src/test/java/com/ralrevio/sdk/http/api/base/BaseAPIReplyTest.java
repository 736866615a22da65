/*
 * Calls BaseAPI.resultCallback directly with a canned HTTP status and body, checking both the
 * returned grade and what the callback receives. A Handler installed through BaseAPI.updateHandler
 * catches the ack codes it forwards. That handler is static state, so tearDown clears it after
 * every test. The last test puts the LoggingInterceptor in front of an interceptor that builds the
 * response itself, so no network is used.
 */
package com.ralrevio.sdk.http.api.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.callback2.ResultCallback;
import network.log.LoggingInterceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * How the SDK grades a cloud reply (1 ok, -2 refused or unreadable) and hands the reply's ack to
 * the token handler, which refreshes the token on 300 and logs out on 306.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAPIReplyTest {

    /**
     * Keeps the last status and parsed object passed to the callback; the IOException argument is
     * ignored.
     */
    private static final class Capture<T extends BaseInfo> implements ResultCallback<Integer, T> {
        int status;
        T info;

        @Override
        public void onResultBack(Integer status, T info, IOException e) {
            this.status = status;
            this.info = info;
        }
    }

    @After
    public void tearDown() {
        // Reset to null so a handler from one test receives no messages from later tests.
        BaseAPI.updateHandler(null);
    }

    @Test
    public void replyIsGradedByHttpStatusAndErrorFields() {
        Capture<DMPDefaultResp> ok = new Capture<>();
        String body = "{\"ack\":\"200\",\"msg\":\"\",\"data\":{\"success\":1}}";
        // HTTP 200 with a parseable body grades 1, and the nested data object is parsed into the
        // typed response.
        assertEquals(1, BaseAPI.resultCallback(false, 200, body, DMPDefaultResp.class, ok));
        assertEquals(1, ok.info.getData().getSuccess());

        Capture<BaseInfo> refused = new Capture<>();
        // A 200 reply that carries an error field still grades -2, and its description is readable
        // on the parsed info; the status is checked on the capture rather than on the return
        // value.
        BaseAPI.resultCallback(false, 200, "{\"error\":401,\"error_description\":\"token expired\"}", BaseInfo.class, refused);
        assertEquals(-2, refused.status);
        assertEquals("token expired", refused.info.getErrorDescription());

        Capture<BaseInfo> serverError = new Capture<>();
        // A 500 grades -2 even with an empty JSON body.
        assertEquals(-2, BaseAPI.resultCallback(false, 500, "{}", BaseInfo.class, serverError));

        Capture<BaseInfo> garbage = new Capture<>();
        // An unparseable body grades -2, yet the callback still receives a non-null info object.
        assertEquals(-2, BaseAPI.resultCallback(false, 200, "<html>", BaseInfo.class, garbage));
        assertNotNull(garbage.info);
    }

    @Test
    public void ackOfAnOkReplyReachesTheTokenHandler() {
        List<Integer> codes = new ArrayList<>();
        // The handler runs on the main looper, so its messages are only delivered when that looper
        // is run.
        BaseAPI.updateHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        });
        BaseAPI.resultCallback(false, 200, "{\"ack\":\"300\",\"msg\":\"token expired\"}", BaseInfo.class, new Capture<>());
        // Robolectric holds the main looper's messages until it is run; idle() delivers the
        // pending message before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // The ack string "300" arrives exactly once, as msg.what 300.
        assertEquals(List.of(300), codes);
    }

    /** A binary reply passes the logging interceptor byte for byte. */
    @Test
    public void loggedImageReplyKeepsItsBytes() throws IOException {
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, (byte) 0x80, (byte) 0xC3};
        // The second interceptor returns a response without calling proceed, so the request never
        // leaves the process and the logging interceptor sees that response on its way back.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").body(ResponseBody.create(MediaType.get("image/jpeg"), jpeg)).build())
                .build();
        Response reply = client.newCall(new Request.Builder().url("http://localhost/snapshot.jpg").build()).execute();
        // The bytes must match exactly, so logging must neither consume nor re-encode the body.
        assertArrayEquals(jpeg, reply.body().bytes());
    }
}
