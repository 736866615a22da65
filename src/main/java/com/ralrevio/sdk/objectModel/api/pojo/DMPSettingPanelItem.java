/*
 * One node of the setting panel tree. A node holds a name, description, level, sort value and
 * read-only flag, an optional DMPProductConfig, and child nodes of the same type in item, so the
 * tree can be as deep as the data goes. The class implements Serializable, so a whole subtree,
 * including its configs, is serialized together.
 */
package com.ralrevio.sdk.objectModel.api.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DMPSettingPanelItem implements Serializable {

    @SerializedName("config")
    private DMPProductConfig config;
    @SerializedName("desc")
    private String desc;
    /**
     * This field has no SerializedName annotation, so Gson matches it by its field name, which is
     * the same JSON key "group".
     */
    private Boolean group;
    /**
     * Recursive child list. It is null when the node has no children, so any walk over the tree
     * must check for null before it iterates.
     */
    @SerializedName("item")
    private List<DMPSettingPanelItem> item;
    /**
     * The int fields default to 0 when a key is missing, so a missing level or sort looks the same
     * as an explicit 0.
     */
    @SerializedName("level")
    private int level;
    @SerializedName("name")
    private String name;
    /**
     * The Boolean fields are boxed, so they can be null as well as true or false. Unboxing a null
     * value throws.
     */
    @SerializedName("readonly")
    private Boolean readonly;
    /**
     * This class never sorts the children. Any ordering by this value must be done by the caller.
     */
    @SerializedName("sort")
    private int sort;


    public DMPProductConfig getConfig() {
        return config;
    }

    public String getDesc() {
        return desc;
    }

    public Boolean getGroup() {
        return group;
    }

    public List<DMPSettingPanelItem> getItem() {
        return item;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public Boolean getReadonly() {
        return readonly;
    }

    public int getSort() {
        return sort;
    }

    public void setConfig(DMPProductConfig config) {
        this.config = config;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGroup(Boolean group) {
        this.group = group;
    }

    public void setItem(List<DMPSettingPanelItem> item) {
        this.item = item;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReadonly(Boolean readonly) {
        this.readonly = readonly;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
