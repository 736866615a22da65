/*
 * Each of the six click listeners is a ClickCallback holding a source id, and
 * _internalCallbackOnClick switches on that id to call one DeviceActionListener method. Pending
 * work is kept in dirtyFlags: 0x1 marks a new cameraItem, 0x2 a new clickHandler and 0x4 a full
 * rebind. executeBindings takes and clears those bits under the object lock, then writes the two
 * texts when 0x1 or 0x4 is set and attaches the listeners only on 0x4. The handler is read when a
 * click happens rather than during binding, so replacing it needs no rebind.
 */
package com.module.device.list.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.device.list.BR;

import callback.ClickCallback;

import com.module.device.list.R;
import com.cydanex.layout.ShadowLayout;

import item.CameraItem;

/**
 * Shows a camera item's name and "ID:"-prefixed UID, and routes six view clicks through
 * ClickCallback ids to the DeviceActionListener.
 */
public class ViewholderSingleCameraBindingImpl extends ViewholderSingleCameraBinding implements ClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views 9 to 14 have ids but no binding expressions, so mapBindings finds them by id; the
        // layout's binding tags fill slots 0 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.play_btn, 9);
        sViewsWithIds.put(R.id.device_offline_container, 10);
        sViewsWithIds.put(R.id.device_offline_tip_icon, 11);
        sViewsWithIds.put(R.id.device_offline, 12);
        sViewsWithIds.put(R.id.guideline, 13);
        sViewsWithIds.put(R.id.tv_device_state, 14);
    }
    // views
    @NonNull
    private final ShadowLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener shareClickListener;
    @Nullable
    private final android.view.View.OnClickListener alarmEventClickListener;
    @Nullable
    private final android.view.View.OnClickListener previewClickListener;
    @Nullable
    private final android.view.View.OnClickListener playbackClickListener;
    @Nullable
    private final android.view.View.OnClickListener settingClickListener;
    @Nullable
    private final android.view.View.OnClickListener troubleShootClickListener;

    public ViewholderSingleCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the length of the bindings array, slots 0 through 14, matching the highest index
        // used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ViewholderSingleCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.onlineIcon.setTag(null);
        this.alertIcon.setTag(null);
        this.recordIcon.setTag(null);
        this.lockIcon.setTag(null);
        this.statusText.setTag(null);
        this.rootLayout = (ShadowLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rightIcon.setTag(null);
        this.timeText.setTag(null);
        this.dateText.setTag(null);
        // Ties the root view to this binding.
        setRootTag(root);
        // listeners
        shareClickListener = new ClickCallback(this, 6);
        alarmEventClickListener = new ClickCallback(this, 4);
        previewClickListener = new ClickCallback(this, 1);
        playbackClickListener = new ClickCallback(this, 5);
        settingClickListener = new ClickCallback(this, 3);
        troubleShootClickListener = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone passes both the 0x5 text test and the 0x4
                // listener test, so it covers every pending bit.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the all-ones start value.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids return false so the caller can tell the layout does not declare
        // them.
        if (BR.cameraItem == variableId) {
            setCameraItem((CameraItem) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((com.module.device.list.devicelist.ui.viewholder.DeviceActionListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCameraItem(@Nullable CameraItem CameraItem) {
        this.cameraItem = CameraItem;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings rewrite the name and ID texts.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cameraItem);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.module.device.list.devicelist.ui.viewholder.DeviceActionListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // No branch in executeBindings tests 0x2: clicks read clickHandler when they happen.
            // The bit still makes hasPendingBindings report true until the next pass.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setter called during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CameraItem cameraItem = this.cameraItem;
        java.lang.String cameraItemUID = null;
        java.lang.String cameraItemName = null;
        java.lang.String cameraItemIdText = null;

        // 0x5 is the item bit 0x1 combined with the full-rebind bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item, name and UID both stay null.
                if (cameraItem != null) {
                    // read cameraItem.name
                    cameraItemName = cameraItem.getName();
                    // read cameraItem.UID
                    cameraItemUID = cameraItem.getUid();
                }


                // read ("ID:")
                cameraItemIdText = ("ID:")
                    + (cameraItemUID);
        }
        // Listeners are attached only on a full rebind, because the callback objects never change
        // after construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.onlineIcon.setOnClickListener(settingClickListener);
            this.alertIcon.setOnClickListener(alarmEventClickListener);
            this.recordIcon.setOnClickListener(playbackClickListener);
            this.lockIcon.setOnClickListener(shareClickListener);
            this.rightIcon.setOnClickListener(previewClickListener);
            this.timeText.setOnClickListener(troubleShootClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, cameraItemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, cameraItemIdText);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.module.device.list.devicelist.ui.viewholder.DeviceActionListener clickHandler = this.clickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler != null
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);



        // Every case does nothing while clickHandler is null, so clicks before setClickHandler are
        // dropped.
        switch(sourceId) {
            case  1: {
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onPreViewClick();
                }
                break;
            }
            case  2: {
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onTroubleShootCLick();
                }
                break;
            }
            case  3: {
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onSettingClick();
                }
                break;
            }
            case  4: {
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onAlarmEventClick();
                }
                break;
            }
            case  5: {
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onPlaybackClick();
                }
                break;
            }
            case  6: {
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onShareClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
