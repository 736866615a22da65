/*
 * Keeps one shared manager with OkHttp clients keyed by ClientTag and in-flight calls keyed by
 * each request's long tag. enqueueRequest picks a client, records the call and enqueues it. On
 * completion the entry is removed and the HttpCallback gets either a DMPIOException or the status
 * code with the body string.
 */
package com.ralrevio.sdk.http.http;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.http.exception.DMPIOException;

import java.io.IOException;
import java.net.Proxy;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import app.callback2.HttpCallback;
import net.draviren.RequestEncryptInterceptor;
import net.draviren.ResponseDecryptInterceptor;
import network.log.LoggingInterceptor;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DMPHttpManager {
  public enum ClientTag{
    COMMON,
    DMP,
    DMP_SHORT,
    THIRD_PART,
    UPLOAD_3_MIN,
    NO_PROXY
  }


  private static volatile DMPHttpManager instance;

  private ConcurrentMap<ClientTag, OkHttpClient> clients;

  private ConcurrentMap<Long, Call> calls;

  private Context context;

  /**
   * Registers COMMON with 10-second timeouts; addClient reads the SDK's log flag, so DMPOpenApiSDK
   * must already be set up.
   */
  public DMPHttpManager(Context context){
    this.context = context;
    clients = new ConcurrentHashMap<>();
    calls = new ConcurrentHashMap<>();
    addClient(ClientTag.COMMON, null, 10, 10, 10);
  }


  /**
   * Double-checked locking on the volatile field creates one manager; the context from the first
   * call is kept and later contexts are ignored.
   */
  public static DMPHttpManager getOrCreateInstance(@NonNull final Context context) {
    if(null == instance){
      synchronized (DMPHttpManager.class){
        if (null == instance){
          instance = new DMPHttpManager(context);
        }
      }
    }
    return instance;
  }

  /**
   * Returns null until getOrCreateInstance has run.
   */
  public static DMPHttpManager getInstance() {
    return instance;
  }

  private OkHttpClient getClient(ClientTag tag){

    OkHttpClient client = this.clients.get(tag);

    // An unknown tag falls back to COMMON; the size check only guards an empty map, where null is
    // returned.
    if (null == client && clients.size() > 0){
      client = this.clients.get(ClientTag.COMMON);
    }
    return client;
  }

  private void enqueueCall(final OkHttpClient client, final Call call, final HttpCallback callback){
    call.enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        if(DMPOpenApiSDK.getInstance().getEnvImpl().getLogEnabled()){
          Log.d("JAHttpManager", "Interceptor onFailure() called with: call = [" + call.request().tag() + "], e = [" + e + "]");
        }
        // On Meizu-branded devices a socket timeout cancels every queued and running call on this
        // client and evicts its pooled connections, which also ends other requests sharing it.
        if (e.toString().contains("SocketTimeoutException") && Build.BRAND.toUpperCase(Locale.US).equals("MEIZU")) {
          client.dispatcher().cancelAll();
          client.connectionPool().evictAll();
        }
        long tag = (long) call.request().tag();
        calls.remove(tag);
        callback.onFailure(call, new DMPIOException(e));
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        if(DMPOpenApiSDK.getInstance().getEnvImpl().getLogEnabled()){
          Log.d("JAHttpManager", "Interceptor onResponse() called with: tag = [" + call.request().tag() + "], code = " + response.code());
        }
        calls.remove(call.request().tag());
        // Precedence makes this code < 200 || (code > 299 && code != 500): a 404 reports a
        // DMPIOException with code 404, while a 500, like a 200, reaches onResponse with its code
        // and body.
        if (response.code() < 200 || response.code() > 299 && response.code()!= 500) {
          response.close();
          callback.onFailure(call, new DMPIOException(response.code()));
        }else {
          callback.onResponse(call, response.code(), response.body().string());
        }
      }
    });
  }

  /**
   * Timeouts are in seconds. The logging interceptor is added only when the SDK log flag is on,
   * then request-encrypt and response-decrypt in that order. Reusing a tag replaces its client,
   * and the method always returns true.
   */
  public boolean addClient(ClientTag tag, String certificate, int connectTimeout, int readTimeout, int writeTimeout){

    final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    builder.connectTimeout(connectTimeout, TimeUnit.SECONDS)
        .readTimeout(readTimeout, TimeUnit.SECONDS)
        .writeTimeout(writeTimeout, TimeUnit.SECONDS);

    if (DMPOpenApiSDK.getInstance().getEnvImpl().getLogEnabled()) {
      builder.addInterceptor(new LoggingInterceptor());
    }
    builder.addInterceptor(new RequestEncryptInterceptor());
    builder.addInterceptor(new ResponseDecryptInterceptor());

    final OkHttpClient client = builder.build();
    clients.put(tag, client);
    return true;
  }

  public boolean addNoProxyClient(){
    // Bypasses any system proxy and uses OkHttp's default timeouts, adding just the
    // request-encrypt interceptor.
    final OkHttpClient.Builder builder = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY);
    builder.addInterceptor(new RequestEncryptInterceptor());
    final OkHttpClient client = builder.build();
    clients.put(ClientTag.NO_PROXY, client);
    return true;
  }

  public long enqueueRequest(ClientTag tag, Request request, HttpCallback callback){

    OkHttpClient client = getClient(tag);

    Call call = client.newCall(request);

    // The request must carry a Long tag; it becomes the returned id and the key in calls, so
    // reusing a tag replaces the earlier entry.
    long id = (long)request.tag();

    calls.put(id, call);

    enqueueCall(client, call, callback);

    return id;

  }


  public OkHttpClient getNoProxyClient() {
    OkHttpClient client = this.clients.get(ClientTag.NO_PROXY);
    // Builds the NO_PROXY client lazily on first use; returns null only when no client is
    // registered at all.
    if (null == client && clients.size() > 0){
      addNoProxyClient();
      client = this.clients.get(ClientTag.NO_PROXY);
    }
    return client;
  }
}
