/*
 * Concrete binding for the failure layout that copies three variables onto views. Each setter
 * stores its value, ORs in its own bit of mDirtyFlags (0x1 title, 0x2 subtitle, 0x4 icon),
 * notifies observers and requests a rebind. executeBindings takes and clears the flags under the
 * lock and writes only the views whose bits are set. setVariable routes BR ids to the same
 * setters.
 */
package com.module.device.add.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.cydanex.layout.ShadowLayout;

import com.module.device.add.BR;
import com.module.device.add.R;

/**
 * Binds activity_add_device_select_type_failure.xml: every view is found by its id, the variables are applied in executeBindings.
 */
public class ActivityAddDeviceSelectTypeFailureBindingImpl extends ActivityAddDeviceSelectTypeFailureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_image, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.subtitle_text, 3);
        // Indices 1 to 4 match the casts passed to the base constructor, so each id'd view must
        // keep its type in the layout.
        sViewsWithIds.put(R.id.reload_layout, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public ActivityAddDeviceSelectTypeFailureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 = the root plus four id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityAddDeviceSelectTypeFailureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ShadowLayout) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0xf includes 0x1, 0x2 and 0x4, so the next executeBindings rewrites title, subtitle
            // and icon even if no setter ran.
            mDirtyFlags = 0xfL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each branch casts the untyped value, so a value of the wrong type for its id throws
        // ClassCastException; null passes through.
        if (BR.title == variableId) {
            setTitle((String) variable);
            return true;
        }
        if (BR.subtitle == variableId) {
            setSubtitle((String) variable);
            return true;
        }
        if (BR.icon == variableId) {
            setIcon((Drawable) variable);
            return true;
        }
        // Unknown ids return false and leave the binding unchanged.
        return false;
    }

    @Override
    public void setTitle(@Nullable String title) {
        // The value is stored before bit 0x1 is set and the rebind requested, so the rebind finds
        // both the flag and the new title.
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers registered on this binding react to the new title.
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.mSubtitle = subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }

    @Override
    public void setIcon(@Nullable Drawable icon) {
        this.mIcon = icon;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.icon);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset: a setter that runs after this point sets its bit again and
            // requests another rebind.
            mDirtyFlags = 0;
        }
        // Worked case: setTitle and then setIcon before a rebind give 0x1 | 0x4 = 0x5. Only the
        // title and icon branches run, and subtitleText keeps its text.
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, mTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, mSubtitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, mIcon);
        }
    }

    /**
     * invalidateAll overwrites this with 0xf in the constructor, so a fresh binding applies all
     * three variables once.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
