/*
 * Wires three action views of the device alarm list layout to a click proxy. Clicks on
 * firstActionText, secondActionImage and thirdActionText go through ClickCallback objects with ids
 * 1, 2 and 3 into _internalCallbackOnClick. That method picks the proxy method by id and reads the
 * proxy at click time. Only the first full pass, forced by invalidateAll in the constructor,
 * attaches the listeners; setting the proxy later only marks a bit and requests a rebind.
 */
package com.module.notification.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.notification.R;

import com.module.notification.BR;

import callback.ClickCallback;

public class FragmentSingleDeviceAlarmBindingImpl extends FragmentSingleDeviceAlarmBinding implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * The six views found by id land in slots 4 to 9. Slots 0 to 3 come from binding tags.
     */
    @Nullable
    private static final SparseIntArray viewIdIndices = new SparseIntArray();
    static {
        viewIdIndices.put(R.id.spilt_line_1, 4);
        viewIdIndices.put(R.id.event_time_select, 5);
        viewIdIndices.put(R.id.spilt_line_2, 6);
        viewIdIndices.put(R.id.no_notification_group, 7);
        viewIdIndices.put(R.id.msg_swipe_refresh, 8);
        viewIdIndices.put(R.id.recyclerview, 9);
    }


    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener thirdActionListener;
    @Nullable
    private final android.view.View.OnClickListener firstActionListener;
    @Nullable
    private final android.view.View.OnClickListener secondActionListener;

    /**
     * setListener sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings is the only place
     * that clears them.
     */
    private long mDirtyFlags = -1L;

    public FragmentSingleDeviceAlarmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root, three tagged action views and six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdIndices));
    }
    private FragmentSingleDeviceAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            );
        this.firstActionText.setTag(null);
        this.secondActionImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thirdActionText.setTag(null);
        setRootTag(root);
        // listeners
        thirdActionListener = new ClickCallback(this, 3);
        firstActionListener = new ClickCallback(this, 1);
        secondActionListener = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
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

    /**
     * The proxy is registered under BR.presenter. Any other id returns false, and a value of
     * another type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setListener((com.module.device.notification.alarm.newui.AlarmMessageListFragmentV2.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * executeBindings never tests bit 0x1, so this rebind updates no view. The new proxy is picked
     * up on the next click.
     */
    public void setListener(@Nullable com.module.device.notification.alarm.newui.AlarmMessageListFragmentV2.ClickProxy Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full pass sets the three click listeners. After setListener alone, dirtyFlags
        // is 0x1, and 0x1 & 0x2 = 0, so nothing is reattached.
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstActionText.setOnClickListener(firstActionListener);
            this.secondActionImage.setOnClickListener(secondActionListener);
            this.thirdActionText.setOnClickListener(thirdActionListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        boolean listenerJavaLangObjectNull = false;
        // Each case rereads this.listener, and a null proxy means the click is ignored. An id
        // outside 1 to 3 matches no case and does nothing.
        switch(sourceId) {
        case 1: {

            com.module.device.notification.alarm.newui.AlarmMessageListFragmentV2.ClickProxy listener = this.listener;


            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {



                listener.toggleEventTypePopup();
            }


            break;
        }
        case 2: {

            com.module.device.notification.alarm.newui.AlarmMessageListFragmentV2.ClickProxy listener = this.listener;


            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {



                listener.showTimePicker();
            }


            break;
        }
        case 3: {

            com.module.device.notification.alarm.newui.AlarmMessageListFragmentV2.ClickProxy listener = this.listener;


            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {



                listener.jumpToMessageActivity();
            }


            break;
        }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
