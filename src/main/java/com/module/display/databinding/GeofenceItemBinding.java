/*
 * Binds the geofence_item layout, a ConstraintLayout root with image and text children, to typed
 * fields. inflate creates the layout without attaching it, adds it to parent when asked, and hands
 * the root to bind. bind looks up each child by id in the order the fields are declared and breaks
 * out at the first null, so the thrown NullPointerException names that id. Only a full set of
 * views reaches the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.display.R;

public final class GeofenceItemBinding implements ViewBinding {

    /**
     * Returned by getRoot; set from rootView, cast to ConstraintLayout, when bind builds the
     * binding.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView editIv;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final ImageView placeTypeIv;

    @NonNull
    public final TextView radiusTv;

    /**
     * Filled from split_tv and typed as TextView, like radiusTv and triggerModeTv; a different
     * view type there makes bind throw a ClassCastException.
     */
    @NonNull
    public final TextView splitTv;

    @NonNull
    public final TextView triggerModeTv;

    private GeofenceItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView editIv,
            @NonNull TextView nameTv, @NonNull ImageView placeTypeIv, @NonNull TextView radiusTv,
            @NonNull TextView splitTv, @NonNull TextView triggerModeTv) {
        this.rootLayout = rootView;
        this.editIv = editIv;
        this.nameTv = nameTv;
        this.placeTypeIv = placeTypeIv;
        this.radiusTv = radiusTv;
        this.splitTv = splitTv;
        this.triggerModeTv = triggerModeTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static GeofenceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the call returns the item root itself; parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.geofence_item, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GeofenceItemBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which is reported below.
        int id;
        // Example: if name_tv is absent, edit_iv is found, id becomes R.id.name_tv, the lookup
        // returns null, and the message names name_tv; later ids are never checked.
        missingId: {
            id = R.id.edit_iv;
            ImageView editIv = ViewBindings.findChildViewById(rootView, id);
            if (editIv == null) {
                break missingId;
            }

            id = R.id.name_tv;
            TextView nameTv = ViewBindings.findChildViewById(rootView, id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.place_type_iv;
            ImageView placeTypeIv = ViewBindings.findChildViewById(rootView, id);
            if (placeTypeIv == null) {
                break missingId;
            }

            id = R.id.radius_tv;
            TextView radiusTv = ViewBindings.findChildViewById(rootView, id);
            if (radiusTv == null) {
                break missingId;
            }

            id = R.id.split_tv;
            TextView splitTv = ViewBindings.findChildViewById(rootView, id);
            if (splitTv == null) {
                break missingId;
            }

            id = R.id.trigger_mode_tv;
            TextView triggerModeTv = ViewBindings.findChildViewById(rootView, id);
            if (triggerModeTv == null) {
                break missingId;
            }

            return new GeofenceItemBinding((ConstraintLayout) rootView, editIv, nameTv, placeTypeIv,
                    radiusTv, splitTv, triggerModeTv);
        }
        // getResourceName maps the id held at the break to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
