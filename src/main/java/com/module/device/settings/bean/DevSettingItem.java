/*
 * Holds the display state of one row in the device settings screens and exposes it to Android data
 * binding as an Observable. Each @Bindable getter has a setter that stores the value, fires
 * notifyChange with the matching BR id through the shared PropertyChangeRegistry, and returns this
 * so a row can be built in one chained expression. A few fields (itemObj, itemTag, itemValue,
 * itemStatus, itemView) are plain slots with no notification, so changing them never refreshes a
 * bound view.
 */
package com.module.device.settings.bean;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import com.module.device.settings.BR;

/**
 * 设置模块通用item
 *
 */
public class DevSettingItem implements Observable {
    /**
     * Keeps the callbacks that the binding layer registers. Every notifying setter sends its
     * change through this one registry, so a bound layout learns which single property to re-read.
     */
    private PropertyChangeRegistry registry = new PropertyChangeRegistry();
    /**
     * Only editContent and hint start as empty strings. The title, subTitle, deviceImgUrl,
     * rightText and itemTag fields start as null until a setter is called.
     */
    private String title, subTitle, deviceImgUrl, rightText, itemTag, editContent = "", hint = "";
    /**
     * Colors are packed int values. subTitleColor and rightTextColor share the same default,
     * titleColor has its own, and rightIconId starts at 0.
     */
    private int titleColor = -13421773, subTitleColor = -8947849, rightTextColor = -8947849,
            rightIconId;
    private Drawable rightTextBg, itemBg, placeDrawable, errorDrawable;
    /**
     * Starts fully opaque at 1f. The setter passes any float through without clamping.
     */
    private float alpha = 1f;
    private Object itemObj, itemValue;
    /**
     * A view reference kept for the caller. It is set through a void setter, so it cannot sit in a
     * setter chain.
     */
    private View itemView;

    private boolean checked = false;
    private boolean checkable = true;
    private boolean showNext = true;//是否显示下一页箭头
    private boolean itemClickable = true; //是否可以点击
    /**
     * Starts at 0, the value of ITEM_STATUS_NORMAL. It is not bindable, so updating it does not
     * touch the layout.
     */
    private int itemStatus;
    private int itemVisible = View.VISIBLE;//是否可见
    private int rightImageVisible = View.GONE;//是否显示rightimageview,默认不显示

    /**
     * Values intended for itemStatus. setItemStatus accepts any int, so nothing here limits the
     * field to these three.
     */
    public static final int ITEM_STATUS_NORMAL=0,

