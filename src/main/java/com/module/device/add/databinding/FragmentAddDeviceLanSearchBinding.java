/*
 * Declares the views of the LAN-search layout and one bindable AddDeviceLanSearchItem. The views
 * are two AppCompatTextViews, a NumberTransferTextView for progress, and a FrameLayout wrapping a
 * loading ImageView. The implementing subclass supplies them from the mapBindings array and
 * handles storing the item.
 */
package com.module.device.add.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.device.add.pojo.AddDeviceLanSearchItem;
import com.module.device.add.widget.NumberTransferTextView;

public abstract class FragmentAddDeviceLanSearchBinding extends ViewDataBinding {

    /**
     * Set through setItem or through setVariable with BR.item. It may be null.
     */
    @Bindable
    protected AddDeviceLanSearchItem mItem;

    @NonNull
    public final AppCompatTextView appWifiTv;
    @NonNull
    public final AppCompatTextView descriptionTv;
    @NonNull
    public final NumberTransferTextView progressNttv;
    @NonNull
    public final FrameLayout searchingTipsLoadingFl;
    @NonNull
    public final ImageView searchingTipsLoadingIv;

    /**
     * The order of these parameters is the order in which the subclass must cast its bindings
     * slots. None may be null, since each field is final and marked NonNull.
     */
    protected FragmentAddDeviceLanSearchBinding(Object _bindingComponent, View _root,
        int _localFieldCount
    ,@NonNull AppCompatTextView appWifiTv
    ,@NonNull AppCompatTextView descriptionTv
    ,@NonNull NumberTransferTextView progressNttv
    ,@NonNull FrameLayout searchingTipsLoadingFl
    ,@NonNull ImageView searchingTipsLoadingIv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appWifiTv = appWifiTv;
        this.descriptionTv = descriptionTv;
        this.progressNttv = progressNttv;
        this.searchingTipsLoadingFl = searchingTipsLoadingFl;
        this.searchingTipsLoadingIv = searchingTipsLoadingIv;
    }

}
