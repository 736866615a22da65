/*
 * Binds the activity_cancellation layout: a LinearLayout root holding a clickable-looking
 * TextView, six more text views, a warning image and two dot views. inflate and bind share one
 * path: inflate the layout, optionally attach it, then resolve all ten children by id in the order
 * the constructor receives them. Construction happens only after every lookup returns non-null, so
 * each public field of a built instance is set. The lookups stop at the first missing id, and that
 * id's resource name goes into the thrown NullPointerException.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

public final class ActivityCancellationBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as TextView, not Button, so the view under cancellation_btn is cast to TextView in
     * bind.
     */
    @NonNull
    public final TextView cancellationButton;

    @NonNull
    public final TextView cancellationText;

    @NonNull
    public final TextView cancellationText1;

    @NonNull
    public final TextView cancellationText2;

    @NonNull
    public final TextView cancellationText3;

    @NonNull
    public final TextView cancellationText4;

    @NonNull
    public final TextView cancellationText5;

    @NonNull
    public final ImageView warningIcon;

    /**
     * Typed as plain View, so only generic View operations are available on the dot views without
     * a further cast.
     */
    @NonNull
    public final View dotView4;

    @NonNull
    public final View dotView5;

    private ActivityCancellationBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView cancellationButton,
        @NonNull TextView cancellationText,
        @NonNull TextView cancellationText1,
        @NonNull TextView cancellationText2,
        @NonNull TextView cancellationText3,
        @NonNull TextView cancellationText4,
        @NonNull TextView cancellationText5,
        @NonNull ImageView warningIcon,
        @NonNull View dotView4,
        @NonNull View dotView5
    ) {
        this.rootView = rootView;
        this.cancellationButton = cancellationButton;
        this.cancellationText = cancellationText;
        this.cancellationText1 = cancellationText1;
        this.cancellationText2 = cancellationText2;
        this.cancellationText3 = cancellationText3;
        this.cancellationText4 = cancellationText4;
        this.cancellationText5 = cancellationText5;
        this.warningIcon = warningIcon;
        this.dotView4 = dotView4;
        this.dotView5 = dotView5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCancellationBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCancellationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterward keeps attachment under this method's
        // control. Calling with attachToParent true and a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_cancellation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCancellationBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block works like a goto: each failed lookup breaks out to the error path
        // below with id set to the id just tried.
        missingId:
        {
            // The order of lookups decides which id is reported when several are missing. If both
            // cancellation_text_2 and view_dot_5 are absent, the exception names
            // cancellation_text_2, because the block exits there.
            id = R.id.cancellation_btn;
            TextView cancellationButton = ViewBindings.findChildViewById(rootView, id);
            if (cancellationButton == null) {
                break missingId;
            }
            id = R.id.cancellation_text;
            TextView cancellationText = ViewBindings.findChildViewById(rootView, id);
            if (cancellationText == null) {
                break missingId;
            }
            id = R.id.cancellation_text_1;
            TextView cancellationText1 = ViewBindings.findChildViewById(rootView, id);
            if (cancellationText1 == null) {
                break missingId;
            }
            id = R.id.cancellation_text_2;
            TextView cancellationText2 = ViewBindings.findChildViewById(rootView, id);
            if (cancellationText2 == null) {
                break missingId;
            }
            id = R.id.cancellation_text_3;
            TextView cancellationText3 = ViewBindings.findChildViewById(rootView, id);
            if (cancellationText3 == null) {
                break missingId;
            }
            id = R.id.cancellation_text_4;
            TextView cancellationText4 = ViewBindings.findChildViewById(rootView, id);
            if (cancellationText4 == null) {
                break missingId;
            }
            id = R.id.cancellation_text_5;
            TextView cancellationText5 = ViewBindings.findChildViewById(rootView, id);
            if (cancellationText5 == null) {
                break missingId;
            }
            id = R.id.cancellation_warning_iv;
            ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
            if (warningIcon == null) {
                break missingId;
            }
            id = R.id.view_dot_4;
            View dotView4 = ViewBindings.findChildViewById(rootView, id);
            if (dotView4 == null) {
                break missingId;
            }
            id = R.id.view_dot_5;
            View dotView5 = ViewBindings.findChildViewById(rootView, id);
            if (dotView5 == null) {
                break missingId;
            }

            // The root is cast to LinearLayout last, after all ten lookups succeed.
            return new ActivityCancellationBinding((LinearLayout) rootView, cancellationButton, cancellationText,
                    cancellationText1, cancellationText2, cancellationText3, cancellationText4, cancellationText5, warningIcon,
                    dotView4, dotView5);
        }
        // Resolves the integer id to its resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
