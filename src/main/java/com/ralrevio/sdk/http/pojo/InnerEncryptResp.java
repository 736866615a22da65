/*
 * Plain holder for two string fields, ack and data, with getters and setters and no logic.
 */
package com.ralrevio.sdk.http.pojo;

public class InnerEncryptResp {
  private String ack;

  private String data;

  public String getAck() {
    return ack;
  }

  public void setAck(String ack) {
    this.ack = ack;
  }

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }
}
