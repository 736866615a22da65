/*
 * Holds the reply to a device action: the action name, a numeric id and the output parameters. It
 * is the data type that IDMPActionCallback.onResult receives, and its list elements are also
 * Serializable.
 */
package com.ralrevio.sdk.mqtt.api.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 设备操作响应报文
 */
public class DMPDeviceActionRespData implements Serializable {
    /**
     * 操作名
     */
    private String actionName;
    /**
     * id
     */
    private Integer id;
    /**
     *  操作输出参数
     */
    private List<DMPOutputParams> outputParams;

    public String getActionName() {
        return actionName;
    }

    /**
     * id is a boxed Integer, so it reads null rather than 0 when never set.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Returns the stored list itself, not a copy; it is null until set.
     */
    public List<DMPOutputParams> getOutputParams() {
        return outputParams;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOutputParams(List<DMPOutputParams> outputParams) {
        this.outputParams = outputParams;
    }
}
