/*
 * Holds the views of the add-device configure screen and one bindable AddDeviceByQrItem, so a
 * fragment can reach them without looking each one up. A concrete subclass supplies setItem and
 * decides how the item reaches the views. This abstract type only stores the views it is handed
 * and the item field that getItem reads. Callers get an instance from inflate, which builds the
 * layout, or from bind, which wraps a view already built from that layout.
 */
package com.module.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.device.add.R;
import com.module.device.add.pojo.AddDeviceByQrItem;
import com.module.device.add.widget.WaveView;

/**
 * Views of fragment_add_device_configure.xml: the countdown ripple, the centre icon, the three
 * step icons with the progress dots between them, and the tip texts. The constructor takes them
 * in the order of their ids.
 */
public abstract class FragmentAddDeviceConfigureBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtAddDeviceSureRouter;
    @NonNull
    public final FrameLayout flConnectStatus;
    @NonNull
    public final ImageView ivCenter;
    @NonNull
    public final View vDot;
    @NonNull
    public final View vDot1;
    @NonNull
    public final View vDot2;
    @NonNull
    public final View progress75V;
    @NonNull
    public final AppCompatImageView vStep1;
    @NonNull
    public final AppCompatTextView step1Tv;
    @NonNull
    public final AppCompatImageView vStep2;
    @NonNull
    public final AppCompatTextView step2Tv;
    @NonNull
    public final AppCompatImageView vStep3;
    @NonNull
    public final AppCompatTextView step3Tv;
    @NonNull
    public final LinearLayout llTip;
    @NonNull
    public final TextView txtTime;
    @NonNull
    public final WaveView vCountDownView;

    @Bindable
    protected AddDeviceByQrItem item;

    protected FragmentAddDeviceConfigureBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView txtAddDeviceSureRouter, FrameLayout flConnectStatus, ImageView ivCenter, View vDot,
            View vDot1, View vDot2, View progress75V, AppCompatImageView vStep1, AppCompatTextView step1Tv,
            AppCompatImageView vStep2, AppCompatTextView step2Tv, AppCompatImageView vStep3,
            AppCompatTextView step3Tv, LinearLayout llTip, TextView txtTime, WaveView vCountDownView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtAddDeviceSureRouter = txtAddDeviceSureRouter;
        this.flConnectStatus = flConnectStatus;
        this.ivCenter = ivCenter;
        this.vDot = vDot;
        this.vDot1 = vDot1;
        this.vDot2 = vDot2;
        this.progress75V = progress75V;
        this.vStep1 = vStep1;
        this.step1Tv = step1Tv;
        this.vStep2 = vStep2;
        this.step2Tv = step2Tv;
        this.vStep3 = vStep3;
        this.step3Tv = step3Tv;
        this.llTip = llTip;
        this.txtTime = txtTime;
        this.vCountDownView = vCountDownView;
    }

    /**
     * A null item is allowed. The concrete binding decides when and how the item's values reach
     * the views.
     */
    public abstract void setItem(@Nullable AddDeviceByQrItem item);

    @Nullable
    public AddDeviceByQrItem getItem() {
        return item;
    }

    @NonNull
    public static FragmentAddDeviceConfigureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_device_configure, root, attachToRoot, null);
    }

    /**
     * Wraps a view already inflated from fragment_add_device_configure, with no binding component.
     * The cast assumes the base class returns a binding of this type for that layout id.
     */
    public static FragmentAddDeviceConfigureBinding bind(@NonNull View view) {
        return (FragmentAddDeviceConfigureBinding) bind(null, view, R.layout.fragment_add_device_configure);
    }
}
