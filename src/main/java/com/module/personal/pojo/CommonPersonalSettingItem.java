/*
 * Holds the display state of one settings row and reports changes to data binding. It implements
 * Observable through a PropertyChangeRegistry. Each notifying setter stores its value and then
 * announces the matching BR id, so registered callbacks reread that property. The with* methods
 * call the setters and return this, so rows can be built in one chained expression.
 */
package com.module.personal.pojo;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import com.module.personal.R;

import com.module.personal.BR;

import java.util.Locale;

public class CommonPersonalSettingItem implements Observable {
    /**
     * Holds the callbacks added through addOnPropertyChangedCallback; notifyChange passes this
     * item and a BR id to each of them.
     */
    private PropertyChangeRegistry registry = new PropertyChangeRegistry();
    private int arrowIconRes = R.drawable.common_setting_list_arrow;

    //标题
    private CharSequence title = "";
    //副标题
    private CharSequence subTitle = "";
    private CharSequence leftText;
    //提示
    private CharSequence tipText = "";
    private CharSequence rightText="";

    /**
     * Default right-text colour as an int; setRightTextColor replaces it and announces
     * BR.rightTextColor.
     */
    private int rightTextColor= 2133472830;
    private Drawable icon;

    private Uri iconUri;
    private boolean arrowVisible = false;
    //是否可用
    private boolean enabled = true;
    private boolean clickable = true;

    private boolean showDivider = true;

    /**
     * 是否已选中
     */
    private boolean selected = false;
    //是否可选择
    private boolean checkable = false;
    /**
     * 1.0 is fully opaque; the row binding applies this value to its root view.
     */
    private float alpha = 1.0f;

    /**
     * The row binding passes this int to ColorStateList.valueOf and sets the result as
     * subtitleView's text colour.
     */
    private int titleColor = -14010818;
    //是否为RTL模式
    private boolean rtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;

    private int visibility = View.VISIBLE;
    private boolean redDot = false;
    private boolean hidden = false;

    /**
     * Only stores the value; no change is announced to listeners.
     */
    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }

    private int iconRes = -1;

    private int maxWidth = -1;

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Announces BR.rightText, which the row binding turns into its 0x40 bit to refresh titleView's
     * text and visibility.
     */
    public void setRightText(CharSequence rightText) {
        this.rightText = rightText;
        registry.notifyChange(this, BR.rightText);
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        registry.notifyChange(this, BR.rightTextColor);

    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        registry.notifyChange(this, BR.showDivider);

    }

    private String extraTag = "";

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        registry.notifyChange(this, BR.checkable);
    }

    /**
     * this item unique tag
     */
    private String itemTag;

    /**
     * itemTag identifies the row; the no-argument constructor leaves it null, so getItemTag can
     * then return null.
     */
    public CommonPersonalSettingItem(String itemTag) {
        this.itemTag = itemTag;
    }

    /**
     * Sets title directly, without notifying, since no callback can be registered during
     * construction.
     */
    public CommonPersonalSettingItem(String itemTag, String title) {
        this.itemTag = itemTag;
        this.title = title;
    }

    public CommonPersonalSettingItem() {
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        registry.notifyChange(this, BR.title);
    }

    /**
     * Goes through setAlpha, so the change is still announced.
     */
    public CommonPersonalSettingItem withAlpha(float alpha) {
        setAlpha(alpha);
        return this;
    }

    public CommonPersonalSettingItem withEnabled(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    public CommonPersonalSettingItem withArrowVisible(boolean arrowVisible) {
        setArrowVisible(arrowVisible);
        return this;
    }

    public CommonPersonalSettingItem withClickable(boolean clickable) {
        setClickable(clickable);
        return this;
    }
    public CommonPersonalSettingItem withLeftText(CharSequence  leftText) {
        setLeftText(leftText);
        return this;
    }
    public CommonPersonalSettingItem withHidden(boolean hidden) {
        setHidden(hidden);
        return this;
    }

    public CommonPersonalSettingItem withRightText(CharSequence rightText) {
        setRightText(rightText);
        return this;
    }
    public CommonPersonalSettingItem withRightTextColor(int rightTextColor) {
        setRightTextColor(rightTextColor);
        return this;
    }
    public CommonPersonalSettingItem withShowDivider(boolean showDivider) {
        setShowDivider(showDivider);
        return this;
    }
    public CommonPersonalSettingItem withIconRes(@DrawableRes int iconRes) {
        setIconRes(iconRes);
        return this;
    }


    public CommonPersonalSettingItem withTitle(CharSequence title) {
        setTitle(title);
        return this;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        registry.notifyChange(this, BR.alpha);
    }

    /**
     * Announces both BR.enabled and BR.switchEnabled, because isSwitchEnabled returns the same
     * field; without the second call, switch bindings would keep the old value.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        registry.notifyChange(this, BR.enabled);
        registry.notifyChange(this, BR.switchEnabled);
    }

    /**
     * Switch rows show arrowVisible as the switch's state and enabled as whether it can be used.
     */
    @Bindable
    public boolean isChecked() {
        return arrowVisible;
    }

    @Bindable
    public boolean isSwitchEnabled() {
        return enabled;
    }

    /**
     * Also announces BR.checked, since isChecked reads arrowVisible. The simple row binding shows
     * this value as iconView visibility: VISIBLE when true, INVISIBLE when false.
     */
    public void setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
        registry.notifyChange(this, BR.arrowVisible);
        registry.notifyChange(this, BR.checked);

    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        registry.notifyChange(this, BR.clickable);
    }
    public void setLeftText(CharSequence leftText) {
        this.leftText = leftText;
        registry.notifyChange(this, BR.leftText);
    }

    @Bindable
    public float getAlpha() {
        return alpha;
    }

    /**
     * Registration is delegated to the registry; a binding adds its callback here when the item is
     * attached to it.
     */
    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        registry.add(callback);
    }
    @Bindable
    public CharSequence getLeftText() {
        return leftText;
    }
    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        registry.remove(callback);
    }


    @Bindable
    public boolean isRedDot() {
        return redDot;
    }

    @Bindable
    public boolean isShowDivider() {
        return showDivider;
    }


    @Bindable
    public boolean isCheckable() {
        return checkable;
    }



    @Bindable
    public int getVisibility() {
        return visibility;
    }

    @Bindable
    public boolean isRtl() {
        return rtl;
    }

    @Bindable
    public boolean isArrowVisible() {
        return arrowVisible;
    }

    @Bindable
    public Drawable getIcon() {
        return icon;
    }
    @Bindable
    public Uri getImageUri() {
        return iconUri;
    }

    @Bindable
    public CharSequence getRightText() {
        return rightText;
    }

    @Bindable
    public int getRightTextColor() {
        return rightTextColor;
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Bindable
    public boolean isClickable() {
        return clickable;
    }

    @Bindable
    public CharSequence getTitle() {
        return title;
    }

    @Bindable
    public CharSequence getSubTitle() {
        return subTitle;
    }

    @Bindable
    public int getTitleColor() {
        return titleColor;
    }

    @Bindable
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        // Only title, subTitle, rightText and itemTag are included.
        return "CommonSettingItem{" +
                ", title=" + title +
                ", subTitle=" + subTitle +
                ", rightText=" + rightText +
                ", itemTag='" + itemTag + '\'' +
                '}';
    }

    public String getItemTag() {
        return itemTag;
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }



}
