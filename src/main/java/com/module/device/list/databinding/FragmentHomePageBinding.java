/*
 * Declares the base binding for the home page layout, with public final references to a
 * ShadowLayout, a TabLayout and a ViewPager2, all set once by the constructor; it declares no
 * variables.
 */
package com.module.device.list.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentHomePageBinding extends ViewDataBinding {

    @NonNull
    public final com.cydanex.layout.ShadowLayout shadowBottomLayout;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    /**
     * A subclass must pass its views in this order: shadowBottomLayout, tabLayout, viewPager.
     */
    protected FragmentHomePageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.cydanex.layout.ShadowLayout shadowBottomLayout, com.google.android.material.tabs.TabLayout tabLayout
        , androidx.viewpager2.widget.ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shadowBottomLayout = shadowBottomLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
