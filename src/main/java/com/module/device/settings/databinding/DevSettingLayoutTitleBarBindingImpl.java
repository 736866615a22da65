/*
 * Binds three values (a title text, an icon drawable and a description text) onto a toolbar
 * layout's views. Each setter stores its value, sets one dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits under the object lock, then updates only the
 * views whose bits, or the full-invalidate bit 0x8, are set. The drawable goes to ivRight and also
 * decides its visibility. descriptionText is written to titleTv, and titleText to rightTv.
 */
package com.module.device.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.module.device.settings.BR;

import com.module.device.settings.R;

public class DevSettingLayoutTitleBarBindingImpl extends DevSettingLayoutTitleBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the back icon is located by id, and it lands in slot 4; mapBindings fills the other
        // slots from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_title_back, 4);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.Toolbar mboundView0;

    public DevSettingLayoutTitleBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots, indexes 0 to 4. The private constructor casts them to the toolbar
        // root and the four child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DevSettingLayoutTitleBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.ivRight.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.Toolbar) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTv.setTag(null);
        this.rightTv.setTag(null);
        // setRootTag attaches this binding to the root view, after the lookup tags on the bound
        // views have been cleared.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x8, so the first executeBindings pass writes
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of each mask tested in executeBindings (0xa, 0xc and 0x9), so
                // setting only this bit refreshes all three bindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare. A value of the wrong type for a
        // known id fails in the cast.
        boolean variableSet = true;
        if (BR.titleText == variableId) {
            setTitleText((java.lang.CharSequence) variable);
        }
        else if (BR.iconDrawable == variableId) {
            setIconDrawable((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.descriptionText == variableId) {
            setDescriptionText((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIconDrawable(@Nullable android.graphics.drawable.Drawable IconDrawable) {
        this.mIconDrawable = IconDrawable;
        synchronized(this) {
            // Bit 0x2 falls only in mask 0xa, so this setter refreshes the icon and its visibility
            // and leaves both text views alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.iconDrawable);
        super.requestRebind();
    }
    public void setTitleText(@Nullable java.lang.CharSequence TitleText) {
        this.mTitleText = TitleText;
        synchronized(this) {
            // Bit 0x1 falls in mask 0x9, which drives rightTv.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleText);
        super.requestRebind();
    }
    public void setDescriptionText(@Nullable java.lang.CharSequence DescriptionText) {
        this.mDescriptionText = DescriptionText;
        synchronized(this) {
            // Bit 0x4 falls in mask 0xc, which drives titleTv.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.descriptionText);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter called while views are
        // being written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence titleText = mTitleText;
        android.graphics.drawable.Drawable iconDrawable = mIconDrawable;
        java.lang.CharSequence descriptionText = mDescriptionText;
        // 0 is View.VISIBLE, the value kept whenever a drawable is present.
        int iconVisibility = 0;
        if ((dirtyFlags & 0xaL) != 0) {
            boolean iconDrawableIsNull = iconDrawable == null;
            if ((dirtyFlags & 0xaL) != 0) {
                // Records which branch of the null check was taken, as bit 0x20 or 0x10 in the
                // local copy of the flags.
                dirtyFlags |= iconDrawableIsNull ? 0x20L : 0x10L;
            }
            // the icon is hidden when no drawable is set
            if (iconDrawableIsNull) {
                iconVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Example: setIconDrawable(null) leaves dirty bits 0x2, which match 0xa, so ivRight
            // gets a null drawable and View.GONE. 0x2 & 0xc and 0x2 & 0x9 are both zero, so
            // neither text view changes.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivRight, iconDrawable);
            this.ivRight.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, descriptionText);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightTv, titleText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleText
        flag 1 (0x2L): iconDrawable
        flag 2 (0x4L): descriptionText
        flag 3 (0x8L): null
        flag 4 (0x10L): iconDrawable != null
        flag 5 (0x20L): iconDrawable == null
    flag mapping end*/
}
