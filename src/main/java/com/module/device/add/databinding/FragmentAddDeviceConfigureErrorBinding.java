/*
 * Holds the views of the add-device failure screen: the error title and texts, the help link, the
 * three txtTryConfigureNetwork texts and the retry and back controls. It has no bindable variable,
 * so all text, visibility and click handling is set by the caller through these fields. A concrete
 * subclass locates the views and passes them to the constructor. Callers get an instance from
 * inflate, which builds the layout, or from bind, which wraps a view already built from it.
 */
package com.module.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.cydanex.layout.ShadowLayout;
import com.module.device.add.R;

/**
 * Views of fragment_add_device_configure_error.xml: the failure title and texts, the help link,
 * the three 4G help links, and the retry and back buttons. The constructor takes them in the order
 * of their ids.
 */
public abstract class FragmentAddDeviceConfigureErrorBinding extends ViewDataBinding {
    /**
     * Typed as ShadowLayout despite the txt prefix, so TextView methods are not available on it.
     * The separate TextView txtBackMainLabel sits alongside it.
     */
    @NonNull
    public final ShadowLayout txtBackMain;
    @NonNull
    public final LinearLayout countryOperatorLayout;
    /**
     * reAddSl is also a ShadowLayout, and txtTryAgain is the separate TextView field next to it.
     */
    @NonNull
    public final ShadowLayout reAddSl;
    @NonNull
    public final TextView txtTryAgain;
    @NonNull
    public final TextView txtErrorTxt2;
    @NonNull
    public final TextView txtErrorTxt;
    @NonNull
    public final AppCompatTextView txtErrorTitle;
    @NonNull
    public final TextView txtBackMainLabel;
    @NonNull
    public final TextView txtErrorHelp;
    @NonNull
    public final TextView txtTryConfigureNetworkFirst;
    @NonNull
    public final TextView txtTryConfigureNetworkSecond;
    @NonNull
    public final TextView txtTryConfigureNetworkThird;

    /**
     * Passes _localFieldCount on to ViewDataBinding, then stores each view exactly as the subclass
     * found it, with no null check.
     */
    protected FragmentAddDeviceConfigureErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ShadowLayout txtBackMain, LinearLayout countryOperatorLayout, ShadowLayout reAddSl,
            TextView txtTryAgain, TextView txtErrorTxt2, TextView txtErrorTxt, AppCompatTextView txtErrorTitle,
            TextView txtBackMainLabel, TextView txtErrorHelp, TextView txtTryConfigureNetworkFirst,
            TextView txtTryConfigureNetworkSecond, TextView txtTryConfigureNetworkThird) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtBackMain = txtBackMain;
        this.countryOperatorLayout = countryOperatorLayout;
        this.reAddSl = reAddSl;
        this.txtTryAgain = txtTryAgain;
        this.txtErrorTxt2 = txtErrorTxt2;
        this.txtErrorTxt = txtErrorTxt;
        this.txtErrorTitle = txtErrorTitle;
        this.txtBackMainLabel = txtBackMainLabel;
        this.txtErrorHelp = txtErrorHelp;
        this.txtTryConfigureNetworkFirst = txtTryConfigureNetworkFirst;
        this.txtTryConfigureNetworkSecond = txtTryConfigureNetworkSecond;
        this.txtTryConfigureNetworkThird = txtTryConfigureNetworkThird;
    }

    @NonNull
    public static FragmentAddDeviceConfigureErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_device_configure_error, root, attachToRoot, null);
    }

    /**
     * Wraps an already inflated view of fragment_add_device_configure_error. The cast relies on
     * the base class returning this binding type for that layout id.
     */
    public static FragmentAddDeviceConfigureErrorBinding bind(@NonNull View view) {
        return (FragmentAddDeviceConfigureErrorBinding) bind(null, view, R.layout.fragment_add_device_configure_error);
    }
}
