/*
 * Declares the views of the LAN-search-failure layout, a loading ImageView, a description text
 * view and a ShadowLayout, along with a bindable AddDeviceLanSearchItem. The implementing subclass
 * casts the views from its mapBindings slots and passes them in.
 */
package com.module.device.add.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.device.add.pojo.AddDeviceLanSearchItem;
import com.cydanex.layout.ShadowLayout;

public abstract class FragmentAddDeviceLanSearchFailBinding extends ViewDataBinding {

    /**
     * Set through setItem or through setVariable with BR.item. It may be null.
     */
    @Bindable
    protected AddDeviceLanSearchItem mItem;

    @NonNull
    public final ShadowLayout completeSl;
    @NonNull
    public final AppCompatTextView descriptionTv;
    @NonNull
    public final ImageView searchingTipsLoadingIv;

    /**
     * Parameters arrive in this fixed order; the subclass must pass a non-null view of the
     * matching type for each.
     */
    protected FragmentAddDeviceLanSearchFailBinding(Object _bindingComponent, View _root,
        int _localFieldCount
    ,@NonNull ShadowLayout completeSl
    ,@NonNull AppCompatTextView descriptionTv
    ,@NonNull ImageView searchingTipsLoadingIv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.completeSl = completeSl;
        this.descriptionTv = descriptionTv;
        this.searchingTipsLoadingIv = searchingTipsLoadingIv;
    }

}
