/*
 * Holds the three views of the two-card row layout (a title above a left and a right card)
 * together with the MulCardViewItem bound to them. Callers get an instance from either inflate
 * overload, which builds the tree from view_holder_mul_card_view, or from bind over an existing
 * view. They then hand data in through setItem.
 */
package com.module.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.module.device.add.pojo.MulCardViewItem;

import com.module.device.add.R;

/**
 * Views of view_holder_mul_card_view.xml, as the data-binding compiler writes them.
 */
public abstract class ViewHolderMulCardViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView cardTitle;
    @NonNull
    public final CardView cardLeft;
    @NonNull
    public final CardView cardRight;

    /**
     * Last item given to the binding. It is null until one is set, and getItem returns it
     * unchanged.
     */
    @Bindable
    protected MulCardViewItem mItem;

    protected ViewHolderMulCardViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView cardTitle,
            CardView cardLeft,
            CardView cardRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardTitle = cardTitle;
        this.cardLeft = cardLeft;
        this.cardRight = cardRight;
    }

    public abstract void setItem(@Nullable MulCardViewItem item);

    @Nullable
    public MulCardViewItem getItem() {
        return mItem;
    }

    @NonNull
    public static ViewHolderMulCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new tree is added to root, so root must then be a real
        // parent. The null last argument selects the default binding component, and
        // inflateInternal returns the binding already typed as this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_mul_card_view, root, attachToRoot, null);
    }

    @NonNull
    public static ViewHolderMulCardViewBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_mul_card_view, null, false, null);
    }

    public static ViewHolderMulCardViewBinding bind(@NonNull View view) {
        return (ViewHolderMulCardViewBinding) bind(null, view, R.layout.view_holder_mul_card_view);
    }
}