            ITEM_STATUS_VISIBLE=1,
            ITEM_STATUS_GONE=2;//当前item状态


    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        // Called by generated binding code when a layout binds this item. A callback stays
        // registered until removeOnPropertyChangedCallback is called with it.
        registry.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        registry.remove(callback);
    }

    @androidx.databinding.Bindable
    public float getAlpha() {
        return alpha;
    }

    /**
     * Order matters here. The field is written before notifyChange because the listener reacts by
     * calling getAlpha and would otherwise read the old value. Every notifying setter below keeps
     * the same store, notify, return-this order.
     */
    public DevSettingItem setAlpha(float alpha) {
        this.alpha = alpha;
        registry.notifyChange(this, BR.alpha);
        return this;
    }

    @androidx.databinding.Bindable
    public boolean isCheckable() {
        return checkable;
    }

    public DevSettingItem setCheckable(boolean checkable) {
        this.checkable = checkable;
        registry.notifyChange(this, BR.checkable);
        return this;
    }

    @androidx.databinding.Bindable
    public boolean isChecked() {
        return checked;
    }



    /**
     * Notifies even when the value is unchanged, so a bound check view is redrawn on each call.
     */
    public DevSettingItem setChecked(boolean checked) {
        this.checked = checked;
        registry.notifyChange(this, BR.checked);
        return this;
    }

    /**
     * With showAnim false the field changes silently: getters return the new value, but no bound
     * view refreshes until a later notifyChange for checked or a full rebind. For example,
     * setChecked(true, false) on an unchecked row makes isChecked() report true while the view
     * still shows the old state.
     */
    public DevSettingItem setChecked(boolean checked, boolean showAnim) {
        this.checked = checked;
        if (showAnim) registry.notifyChange(this, BR.checked);
        return this;
    }

    @androidx.databinding.Bindable
    public String getDeviceImgUrl() {
        return deviceImgUrl;
    }

    public DevSettingItem setDeviceImgUrl(String deviceImgUrl) {
        this.deviceImgUrl = deviceImgUrl;
        registry.notifyChange(this, BR.deviceImgUrl);
        return this;
    }

    @androidx.databinding.Bindable
    public String getEditContent() {
        return editContent;
    }

    public DevSettingItem setEditContent(String editContent) {
        this.editContent = editContent;
        registry.notifyChange(this, BR.editContent);
        return this;
    }

    @androidx.databinding.Bindable
    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public DevSettingItem setErrorDrawable(Drawable errorDrawable) {
        this.errorDrawable = errorDrawable;
        registry.notifyChange(this, BR.errorDrawable);
        return this;
    }

    @androidx.databinding.Bindable
    public String getHint() {
        return hint;
    }

    public DevSettingItem setHint(String hint) {
        this.hint = hint;
        registry.notifyChange(this, BR.hint);
        return this;
    }

    @androidx.databinding.Bindable
    public Drawable getItemBg() {
        return itemBg;
    }

    public DevSettingItem setItemBg(Drawable itemBg) {
        this.itemBg = itemBg;
        registry.notifyChange(this, BR.itemBg);
        return this;
    }

    public Object getItemObj() {
        return itemObj;
    }

    public DevSettingItem setItemObj(Object itemObj) {
        this.itemObj = itemObj;
        return this;
    }

    @Bindable
    public boolean isItemClickable() {
        return itemClickable;
    }

    public DevSettingItem setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
        registry.notifyChange(this, BR.itemClickable);
        return this;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    /**
     * Returns void and sends no change event. It ends a setter chain, and a bound view does not
     * see the new status.
     */
    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getItemTag() {
        return itemTag;
    }

    /**
     * A plain string tag with no change event, so changing it never redraws the row.
     */
    public DevSettingItem setItemTag(String itemTag) {
        this.itemTag = itemTag;
        return this;
    }

    public Object getItemValue() {
        return itemValue;
    }

    public DevSettingItem setItemValue(Object itemValue) {
        this.itemValue = itemValue;
        return this;
    }

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }

    @androidx.databinding.Bindable
    public int getItemVisible() {
        return itemVisible;
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE. Any int is stored and
     * passed to the binding as is.
     */
    public DevSettingItem setItemVisible(int itemVisible) {
        this.itemVisible = itemVisible;
        registry.notifyChange(this, BR.itemVisible);
        return this;
    }

    @androidx.databinding.Bindable
    public Drawable getPlaceDrawable() {
        return placeDrawable;
    }

    public DevSettingItem setPlaceDrawable(Drawable placeDrawable) {
        this.placeDrawable = placeDrawable;
        registry.notifyChange(this, BR.placeDrawable);
        return this;
    }

    @androidx.databinding.Bindable
    public int getRightIconId() {
        return rightIconId;
    }

    /**
     * The field stays 0 until this setter is called. The getter returns whatever int was stored.
     */
    public DevSettingItem setRightIconId(int rightIconId) {
        this.rightIconId = rightIconId;
        registry.notifyChange(this, BR.rightIconId);
        return this;
    }

    @androidx.databinding.Bindable
    public int getRightImageVisible() {
        return rightImageVisible;
    }

    /**
     * The field starts as View.GONE, so the right image stays hidden until a caller passes
     * View.VISIBLE here.
     */
    public DevSettingItem setRightImageVisible(int rightImageVisible) {
        this.rightImageVisible = rightImageVisible;
        registry.notifyChange(this, BR.rightImageVisible);
        return this;
    }

    @androidx.databinding.Bindable
    public String getRightText() {
        return rightText;
    }

    public DevSettingItem setRightText(String rightText) {
        this.rightText = rightText;
        registry.notifyChange(this, BR.rightText);
        return this;
    }

    @androidx.databinding.Bindable
    public Drawable getRightTextBg() {
        return rightTextBg;
    }

    public DevSettingItem setRightTextBg(Drawable rightTextBg) {
        this.rightTextBg = rightTextBg;
        registry.notifyChange(this, BR.rightTextBg);
        return this;
    }

    @androidx.databinding.Bindable
    public int getRightTextColor() {
        return rightTextColor;
    }

    public DevSettingItem setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        registry.notifyChange(this, BR.rightTextColor);
        return this;
    }

    @androidx.databinding.Bindable
    public boolean isShowNext() {
        return showNext;
    }

    public DevSettingItem setShowNext(boolean showNext) {
        this.showNext = showNext;
        registry.notifyChange(this, BR.showNext);
        return this;
    }

    @androidx.databinding.Bindable
    public String getSubTitle() {
        return subTitle;
    }

    public DevSettingItem setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        registry.notifyChange(this, BR.subTitle);
        return this;
    }

    @androidx.databinding.Bindable
    public int getSubTitleColor() {
        return subTitleColor;
    }

    public DevSettingItem setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
        registry.notifyChange(this, BR.subTitleColor);
        return this;
    }

    @androidx.databinding.Bindable
    public String getTitle() {
        return title;
    }

    public DevSettingItem setTitle(String title) {
        this.title = title;
        registry.notifyChange(this, BR.title);
        return this;
    }

    @androidx.databinding.Bindable
    public int getTitleColor() {
        return titleColor;
    }

    public DevSettingItem setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        registry.notifyChange(this, BR.titleColor);
        return this;
    }
}
