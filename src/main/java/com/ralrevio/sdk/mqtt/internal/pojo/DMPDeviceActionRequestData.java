/*
 * Mutable serializable bean carrying an action name, an integer id and a list of input parameters;
 * it has only the implicit no-argument constructor, so every field stays null until its setter is
 * called.
 */
package com.ralrevio.sdk.mqtt.internal.pojo;

import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;

import java.io.Serializable;
import java.util.List;

public class DMPDeviceActionRequestData implements Serializable {

    private String actionName;
    private Integer id;
    /**
     * The list reference is stored and returned as given, so later changes the caller makes to
     * that same list show up through getInputParams.
     */
    private List<DMPInputParams> inputParams;

    public String getActionName() {
        return this.actionName;
    }

    public Integer getId() {
        return this.id;
    }

    public List<DMPInputParams> getInputParams() {
        return this.inputParams;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInputParams(List<DMPInputParams> inputParams) {
        this.inputParams = inputParams;
    }

}
