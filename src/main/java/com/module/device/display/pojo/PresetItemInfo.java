/*
 * Holds one cell of a preset list: either an add-preset entry or a stored preset with its image
 * path, name, list position, selection state and the bound PresetItem. New instances default to
 * TYPE_ITEM_PRESET with no preset position.
 */
package com.module.device.display.pojo;

import preset.PresetItem;

public class PresetItemInfo {
    /**
     * Default for mPresetPosition, marking an item whose preset position was never set.
     */
    public static final int INVALID_PRESET_POSITION = -1;

    public static final int TYPE_ADD_PRESET = 1;
    public static final int TYPE_ITEM_PRESET = 2;

    private int itemType = TYPE_ITEM_PRESET;
    private String mImagePath;
    private int mPresetPosition = INVALID_PRESET_POSITION;
    private String presetName;
    private int mPosition;
    private boolean isSelected;
    private PresetItem mPreset;

    /**
     * Stores the reference as given; no other field is filled from it.
     */
    public void bindPreset(PresetItem preset) {
        mPreset = preset;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public int getItemType() {
        return itemType;
    }

    public int getPosition() {
        return mPosition;
    }

    public PresetItem getPreset() {
        return mPreset;
    }

    public String getPresetName() {
        return presetName;
    }

    public int getPresetPosition() {
        return mPresetPosition;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }

    public void setPresetPosition(int presetPosition) {
        mPresetPosition = presetPosition;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // Builds JSON-shaped text by hand. The bound preset appears through its own toString, and
        // isSelected is left out.
        return "{" +
                "\"itemType\":" + itemType +
                ",\"mImagePath\":\"" + mImagePath + '\"' +
                ",\"mPresetPosition\":" + mPresetPosition +
                ",\"presetName\":\"" + presetName + '\"' +
                ",\"mPosition\":" + mPosition +
                ",\"mPreset\":" + mPreset +
                '}';
    }
}
