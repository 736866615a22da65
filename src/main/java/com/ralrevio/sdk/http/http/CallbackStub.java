/*
 * Adapts OkHttp callbacks to string callbacks: transport errors and any status outside 200–299
 * become a DMPIOException failure, and otherwise the whole body is read as a string for the
 * subclass.
 */
package com.ralrevio.sdk.http.http;

import com.ralrevio.sdk.http.exception.DMPIOException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

abstract class CallbackStub  implements Callback{

  abstract void onFailure(Call call, DMPIOException e);

  abstract void onResponse(Call call, String response) throws IOException;

  @Override
  public void onFailure(Call call, IOException e) {
    onFailure(call, new DMPIOException(e));
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {
    if (response.code() < 200 || response.code() > 299) {
      // Closes the unread response before reporting the status code, so its connection is
      // released.
      response.close();
      onFailure(call, new DMPIOException(response.code()));
      return;
    }
    onResponse(call, response.body().string());
  }
}
