/*
 * Binds the fragment_live_map layout, whose root is a ConstraintLayout, to typed fields for its
 * child views. inflate builds the layout and passes its root to bind, which looks up each child by
 * id and calls the private constructor only when all of them are found. The first absent id ends
 * bind with a NullPointerException that names it. A view or root of the wrong type ends it with a
 * ClassCastException.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.display.R;

public final class FragmentLiveMapBinding implements ViewBinding {

    /**
     * The root returned by getRoot; bind fills it by casting rootView after all child lookups, not
     * through a lookup.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView callIv;

    /**
     * Filled from feature_list_rv, the same id that FragmentLiveCtrlLayoutBinding uses for its
     * functionRv in the other layout.
     */
    @NonNull
    public final RecyclerView featureListRv;

    @NonNull
    public final ImageView foldIv;

    @NonNull
    public final TextView goLiveTv;

    @NonNull
    public final ImageView recordIv;

    @NonNull
    public final ImageView screenshotIv;

    /**
     * A ConstraintLayout found under top_menu_layout inside the root, and a different object from
     * rootLayout.
     */
    @NonNull
    public final ConstraintLayout topMenuLayout;

    private FragmentLiveMapBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView callIv,
                                   @NonNull RecyclerView featureListRv, @NonNull ImageView foldIv,
                                   @NonNull TextView goLiveTv, @NonNull ImageView recordIv,
                                   @NonNull ImageView screenshotIv, @NonNull ConstraintLayout topMenuLayout) {
        this.rootLayout = rootView;
        this.callIv = callIv;
        this.featureListRv = featureListRv;
        this.foldIv = foldIv;
        this.goLiveTv = goLiveTv;
        this.recordIv = recordIv;
        this.screenshotIv = screenshotIv;
        this.topMenuLayout = topMenuLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentLiveMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflated with attachToRoot set to false so that the returned view is the layout root;
        // parent, when given, only supplies layout params at this point.
        View root = inflater.inflate(R.layout.fragment_live_map, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, and the view is attached
            // before bind checks it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLiveMapBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which is reported below.
        int id;
        // Each step sets id before its lookup, so a break leaves id naming the absent view.
        // Example: with fold_iv missing, call_iv and feature_list_rv are found and the message
        // names fold_iv.
        missingId: {
            id = R.id.call_iv;
            ImageView callIv = ViewBindings.findChildViewById(rootView, id);
            if (callIv == null) {
                break missingId;
            }

            id = R.id.feature_list_rv;
            RecyclerView featureListRv = ViewBindings.findChildViewById(rootView, id);
            if (featureListRv == null) {
                break missingId;
            }

            id = R.id.fold_iv;
            ImageView foldIv = ViewBindings.findChildViewById(rootView, id);
            if (foldIv == null) {
                break missingId;
            }

            id = R.id.go_live_tv;
            TextView goLiveTv = ViewBindings.findChildViewById(rootView, id);
            if (goLiveTv == null) {
                break missingId;
            }

            id = R.id.record_iv;
            ImageView recordIv = ViewBindings.findChildViewById(rootView, id);
            if (recordIv == null) {
                break missingId;
            }

            id = R.id.screenshot_iv;
            ImageView screenshotIv = ViewBindings.findChildViewById(rootView, id);
            if (screenshotIv == null) {
                break missingId;
            }

            id = R.id.top_menu_layout;
            ConstraintLayout topMenuLayout = ViewBindings.findChildViewById(rootView, id);
            if (topMenuLayout == null) {
                break missingId;
            }

            // The root cast happens only here, so a missing child is reported before a root that
            // is not a ConstraintLayout.
            return new FragmentLiveMapBinding((ConstraintLayout) rootView, callIv, featureListRv, foldIv,
                    goLiveTv, recordIv, screenshotIv, topMenuLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
