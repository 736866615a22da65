/*
 * Implements the sensitivity dialog binding. It locates the views in the inflated layout and keeps
 * one bit per variable in mDirtyFlags_0. On each executeBindings pass it writes only the values
 * whose bits are set, to the level image, a text view and the seek bar. Setters set a bit and
 * request a rebind. The constructor creates three fixed callbacks that forward button clicks and
 * seek-bar release to whichever listener the fields hold at event time. Bit 0x40 marks the full
 * bind, and only that pass attaches those callbacks.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.device.settings.BR;

import com.module.device.settings.R;
import com.module.device.settings.generated.callback.OnStopTrackingTouch;

import callback.ClickCallback;

/**
 * Acts as its own click and stop-tracking target, so each callback object needs only a source id
 * to route events back here.
 */
public class DevSettingDialogMotionDetectionSensitivityBindingImpl extends DevSettingDialogMotionDetectionSensitivityBinding implements ClickCallback.Listener, OnStopTrackingTouch.StopTrackingTouchListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids that carry no binding tag to their slots in the bindings array; slots 0 to
        // 5 are located through layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 6);
        sViewsWithIds.put(R.id.distance_low_tv, 7);
        sViewsWithIds.put(R.id.distance_center_tv, 8);
        sViewsWithIds.put(R.id.distance_high_tv, 9);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Text view at slot 2 that displays text; it has no public field.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch mCallback6;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x40.
     */
    private long mDirtyFlags_0 = -1L;
    /** flag mapping
     * flag 0 (0x1L): level
     * flag 1 (0x2L): primaryClickListener
     * flag 2 (0x4L): seekStopListener
     * flag 3 (0x8L): secondaryClickListener
     * flag 4 (0x10L): text
     * flag 5 (0x20L): progress
     * flag 6 (0x40L): null
     flag mapping end*/

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        boolean listenerSetValue_0;
        android.view.View.OnClickListener listener;
        // Source id 2 is the primary button and 3 the secondary, matching the ids passed to the
        // ClickCallback instances in the constructor; any other id returns without calling
        // anything.
        switch (sourceId) {
            case 2: {
                // primary
                listener = primaryClickListener;
                listenerSetValue_0 = (listener) != (null);
                break;
            }
            case 3: {
                // secondary
                listener = secondaryClickListener;
                listenerSetValue_0 = (listener) != (null);
                break;
            }
            default: {
                return;
            }
        }
            if (listenerSetValue_0) {

                listener.onClick(callbackArg_0);
            }
    }
    public DevSettingDialogMotionDetectionSensitivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 to 9: the root, five tagged views and the four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DevSettingDialogMotionDetectionSensitivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order, for example distanceLowText is slot 7 while
        // distanceCenterText is 8, following the id table above.
        super(bindingComponent, root, 0
            , (com.cydanex.layout.ShadowLayout) bindings[4]
            , (com.cydanex.layout.ShadowLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Clears the tags that were used to locate these views during mapping.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.levelImage.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new ClickCallback(this, 2);
        mCallback8 = new ClickCallback(this, 3);
        mCallback6 = new com.module.device.settings.generated.callback.OnStopTrackingTouch(this, 1);
        // Schedules the first full bind, which attaches these callbacks to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x40 is part of every mask tested in
                // executeBindings, so this one bit makes all blocks run.
                mDirtyFlags_0 = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags_0 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a BR id to its typed setter; an unknown id returns false and changes nothing.
        boolean variableSet = true;
        if (BR.level == variableId) {
            // Unboxing cast: a null value throws NullPointerException here.
            setLevel((int) variable);
        }
        else if (BR.primaryClickListener == variableId) {
            setPrimaryClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.seekStopListener == variableId) {
            setSeekStopListener((androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch) variable);
        }
        else if (BR.secondaryClickListener == variableId) {
            setSecondaryClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.text == variableId) {
            setText((java.lang.String) variable);
        }
        else if (BR.progress == variableId) {
            setProgress((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLevel(int Level) {
        this.level = Level;
        // The bit is set under the same lock executeBindings uses to snapshot and clear, so a
        // change made during a pass is kept for the next one.
        synchronized(this) {
            mDirtyFlags_0 |= 0x1L;
        }
        notifyPropertyChanged(BR.level);
        super.requestRebind();
    }
    @Override
    public void setPrimaryClickListener(@Nullable android.view.View.OnClickListener PrimaryClickListener) {
        this.primaryClickListener = PrimaryClickListener;
        synchronized(this) {
            // No binding block depends on bit 0x2; the click callback reads this field when the
            // button is pressed.
            mDirtyFlags_0 |= 0x2L;
        }
        notifyPropertyChanged(BR.primaryClickListener);
        super.requestRebind();
    }
    @Override
    public void setSeekStopListener(@Nullable androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch SeekStopListener) {
        this.seekStopListener = SeekStopListener;
        synchronized(this) {
            mDirtyFlags_0 |= 0x4L;
        }
        notifyPropertyChanged(BR.seekStopListener);
        super.requestRebind();
    }
    @Override
    public void setSecondaryClickListener(@Nullable android.view.View.OnClickListener SecondaryClickListener) {
        this.secondaryClickListener = SecondaryClickListener;
        synchronized(this) {
            mDirtyFlags_0 |= 0x8L;
        }
        notifyPropertyChanged(BR.secondaryClickListener);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.text = Text;
        synchronized(this) {
            mDirtyFlags_0 |= 0x10L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }
    @Override
    public void setProgress(int Progress) {
        this.progress = Progress;
        synchronized(this) {
            mDirtyFlags_0 |= 0x20L;
        }
        notifyPropertyChanged(BR.progress);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever needs handling.
        return false;
    }
    /**
     * sourceId is not consulted because only one stop-tracking callback exists.
     */
    @Override
    public final void _internalCallbackOnStopTrackingTouch(int sourceId , android.widget.SeekBar callbackArg_0) {
        // localize variables for thread safety
        // seekStopListener
        androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch seekStopListener = this.seekStopListener;
        // seekStopListener != null
        boolean seekStopListenerJavaLangObjectNull = false;



        seekStopListenerJavaLangObjectNull = (seekStopListener) != (null);
        if (seekStopListenerJavaLangObjectNull) {



            seekStopListener.onStopTrackingTouch(callbackArg_0);
        }
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the bits in one locked step; a setter that runs after this re-marks
        // its bit and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags_0;
            mDirtyFlags_0 = 0;
        }
        // localize variables for thread safety
        // level
        int level = this.level;
        // text
        java.lang.String text = this.text;
        // progress
        int progress = this.progress;

        // Only the full-bind pass attaches the callbacks; later passes leave them in place.
        if ((dirtyFlags & 0x40L) != 0) {

            this.primaryButton.setOnClickListener(mCallback7);
            this.secondaryButton.setOnClickListener(mCallback8);
            // mCallback6 fills only the stop-tracking slot; the start, progress-change and
            // attribute-change handlers stay null.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekBar, null, mCallback6, null, null);
        }
        // Mask 0x41 is level or the full bind: after setLevel alone the bits are 0x1, and 0x1 &
        // 0x41 is nonzero while 0x1 & 0x50 and 0x1 & 0x60 are zero, so only this block runs.
        if ((dirtyFlags & 0x41L) != 0) {

            com.module.common.widget.ImageBindingAdapter.setImageLevel(this.levelImage, level, null, null);
        }
        // 0x50 combines the text bit 0x10 with the full-bind bit.
        if ((dirtyFlags & 0x50L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, text);
        }
        // 0x60 combines the progress bit 0x20 with the full-bind bit.
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, progress);
        }
    }
}
