/*
 * Declares the views of the setting row with a switch and the item they show. setItem is abstract,
 * so moving item values into the views is done by an implementing class. bind attaches a binding
 * to a view that was already inflated, rather than inflating a new one.
 */
package com.module.personal.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.module.common.widget.SwitchButton;
import com.module.personal.R;
import com.module.personal.pojo.CommonPersonalSettingItem;

/**
 * Base for the setting row with a switch: title, subtitle (centre and right), right text, red dot
 * and the switch, all bound from the observed item.
 */
public abstract class ViewholderPersonalItemWithSwitchButtonBinding extends ViewDataBinding {
    @NonNull
    public final SwitchButton mSwitchButton;
    @NonNull
    public final ImageView mdeviceRedDot;
    @NonNull
    public final TextView mdeviceCenterTip;
    @NonNull
    public final TextView mdeviceRight;
    @NonNull
    public final TextView mdeviceRightTip;
    @NonNull
    public final TextView mdeviceTitle;
    @Bindable
    protected CommonPersonalSettingItem mItem;

    protected ViewholderPersonalItemWithSwitchButtonBinding(Object _bindingComponent, View _root,
        int _localFieldCount, SwitchButton mSwitchButton, ImageView mdeviceRedDot,
        TextView mdeviceCenterTip, TextView mdeviceRight, TextView mdeviceRightTip,
        TextView mdeviceTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mSwitchButton = mSwitchButton;
        this.mdeviceRedDot = mdeviceRedDot;
        this.mdeviceCenterTip = mdeviceCenterTip;
        this.mdeviceRight = mdeviceRight;
        this.mdeviceRightTip = mdeviceRightTip;
        this.mdeviceTitle = mdeviceTitle;
    }

    public abstract void setItem(@Nullable CommonPersonalSettingItem item);

    @NonNull
    public static ViewholderPersonalItemWithSwitchButtonBinding bind(@NonNull View view) {
        // The lookup is keyed by viewholder_personal_item_with_switch_button, so the view must
        // come from that layout. The result is cast to this type, and a binding of another type
        // makes the cast fail.
        return (ViewholderPersonalItemWithSwitchButtonBinding) bind(DataBindingUtil.getDefaultComponent(),
                view, R.layout.viewholder_personal_item_with_switch_button);
    }
}
