/*
 * Declares the view fields and binding entry points for a settings row inflated from
 * R.layout.viewholder_personal_setting_icon_item, made of a card, four image views, a barrier, a
 * space and three text views. bind looks up the default binding component and passes it to
 * bindWithComponent, which asks ViewDataBinding to bind the root to that layout and casts the
 * result. A subclass supplies the views through the constructor and implements setItem.
 */
package com.module.personal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.module.personal.R;
import com.module.personal.pojo.CommonPersonalSettingItem;

// 图标个人设置项绑定：持有标题、副标题、右侧值与图标视图。
public abstract class ViewholderPersonalSettingIconItemBinding extends ViewDataBinding  {

    // variables
    @Bindable
    protected CommonPersonalSettingItem mItem;

    // views
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;
    @NonNull
    public final androidx.cardview.widget.CardView cardContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView arrowImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView badgeImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView chevronImage;
    @NonNull
    public final android.widget.Space rightSpace;
    @NonNull
    public final com.module.common.widget.AdjustTextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView valueText;

    // The binding component is passed as Object.
    @Deprecated
    public static ViewholderPersonalSettingIconItemBinding bindWithComponent(@NonNull View root, @Nullable Object bindingComponent) {
        // The cast assumes the binding created for this layout id is of this type; anything else
        // throws ClassCastException.
        return (ViewholderPersonalSettingIconItemBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.viewholder_personal_setting_icon_item);
    }

    /**
     * Each view is stored in the final field of the same name, in the order the parameters are
     * declared, so a subclass must pass views in that order. _localFieldCount sets the number of
     * observable slots the base class keeps.
     */
    protected ViewholderPersonalSettingIconItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.constraintlayout.widget.Barrier barrier,
        androidx.cardview.widget.CardView cardContainer,
        androidx.appcompat.widget.AppCompatImageView arrowImage,
        androidx.appcompat.widget.AppCompatImageView iconImage,
        androidx.appcompat.widget.AppCompatImageView badgeImage,
        androidx.appcompat.widget.AppCompatImageView chevronImage,
        android.widget.Space rightSpace,
        com.module.common.widget.AdjustTextView titleText,
        android.widget.TextView subtitleText,
        androidx.appcompat.widget.AppCompatTextView valueText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.cardContainer = cardContainer;
        this.arrowImage = arrowImage;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.chevronImage = chevronImage;
        this.rightSpace = rightSpace;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }
    /**
     * Implementations store the item and observe it so that later property changes update these
     * views.
     */
    public abstract void setItem(@Nullable CommonPersonalSettingItem commonPersonalSettItem);

    public static ViewholderPersonalSettingIconItemBinding bind(@NonNull View root) {
        // Uses the app-wide default component held by DataBindingUtil.
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }
}
