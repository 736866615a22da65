/*
 * Describes one tab entry with two int drawable resource IDs, one for the selected state and one
 * for the unselected state, plus label text and a tag string. All four values are set by the
 * single constructor and can be replaced later through setters. No field is checked, so a null
 * text or tag passes through, and toString then prints it quoted as 'null'.
 */
package com.module.common.pojo;

/**
 * <p>公用tab数据模型</p>
 */
public class TabItemInfo {
    /**
     * The selected and unselected fields use different suffix case (ID versus Id), and their
     * accessor names follow that difference.
     */
    private int selectIconDrawableID;
    private int unSelectDrawableId;
    private String text;
    private String tag;

    public TabItemInfo(int selectIconDrawableID, int unSelectDrawableId, String text, String tag) {
        // This only calls Object's constructor, which happens implicitly anyway.
        super();
        this.selectIconDrawableID = selectIconDrawableID;
        this.unSelectDrawableId = unSelectDrawableId;
        this.text = text;
        this.tag = tag;
    }

    public int getSelectIconDrawableID() {
        return selectIconDrawableID;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public int getUnSelectDrawableId() {
        return unSelectDrawableId;
    }

    public void setSelectIconDrawableID(int selectIconDrawableID) {
        this.selectIconDrawableID = selectIconDrawableID;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUnSelectDrawableId(int unSelectDrawableId) {
        this.unSelectDrawableId = unSelectDrawableId;
    }

    @Override
    public String toString() {
        return "TabItemInfo{" +
                "selectIconDrawableID=" + selectIconDrawableID +
                ", unSelectDrawableId=" + unSelectDrawableId +
                ", text='" + text + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }
}
