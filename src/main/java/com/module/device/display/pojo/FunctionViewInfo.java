/*
 * Describes one button in a function panel: its key, size, icon, text and colors, each with a
 * normal and a pressed variant. The getCurrent* methods choose a variant from the pressed flag,
 * which setPressed or togglePressed changes. They fall back to the normal variant whenever no
 * pressed one was set. Identity rests on the key alone, so lists and sets treat two infos with the
 * same key as one button. Most setters return this for chaining, but setContentStr, setEnabled,
 * setPosition, setPressedContentStr and setTouchEnable return void and cannot sit inside a chain.
 */
package com.module.device.display.pojo;

public class FunctionViewInfo {
    public static final int SIZE_NORMAL = 0;
    public static final int SIZE_SMALL = 1;

    private int key;
    private int size = SIZE_NORMAL;
    private int imageResId;
    private String desc;
    private boolean sswitch = false;
    private boolean pressed = false;
    private boolean enabled = true;
    private int contentResId;
    private String contentStr;
    private int contentColorResId;
    private int pressedImageResId;
    private int pressedContentResId;
    private String pressedContentStr;
    private int pressedContentColorResId;
    private boolean touchEnable = true;
    private boolean hideContent = false;
    /**
     * Stays -1 until setMaxLines is called.
     */
    private int mMaxLines = -1;
    private boolean mListenTouch;
    private boolean mSpecialStatus;
    private int position;

    public FunctionViewInfo(int key) {
        this.key = key;
    }

    /**
     * Compares only key; every other field may differ and the objects still count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FunctionViewInfo) {
            FunctionViewInfo other = (FunctionViewInfo) obj;
            return key == other.getKey();
        }
        return false;
    }

    /**
     * Returns key itself, so equal keys give equal hashes as equals requires.
     */
    @Override
    public int hashCode() {
        return key;
    }

    /**
     * A pressed color of 0 means none was set, so the normal color comes back even while pressed.
     * For example, with normal 5, pressed 0 and pressed=true the result is 5, but with pressed 7
     * it is 7.
     */
    public int getCurrentContentColorResId() {
        if (pressedContentColorResId == 0) {
            return contentColorResId;
        }
        return !pressed ? contentColorResId : pressedContentColorResId;
    }

    public int getCurrentContentResId() {
        if (pressedContentResId == 0) {
            return contentResId;
        }
        return !pressed ? contentResId : pressedContentResId;
    }

    public String getCurrentContentStr() {
        // Uses null rather than 0 as the unset mark, since this variant is a string.
        if (pressedContentStr == null) {
            return contentStr;
        }
        return !pressed ? contentStr : pressedContentStr;
    }

    public int getCurrentImageResId() {
        if (pressedImageResId == 0) {
            return imageResId;
        }
        return !pressed ? imageResId : pressedImageResId;
    }

    public String getDesc() {
        return desc;
    }

    public int getKey() {
        return key;
    }

    public int getMaxLines() {
        return mMaxLines;
    }

    public int getPosition() {
        return position;
    }

    public int getSize() {
        return size;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isHideContent() {
        return hideContent;
    }

    public boolean isListenTouch() {
        return mListenTouch;
    }

    public boolean isPressed() {
        return pressed;
    }

    public boolean isSpecialStatus() {
        return mSpecialStatus;
    }

    public boolean isSswitch() {
        return sswitch;
    }

    /**
     * Checks only the pressed image and the pressed color. An item with only a pressed content
     * resource or string reports false.
     */
    public boolean isSupportPressed() {
        return pressedImageResId != 0 || pressedContentColorResId != 0;
    }

    public boolean isTouchEnable() {
        return touchEnable;
    }

    public FunctionViewInfo setContentColorResId(int contentColorResId) {
        this.contentColorResId = contentColorResId;
        return this;
    }

    public FunctionViewInfo setContentResId(int contentResId) {
        this.contentResId = contentResId;
        return this;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public FunctionViewInfo setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public FunctionViewInfo setHideContent(boolean hideContent) {
        this.hideContent = hideContent;
        return this;
    }

    public FunctionViewInfo setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public FunctionViewInfo setListenTouch(boolean listenTouch) {
        mListenTouch = listenTouch;
        return this;
    }

    public FunctionViewInfo setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        return this;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public FunctionViewInfo setPressed(boolean pressed) {
        this.pressed = pressed;
        return this;
    }

    public FunctionViewInfo setPressedContentColorResId(int pressedContentColorResId) {
        this.pressedContentColorResId = pressedContentColorResId;
        return this;
    }

    public FunctionViewInfo setPressedContentResId(int pressedContentResId) {
        this.pressedContentResId = pressedContentResId;
        return this;
    }

    public void setPressedContentStr(String pressedContentStr) {
        this.pressedContentStr = pressedContentStr;
    }

    public FunctionViewInfo setPressedImageResId(int pressedImageResId) {
        this.pressedImageResId = pressedImageResId;
        return this;
    }

    public FunctionViewInfo setSize(int size) {
        this.size = size;
        return this;
    }

    public FunctionViewInfo setSpecialStatus(boolean specialStatus) {
        mSpecialStatus = specialStatus;
        return this;
    }

    public FunctionViewInfo setSswitch(boolean sswitch) {
        this.sswitch = sswitch;
        return this;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    @Override
    public String toString() {
        // Prints a subset of the fields: icons, content, pressed variants, position, max lines and
        // the listen-touch flag are left out.
        return "FunctionViewInfo{" +
                "key=" + key +
                ", size=" + size +
                ", sswitch=" + sswitch +
                ", enabled=" + enabled +
                ", touchEnable=" + touchEnable +
                ", mSpecialStatus=" + mSpecialStatus +
                ", desc='" + desc + '\'' +
                '}';
    }

    /**
     * Flips the flag read by every getCurrent* method, switching all pressed variants that were
     * set at once.
     */
    public void togglePressed() {
        pressed = !pressed;
    }
}
