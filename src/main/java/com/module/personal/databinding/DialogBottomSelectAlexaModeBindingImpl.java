/*
 * Implements the binding for the two-option bottom dialog. The Boolean held in an ObservableField
 * decides which of firstOptionLayout and secondOptionLayout gets the src_c5 background and which
 * gets src_white. setAlexaMode registers the field in observable slot 0, sets dirty bit 0x1 and
 * asks for a rebind. Later changes to the field's value come back through onFieldChange and
 * onAlexaModeChanged, which set the same bit. executeBindings recolours both layouts whenever bit
 * 0x1 or the full-refresh bit 0x2 is set.
 */
package com.module.personal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.personal.R;

import com.module.personal.BR;

public class DialogBottomSelectAlexaModeBindingImpl extends DialogBottomSelectAlexaModeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are left out of this map; the constructor takes them as the two option
        // layouts whose backgrounds executeBindings sets, and clears their tags.
        sViewsWithIds.put(R.id.back_iv, 3);
        sViewsWithIds.put(R.id.title_tv, 4);
        sViewsWithIds.put(R.id.view_line, 5);
        sViewsWithIds.put(R.id.dev_tv, 6);
        sViewsWithIds.put(R.id.live_tv, 7);
    }
    @NonNull
    private final com.cydanex.layout.ShadowLayout mboundView0;

    public DialogBottomSelectAlexaModeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the ShadowLayout root at 0, the two option layouts at 1 and 2, and the five
        // ids above at 3 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogBottomSelectAlexaModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observable slot 0 for the field registered in setAlexaMode.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.firstOptionLayout.setTag(null);
        this.secondOptionLayout.setTag(null);
        this.mboundView0 = (com.cydanex.layout.ShadowLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-refresh bit. The 0x3 mask in executeBindings treats it like an alexaMode
                // change, so the first pass paints both layouts even while mAlexaMode is still
                // null.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (BR.alexaMode == variableId) {
            // A value that is not an ObservableField fails the cast; the Boolean element type is
            // not checked at runtime.
            setAlexaMode((androidx.databinding.ObservableField<java.lang.Boolean>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlexaMode(@Nullable androidx.databinding.ObservableField<java.lang.Boolean> AlexaMode) {
        // Registering first moves the change listener to the new field, so only the current field
        // can mark the binding dirty.
        updateRegistration(0, AlexaMode);
        this.mAlexaMode = AlexaMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.alexaMode);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so every other slot falls through to
                // false.
                return onAlexaModeChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Handler for slot 0; returning true tells the base class that the binding needs another pass.
     */
    private boolean onAlexaModeChanged(androidx.databinding.ObservableField<java.lang.Boolean> AlexaMode, int fieldId) {
        // Only a change reported for all properties, which is what a value change on an
        // ObservableField reports, sets bit 0x1; any other property id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under one lock means a value change during this pass leaves a
            // fresh bit for the next one.
            mDirtyFlags = 0;
        }
        // A null field, or a field holding null, unboxes to false, so by default the first layout
        // is src_white and the second is src_c5.
        boolean androidxDatabindingViewDataBindingSafeUnboxAlexaModeGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> alexaMode = mAlexaMode;
        int colorAlphaViewAndroidColorSrcWhiteAlpha0 = 0;
        int colorAlphaViewAndroidColorSrcC5Alpha0 = 0;

        // Example: after setAlexaMode with a field holding true, dirtyFlags is 0x1, the mask
        // passes and the value unboxes to true. firstOptionLayout then resolves R.color.src_c5 and
        // secondOptionLayout R.color.src_white; with false the two colours swap.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read alexaMode.get()
                    androidxDatabindingViewDataBindingSafeUnboxAlexaModeGet = androidx.databinding.ViewDataBinding.safeUnbox((alexaMode != null) ? alexaMode.get() : null);
            if((dirtyFlags & 0x3L) != 0) {
                // These branch bits go only into the local copy; the stored flags were already
                // cleared above.
                if(androidxDatabindingViewDataBindingSafeUnboxAlexaModeGet) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                    // read androidxDatabindingViewDataBindingSafeUnboxAlexaModeGet ? @color/src_c5 : @color/src_white
                    colorAlphaViewAndroidColorSrcWhiteAlpha0 = androidx.databinding.ViewDataBinding.getColorFromResource(firstOptionLayout, androidxDatabindingViewDataBindingSafeUnboxAlexaModeGet ? R.color.src_c5 : R.color.src_white);
                    // read androidxDatabindingViewDataBindingSafeUnboxAlexaModeGet ? @color/src_white : @color/src_c5
                    colorAlphaViewAndroidColorSrcC5Alpha0 = androidx.databinding.ViewDataBinding.getColorFromResource(secondOptionLayout, androidxDatabindingViewDataBindingSafeUnboxAlexaModeGet ? R.color.src_white : R.color.src_c5);
        }
        // Both backgrounds are set together from the colours resolved above, each wrapped in a
        // ColorDrawable before it is applied.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.firstOptionLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(colorAlphaViewAndroidColorSrcWhiteAlpha0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.secondOptionLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(colorAlphaViewAndroidColorSrcC5Alpha0));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): alexaMode
        flag 1 (0x2L): null
    flag mapping end*/
}
