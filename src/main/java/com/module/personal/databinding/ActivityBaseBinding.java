/*
 * Holds typed references to the views of the activity_base layout: a ConstraintLayout root with a
 * back icon, a title text and a FrameLayout for content. Either inflate overload builds the view
 * tree and passes it to bind. bind looks up each required child by id and fails fast if any is
 * absent, and it can also be called directly on an already inflated view. The rootView and
 * constraintLayout fields end up pointing at the same object.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

public final class ActivityBaseBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final AppCompatImageView titleBackIcon;

    /**
     * Same object as rootView, because bind passes the cast root for both constructor slots.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final AppCompatTextView titleText;

    private ActivityBaseBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull FrameLayout contentFrame,
        @NonNull AppCompatImageView titleBackIcon,
        @NonNull ConstraintLayout constraintLayout,
        @NonNull AppCompatTextView titleText
    ) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.titleBackIcon = titleBackIcon;
        this.constraintLayout = constraintLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its layout params apply, and attaching is done by hand
        // below. When attachToParent is true the parent must be non-null, since addView is called
        // on it.
        View root = inflater.inflate(R.layout.activity_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the error path with id still holding
        // the id that was not found.
        missingId:
        {
            id = R.id.content_fl;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }
            id = R.id.iv_title_back;
            AppCompatImageView titleBackIcon = ViewBindings.findChildViewById(rootView, id);
            if (titleBackIcon == null) {
                break missingId;
            }
            // The cast runs after the first two lookups. A root that is not a ConstraintLayout and
            // also lacks content_fl therefore reports the missing view rather than a
            // ClassCastException.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            id = R.id.tv_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ActivityBaseBinding(constraintLayout, contentFrame, titleBackIcon, constraintLayout, titleText);
        }
        // Turns the failing numeric id into its resource name, so the exception message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
