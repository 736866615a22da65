/*
 * Binds the activity_bind_phone_email layout, whose LinearLayout root holds confirm and tip text
 * views and two LoginEditText inputs, one for an OTP and one for text. inflate builds the view
 * tree and delegates to bind, which finds each child by id in a fixed order. The binding is
 * constructed only once all four children are found, and a missing child ends in a
 * NullPointerException naming that child's resource.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.view.LoginEditText;
import com.module.personal.R;

public final class ActivityBindPhoneEmailBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView confirmText;

    @NonNull
    public final AppCompatTextView tipText;

    @NonNull
    public final LoginEditText otpInput;

    @NonNull
    public final LoginEditText textInput;

    private ActivityBindPhoneEmailBinding(
        @NonNull LinearLayout rootView,
        @NonNull AppCompatTextView confirmText,
        @NonNull AppCompatTextView tipText,
        @NonNull LoginEditText otpInput,
        @NonNull LoginEditText textInput
    ) {
        this.rootView = rootView;
        this.confirmText = confirmText;
        this.tipText = tipText;
        this.otpInput = otpInput;
        this.textInput = textInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindPhoneEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // Parent-less inflation, so the root is neither attached nor given a container's layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindPhoneEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced false here and handled by addView below, so the root is added
        // at most once. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_bind_phone_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindPhoneEmailBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each id is assigned before its lookup so that a break leaves id at the missing view.
            // For example, if tv_tip is absent, id holds R.id.tv_tip when the block exits, even
            // though tv_confirm was found.
            id = R.id.tv_confirm;
            AppCompatTextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }
            id = R.id.tv_tip;
            AppCompatTextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }
            id = R.id.view_et_otp;
            LoginEditText otpInput = ViewBindings.findChildViewById(rootView, id);
            if (otpInput == null) {
                break missingId;
            }
            id = R.id.view_et_text;
            LoginEditText textInput = ViewBindings.findChildViewById(rootView, id);
            if (textInput == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the view given to bind is not a
            // LinearLayout. It runs only after all four lookups succeed.
            return new ActivityBindPhoneEmailBinding((LinearLayout) rootView, confirmText, tipText, otpInput, textInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
