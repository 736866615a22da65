/*
 * Keeps a reflection Type next to a property callback typed by D. The constructor sets both, and
 * each can be swapped later through its setter. Nothing in this class checks that the Type matches
 * D at run time.
 */
package com.ralrevio.sdk.mqtt.internal.pojo;

import com.ralrevio.sdk.mqtt.api.callback.IDMPCommonPropertyCallBack;

import java.lang.reflect.Type;

public class DMPPropertyCallBackWrapper<D> {

    private Type type;

    private IDMPCommonPropertyCallBack<D> callBack;

    public DMPPropertyCallBackWrapper(Type type, IDMPCommonPropertyCallBack<D> callBack) {
        this.type = type;
        this.callBack = callBack;
    }

    public IDMPCommonPropertyCallBack<D> getCallBack() {
        return callBack;
    }

    public Type getType() {
        return type;
    }

    public void setCallBack(IDMPCommonPropertyCallBack<D> callBack) {
        this.callBack = callBack;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
