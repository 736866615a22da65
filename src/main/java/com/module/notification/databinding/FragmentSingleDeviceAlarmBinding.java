/*
 * Declares the view references and the single bindable click proxy for the device alarm list
 * fragment. The implementing binding supplies the views from the inflated layout and wires clicks
 * to the proxy.
 */
package com.module.notification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.module.device.notification.alarm.newui.AlarmMessageListFragmentV2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentSingleDeviceAlarmBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView eventTimeSelect;

    @NonNull
    public final AppCompatTextView firstActionText;

    @NonNull
    public final AppCompatImageView secondActionImage;

    @NonNull
    public final AppCompatTextView thirdActionText;

    @NonNull
    public final SmartRefreshLayout swipeRefresh;

    @NonNull
    public final Group noNotificationGroup;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View splitLineOne;

    @NonNull
    public final View splitLineTwo;

    /**
     * Stored by the implementing binding's setListener, which has no abstract counterpart here. It
     * is read only when one of the three action views is clicked.
     */
    @Bindable
    protected AlarmMessageListFragmentV2.ClickProxy listener;

    /**
     * Every view is passed already cast. eventTimeSelect, the refresh layout, the group, the list
     * and both split lines come from id lookup, and the three action views come from binding tags.
     */
    protected FragmentSingleDeviceAlarmBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatTextView eventTimeSelect,
        AppCompatTextView firstActionText, AppCompatImageView secondActionImage,
        AppCompatTextView thirdActionText, SmartRefreshLayout swipeRefresh,
        Group noNotificationGroup, RecyclerView recyclerView, View splitLineOne,
        View splitLineTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eventTimeSelect = eventTimeSelect;
        this.firstActionText = firstActionText;
        this.secondActionImage = secondActionImage;
        this.thirdActionText = thirdActionText;
        this.swipeRefresh = swipeRefresh;
        this.noNotificationGroup = noNotificationGroup;
        this.recyclerView = recyclerView;
        this.splitLineOne = splitLineOne;
        this.splitLineTwo = splitLineTwo;
    }
}
