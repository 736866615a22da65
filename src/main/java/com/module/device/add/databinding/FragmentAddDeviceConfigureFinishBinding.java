/*
 * Declares the views of the configure-finish layout as public final references: a name EditText
 * with a clear ImageView, a FlowLayout, an AppCompatTextView and a ShadowLayout. The implementing
 * subclass locates them through mapBindings and passes them in, and the local field count goes
 * straight on to ViewDataBinding.
 */
package com.module.device.add.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.module.device.add.widget.FlowLayout;
import com.cydanex.layout.ShadowLayout;

public abstract class FragmentAddDeviceConfigureFinishBinding extends ViewDataBinding {

    @NonNull
    public final ShadowLayout completeSl;
    @NonNull
    public final ImageView nameClearIv;
    @NonNull
    public final EditText nameEd;
    @NonNull
    public final FlowLayout usualFl;
    @NonNull
    public final AppCompatTextView usualNameTv;

    /**
     * Each view must be non-null and arrive in this parameter order, because the subclass casts
     * each argument from a fixed bindings slot.
     */
    protected FragmentAddDeviceConfigureFinishBinding(Object _bindingComponent, View _root,
        int _localFieldCount
    ,@NonNull ShadowLayout completeSl
    ,@NonNull ImageView nameClearIv
    ,@NonNull EditText nameEd
    ,@NonNull FlowLayout usualFl
    ,@NonNull AppCompatTextView usualNameTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.completeSl = completeSl;
        this.nameClearIv = nameClearIv;
        this.nameEd = nameEd;
        this.usualFl = usualFl;
        this.usualNameTv = usualNameTv;
    }

}
