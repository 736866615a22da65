/*
 * Declares the views of the QR guide layout, three TextViews, a LinearLayout container, a
 * ShadowLayout and an ImageView, plus three bindable values: two Drawables and an
 * AddDeviceByQrItem. Because the setters are abstract, a concrete subclass decides how each value
 * is stored and applied to the views.
 */
package com.module.device.add.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.device.add.pojo.AddDeviceByQrItem;
import com.cydanex.layout.ShadowLayout;

public abstract class FragmentAddDeviceQrGuideBinding extends ViewDataBinding {

    /**
     * The three bindable fields may each be null, matching the Nullable parameters of their
     * abstract setters.
     */
    @Bindable
    protected Drawable mTopDrawable;
    @Bindable
    protected Drawable mBottomDrawable;
    @Bindable
    protected AddDeviceByQrItem mItem;

    @NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView msgTv;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final TextView helpTv;
    @NonNull
    public final ShadowLayout shadowLayout;
    @NonNull
    public final ImageView imageView;

    /**
     * Views must be non-null and passed in this order, since each is assigned to a final field.
     */
    protected FragmentAddDeviceQrGuideBinding(Object _bindingComponent, View _root,
        int _localFieldCount
    ,@NonNull TextView titleTv
    ,@NonNull TextView msgTv
    ,@NonNull LinearLayout llContainer
    ,@NonNull TextView helpTv
    ,@NonNull ShadowLayout shadowLayout
    ,@NonNull ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleTv = titleTv;
        this.msgTv = msgTv;
        this.llContainer = llContainer;
        this.helpTv = helpTv;
        this.shadowLayout = shadowLayout;
        this.imageView = imageView;
    }

    /**
     * Each abstract setter takes a nullable value, so an implementation must handle null for the
     * top drawable, the bottom drawable and the item.
     */
    public abstract void setTopDrawable(@Nullable Drawable topDrawable);

    public abstract void setItem(@Nullable AddDeviceByQrItem item);

    public abstract void setBottomDrawable(@Nullable Drawable bottomDrawable);

}
