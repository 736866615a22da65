/*
 * Binds the message-center layout so that taps on four views and check changes on three tab
 * buttons reach a single MessageCenterActivity.ClickHandler. The constructor maps the layout into
 * twelve slots and creates one callback object per event source, each tagged with a source id. It
 * then schedules a first binding pass, and that pass attaches the callbacks to their views. When
 * an event arrives, the callback passes its id back to _internalCallbackOnClick or
 * onCheckedChanged. Those methods choose the handler method by that id and read the current
 * listener at that moment, so a handler set later takes effect without re-attaching anything.
 */
package com.module.notification.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.module.device.notification.alarm.newui.MessageCenterActivity;
import com.module.notification.R;

import com.module.notification.BR;
import callback.CheckedChangeListener;
import callback.ClickCallback;

public class ActivityMessageCenterBindingImpl extends ActivityMessageCenterBinding implements CheckedChangeListener.CheckedCallback, ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expression to slots 8 to 11 of the bindings array.
     * Slots 0 to 7 are found through their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 8);
        sViewsWithIds.put(R.id.event_type_rg, 9);
        sViewsWithIds.put(R.id.notify_ll, 10);
        sViewsWithIds.put(R.id.container, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback3;
    /**
     * Each callback field keeps the source id it was built with: 1, 5, 6 and 7 are clicks, and 2,
     * 3 and 4 are tab check changes.
     */
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback4;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public ActivityMessageCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 12 slots, indices 0 to 11, so it covers both the tagged views and the four
        // id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMessageCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not field order. backIv comes from 1, radioSecond from 2, radioThird from
        // 3, radioFirst from 4, deleteIv from 5, markReadTv from 6, moreIv from 7 and titleTv from
        // 8.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioGroup) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.RadioButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Clears the binding tags that mapBindings used to locate these views, so the tags are not
        // left on the views afterwards.
        this.backIv.setTag(null);
        this.radioFirst.setTag(null);
        this.deleteIv.setTag(null);
        this.radioSecond.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreIv.setTag(null);
        this.markReadTv.setTag(null);
        this.radioThird.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new CheckedChangeListener(this, 3);
        mCallback4 = new CheckedChangeListener(this, 4);
        mCallback2 = new CheckedChangeListener(this, 2);
        mCallback1 = new ClickCallback(this, 1);
        mCallback5 = new ClickCallback(this, 5);
        mCallback6 = new ClickCallback(this, 6);
        mCallback7 = new ClickCallback(this, 7);
        // Sets flag 0x2 so that the first executeBindings attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flag, so any pending 0x1 is dropped. That loses
                // nothing, because executeBindings tests only 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a binding pass clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any variable id other than BR.listener is rejected with false, and the object passed in
        // is ignored.
        if (BR.listener == variableId) {
            setListener((MessageCenterActivity.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable MessageCenterActivity.ClickHandler Listener) {
        this.listener = Listener;
        synchronized(this) {
            // executeBindings never tests 0x1, so a new handler does not re-attach views. The
            // callbacks read this.listener when each event fires, so the change still applies at
            // once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing in this layout is observable, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. A change made during the
        // pass is then kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only when 0x2 is set, which happens at construction and after
        // invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.backIv.setOnClickListener(mCallback1);
            // Passing a null InverseBindingListener means only the forward check-change callback
            // is installed on the button.
            CompoundButtonBindingAdapter.setListeners(this.radioFirst, mCallback4, (androidx.databinding.InverseBindingListener)null);
            this.deleteIv.setOnClickListener(mCallback5);
            CompoundButtonBindingAdapter.setListeners(this.radioSecond, mCallback2, (androidx.databinding.InverseBindingListener)null);
            this.moreIv.setOnClickListener(mCallback7);
            this.markReadTv.setOnClickListener(mCallback6);
            CompoundButtonBindingAdapter.setListeners(this.radioThird, mCallback3, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // callback impls
    // Forwards a click from the view registered under sourceId to the bound handler
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean listenerOnEmptyClickJavaLangObjectNull = false;
        boolean listenerOnOpenNotificationSettingsJavaLangObjectNull = false;
        // Reads the field once, so the null check and the call below use the same handler even if
        // setListener runs in between.
        com.module.device.notification.alarm.newui.MessageCenterActivity.ClickHandler listener = this.listener;
        boolean listenerOnBackClickJavaLangObjectNull = false;
        boolean listenerOnCloseTipClickJavaLangObjectNull = false;

        // Maps each id to a handler method: 1 (backIv) goes to onBackClick, 5 (deleteIv) to
        // onEmptyClick, 6 (markReadTv) to onOpenNotificationSettings and 7 (moreIv) to
        // onCloseTipClick. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                listenerOnBackClickJavaLangObjectNull = (listener) != (null);
                if (listenerOnBackClickJavaLangObjectNull) {
                    listener.onBackClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                listenerOnEmptyClickJavaLangObjectNull = (listener) != (null);
                if (listenerOnEmptyClickJavaLangObjectNull) {
                    listener.onEmptyClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                listenerOnOpenNotificationSettingsJavaLangObjectNull = (listener) != (null);
                if (listenerOnOpenNotificationSettingsJavaLangObjectNull) {
                    listener.onOpenNotificationSettings(callbackArg_0);
                }
                break;
            }
            case 7: {
                listenerOnCloseTipClickJavaLangObjectNull = (listener) != (null);
                if (listenerOnCloseTipClickJavaLangObjectNull) {
                    listener.onCloseTipClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // All three tab buttons report their checked state to the same handler method
    @Override
    public final void onCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        boolean listenerOnTabCheckedJavaLangObjectNull = false;
        com.module.device.notification.alarm.newui.MessageCenterActivity.ClickHandler listener = this.listener;
        boolean listenerOnTabCheckedJavaLangObjectNull_1 = false;
        boolean listenerJavaLangObjectNull = false;

        // Ids 2, 3 and 4 all lead to the same onTabChecked call, so the handler has to tell the
        // tabs apart by the CompoundButton it receives.
        switch(sourceId) {
            case 2: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onTabChecked(callbackArg_0, callbackArg_1);
                }
                break;
            }
            case 3: {
                listenerOnTabCheckedJavaLangObjectNull_1 = (listener) != (null);
                if (listenerOnTabCheckedJavaLangObjectNull_1) {
                    listener.onTabChecked(callbackArg_0, callbackArg_1);
                }
                break;
            }
            case 4: {
                listenerOnTabCheckedJavaLangObjectNull = (listener) != (null);
                if (listenerOnTabCheckedJavaLangObjectNull) {
                    listener.onTabChecked(callbackArg_0, callbackArg_1);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
