/*
 * IOException that carries an integer code: the HTTP status for a non-2xx reply, -1 when wrapping
 * another IOException, and 0 when built from a message alone.
 */
package com.ralrevio.sdk.http.exception;

import androidx.annotation.NonNull;

import java.io.IOException;

public class DMPIOException extends IOException {
  private int code;

  public DMPIOException(String detailMessage){
    super(detailMessage);
  }


  public DMPIOException(int code){
    super();
    this.code = code;
  }

  public DMPIOException(@NonNull IOException exception){
    super(exception);
    this.code = -1;
  }

  public int getCode() {
    return code;
  }

  /**
   * Matches on message text: a wrapped exception's message begins with its class name, so this
   * works for wrapped exceptions, while code-only instances have a null message and return false.
   */
  public boolean isConnectException(){
    String msg = getMessage();
    return msg != null && msg.contains("ConnectException");
  }

  public boolean isSocketTimeoutException(){
    String msg = getMessage();
    return msg != null && msg.contains("SocketTimeoutException");
  }

  public boolean isUnknownHostException(){
    String msg = getMessage();
    return msg != null && msg.contains("UnknownHostException");
  }

  public void setCode(int code) {
    this.code = code;
  }
}
