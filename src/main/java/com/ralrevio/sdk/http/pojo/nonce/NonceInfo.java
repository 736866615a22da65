/*
 * Plain bean pairing a request_id string with a nonce string, exposed through getters and setters
 * with no validation.
 */
package com.ralrevio.sdk.http.pojo.nonce;

public class NonceInfo {

  private String request_id;
  private String nonce;

  public String getRequest_id() {
    return request_id;
  }

  public void setRequest_id(String request_id) {
    this.request_id = request_id;
  }

  public String getNonce() {
    return nonce;
  }

  public void setNonce(String nonce) {
    this.nonce = nonce;
  }
}
