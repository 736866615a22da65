/*
 * Wraps one API reply: a string ack code, a message, a description and a typed data payload.
 * Subclasses fix the payload type.
 */
package com.ralrevio.sdk.base.model.base;

public class BaseNewApiResp<T> extends BaseInfo {
    /**
     * Fields start as empty strings, so they are not null unless they are set to null.
     */
    private String ack = "";
    private String msg = "";
    private String desc = "";
    private T data;

    public String getAck() {
        return ack;
    }

    public int getAckCode() {
        // Parses ack as a decimal int. Anything unparsable, such as "", "ok" or null, gives -1,
        // while "200" gives 200.
        int code;
        try {
            code = Integer.parseInt(ack);
        } catch (NumberFormatException e) {
            code = -1;
        }
        return code;
    }

    public T getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String getErrorDescription() {
        return desc;
    }

    public String getMsg() {
        return msg;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseNewApiResp{" +
                "ack='" + ack + '\'' +
                ", msg='" + msg + '\'' +
                ", desc='" + desc + '\'' +
                ", data=" + data +
                '}';
    }
}
