/*
 * Declares the schedule footer's two text views and its two bindable variables, a click listener
 * and a Boolean flag. The subclass implements the setters: each stores the value, marks it dirty
 * and queues a rebind. The getters here return the stored value, which is null before any set.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Footer of the schedule list: the add-schedule button, and a note shown while no schedule is set.
 */
public abstract class DevSettingActivityTimeRecordScheduleBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvAdd;
    @NonNull
    public final android.widget.TextView tvEmpty;

    /**
     * Set as tvAdd's click listener on each rebind that touches it. Null removes the listener.
     */
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * Boxed, so it may be null. The subclass unboxes null to false when choosing tvEmpty's
     * visibility.
     */
    @Bindable
    protected java.lang.Boolean mEnabled;

    protected DevSettingActivityTimeRecordScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView tvAdd
            , android.widget.TextView tvEmpty
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAdd = tvAdd;
        this.tvEmpty = tvEmpty;
    }

    /**
     * Implementations must store the value in mClickListener, because getClickListener reads only
     * that field.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Implementations must store the value in mEnabled, because getEnabled returns that field.
     */
    public abstract void setEnabled(@Nullable java.lang.Boolean enabled);

    @Nullable
    public java.lang.Boolean getEnabled() {
        return mEnabled;
    }
}
