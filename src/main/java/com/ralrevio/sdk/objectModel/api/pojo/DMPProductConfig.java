/*
 * Configuration for one product function, mapped from JSON by Gson. Each SerializedName key is
 * identical to its field name. A function can point to a parent through parentFunId, and
 * funContent carries its untyped content. The config is also embedded in setting panel items.
 * getTypeSpec converts the whole object into an AbsDMPTypeSpec through TypeSpecParser.
 */
package com.ralrevio.sdk.objectModel.api.pojo;

import dmp.device.api.TypeSpecParser;

import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.AbsDMPTypeSpec;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class DMPProductConfig implements Serializable {
    @SerializedName("funCode")
    private String funCode;
    @SerializedName("funContent")
    private HashMap funContent;
    @SerializedName("funDesc")
    private String funDesc;
    @SerializedName("funId")
    private Integer funId;
    @SerializedName("funName")
    private String funName;
    @SerializedName("funType")
    private Integer funType;
    /**
     * Refers to the funId of another config, so a flat list of configs can form a parent and child
     * hierarchy.
     */
    @SerializedName("parentFunId")
    private Integer parentFunId;
    @SerializedName("remark")
    private String remark;
    @SerializedName("uiComponent")
    private String uiComponent;


    public String getFunCode() {
        return funCode;
    }

    public HashMap getFunContent() {
        return funContent;
    }

    public String getFunDesc() {
        return funDesc;
    }

    public Integer getFunId() {
        return funId;
    }

    public String getFunName() {
        return funName;
    }

    public Integer getFunType() {
        return funType;
    }

    public Integer getParentFunId() {
        return parentFunId;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Passes this whole object to TypeSpecParser.parse on every call, and this class caches no
     * result. A change made through a setter is therefore seen by the next call.
     */
    public AbsDMPTypeSpec getTypeSpec(){
        return TypeSpecParser.parse(this);
    }

    public String getUiComponent() {
        return uiComponent;
    }

    public void setFunCode(String funCode) {
        this.funCode = funCode;
    }

    public void setFunContent(HashMap funContent) {
        this.funContent = funContent;
    }

    public void setFunDesc(String funDesc) {
        this.funDesc = funDesc;
    }

    public void setFunId(Integer funId) {
        this.funId = funId;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public void setFunType(Integer funType) {
        this.funType = funType;
    }

    public void setParentFunId(Integer parentFunId) {
        this.parentFunId = parentFunId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUiComponent(String uiComponent) {
        this.uiComponent = uiComponent;
    }

}
