/*
 * Binds a FrameLayout-rooted tab layout holding a ShadowLayout, two ImageViews and an
 * AppCompatTextView title. inflate creates the tree from R.layout.tab_custom_view, optionally
 * adding it to a parent, then bind finds the four children by id and the private constructor
 * stores them. A missing child makes bind throw with its resource name, so a returned binding
 * never has a null field.
 */
package com.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.R;
import com.cydanex.layout.ShadowLayout;

public final class TabCustomViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ShadowLayout selectTabView;

    @NonNull
    public final ImageView tabSelectIcon;

    @NonNull
    public final ImageView tabUnSelectView;

    @NonNull
    public final AppCompatTextView tvTabTitle;

    private TabCustomViewBinding(@NonNull FrameLayout rootView,
            @NonNull ShadowLayout selectTabView, @NonNull ImageView tabSelectIcon,
            @NonNull ImageView tabUnSelectView, @NonNull AppCompatTextView tvTabTitle) {
        this.rootView = rootView;
        this.selectTabView = selectTabView;
        this.tabSelectIcon = tabSelectIcon;
        this.tabUnSelectView = tabUnSelectView;
        this.tvTabTitle = tvTabTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, leaving the caller to place the returned root
     * and give it layout params.
     */
    @NonNull
    public static TabCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabCustomViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the root is returned and only added when requested;
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.tab_custom_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabCustomViewBinding bind(@NonNull View rootView) {
        // The first missing child leaves the block with its id for the error message.
        int id;
        missingId: {
            id = R.id.select_tab_view;
            // Each lookup's declared type is checked at the assignment, so the view with this id
            // must be a ShadowLayout or a ClassCastException follows.
            ShadowLayout selectTabView = ViewBindings.findChildViewById(rootView, id);
            if (selectTabView == null) {
                break missingId;
            }

            id = R.id.tab_select_icon;
            ImageView tabSelectIcon = ViewBindings.findChildViewById(rootView, id);
            if (tabSelectIcon == null) {
                break missingId;
            }

            id = R.id.tab_un_select_view;
            ImageView tabUnSelectView = ViewBindings.findChildViewById(rootView, id);
            if (tabUnSelectView == null) {
                break missingId;
            }

            id = R.id.tv_tab_title;
            AppCompatTextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTabTitle == null) {
                break missingId;
            }

            // rootView must itself be a FrameLayout for this cast to succeed.
            return new TabCustomViewBinding((FrameLayout) rootView, selectTabView, tabSelectIcon,
                    tabUnSelectView, tvTabTitle);
        }
        // Example: if only tv_tab_title is absent, id still holds R.id.tv_tab_title after the
        // break and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
