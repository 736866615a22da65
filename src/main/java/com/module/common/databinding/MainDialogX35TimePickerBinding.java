/*
 * Binds a LinearLayout-rooted time picker dialog layout that holds seven WheelViews, five tvSplit
 * TextViews, title, cancel and confirm TextViews, and two LinearLayout groups. inflate creates the
 * tree from R.layout.main_dialog_x35_time_picker and hands it to bind. bind resolves all seventeen
 * children by id before the private constructor stores them, so a returned binding has every field
 * set, and a layout lacking any child throws instead.
 */
package com.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.module.common.R;

/**
 * Public final fields give callers direct access to the children of one inflated instance; getRoot
 * returns the top-level LinearLayout.
 */
public final class MainDialogX35TimePickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView tvDialogTitle;

    @NonNull
    public final TextView tvSplit1;

    @NonNull
    public final TextView tvSplit2;

    @NonNull
    public final TextView tvSplit4;

    @NonNull
    public final TextView tvSplit5;

    @NonNull
    public final TextView tvSplit6;

    @NonNull
    public final LinearLayout viewType1Ll;

    @NonNull
    public final LinearLayout viewType2Ll;

    /**
     * Each lookup in bind assigns to a WheelView variable, so the view carrying each wheel id must
     * be a WheelView or the assignment throws ClassCastException.
     */
    @NonNull
    public final WheelView wheelView1;

    @NonNull
    public final WheelView wheelView2;

    @NonNull
    public final WheelView wheelView3;

    @NonNull
    public final WheelView wheelView4;

    @NonNull
    public final WheelView wheelView5;

    @NonNull
    public final WheelView wheelView6;

    @NonNull
    public final WheelView wheelView7;

    /**
     * Private, so only bind creates instances, and it passes only references it has already
     * checked against null.
     */
    private MainDialogX35TimePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
            @NonNull TextView btnConfirm, @NonNull TextView tvDialogTitle, @NonNull TextView tvSplit1,
            @NonNull TextView tvSplit2, @NonNull TextView tvSplit4, @NonNull TextView tvSplit5,
            @NonNull TextView tvSplit6, @NonNull LinearLayout viewType1Ll, @NonNull LinearLayout viewType2Ll,
            @NonNull WheelView wheelView1, @NonNull WheelView wheelView2, @NonNull WheelView wheelView3,
            @NonNull WheelView wheelView4, @NonNull WheelView wheelView5, @NonNull WheelView wheelView6,
            @NonNull WheelView wheelView7) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.tvDialogTitle = tvDialogTitle;
        this.tvSplit1 = tvSplit1;
        this.tvSplit2 = tvSplit2;
        this.tvSplit4 = tvSplit4;
        this.tvSplit5 = tvSplit5;
        this.tvSplit6 = tvSplit6;
        this.viewType1Ll = viewType1Ll;
        this.viewType2Ll = viewType2Ll;
        this.wheelView1 = wheelView1;
        this.wheelView2 = wheelView2;
        this.wheelView3 = wheelView3;
        this.wheelView4 = wheelView4;
        this.wheelView5 = wheelView5;
        this.wheelView6 = wheelView6;
        this.wheelView7 = wheelView7;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment; without a parent the inflater cannot build
     * layout params for the root, so the caller supplies them when adding it to a container.
     */
    @NonNull
    public static MainDialogX35TimePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainDialogX35TimePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflated root rather than the parent is returned;
        // attaching happens on the next lines, which is why attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.main_dialog_x35_time_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the required children of rootView in a fixed order and stops at the first absent
     * one; rootView must be this layout's LinearLayout root because the last step casts it.
     */
    @NonNull
    public static MainDialogX35TimePickerBinding bind(@NonNull View rootView) {
        // The first missing child leaves the block with its id for the error message.
        int id;
        // Example: if btn_cancel and btn_confirm are found but tv_dialog_title is not, id holds
        // R.id.tv_dialog_title at the break and the exception below names that resource; the block
        // ends in a return, so code after it runs only on a failed lookup.
        missingId: {
            id = R.id.btn_cancel;
            // findChildViewById searches beneath rootView, skipping rootView itself, and returns
            // null rather than throwing when no descendant has the id.
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.tv_dialog_title;
            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            id = R.id.tv_split_1;
            TextView tvSplit1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSplit1 == null) {
                break missingId;
            }

            id = R.id.tv_split_2;
            TextView tvSplit2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSplit2 == null) {
                break missingId;
            }

            id = R.id.tv_split_4;
            TextView tvSplit4 = ViewBindings.findChildViewById(rootView, id);
            if (tvSplit4 == null) {
                break missingId;
            }

            id = R.id.tv_split_5;
            TextView tvSplit5 = ViewBindings.findChildViewById(rootView, id);
            if (tvSplit5 == null) {
                break missingId;
            }

            id = R.id.tv_split_6;
            TextView tvSplit6 = ViewBindings.findChildViewById(rootView, id);
            if (tvSplit6 == null) {
                break missingId;
            }

            id = R.id.view_type_1_ll;
            LinearLayout viewType1Ll = ViewBindings.findChildViewById(rootView, id);
            if (viewType1Ll == null) {
                break missingId;
            }

            id = R.id.view_type_2_ll;
            LinearLayout viewType2Ll = ViewBindings.findChildViewById(rootView, id);
            if (viewType2Ll == null) {
                break missingId;
            }

            id = R.id.wheelView_1;
            WheelView wheelView1 = ViewBindings.findChildViewById(rootView, id);
            if (wheelView1 == null) {
                break missingId;
            }

            id = R.id.wheelView_2;
            WheelView wheelView2 = ViewBindings.findChildViewById(rootView, id);
            if (wheelView2 == null) {
                break missingId;
            }

            id = R.id.wheelView_3;
            WheelView wheelView3 = ViewBindings.findChildViewById(rootView, id);
            if (wheelView3 == null) {
                break missingId;
            }

            id = R.id.wheelView_4;
            WheelView wheelView4 = ViewBindings.findChildViewById(rootView, id);
            if (wheelView4 == null) {
                break missingId;
            }

            id = R.id.wheelView_5;
            WheelView wheelView5 = ViewBindings.findChildViewById(rootView, id);
            if (wheelView5 == null) {
                break missingId;
            }

            id = R.id.wheelView_6;
            WheelView wheelView6 = ViewBindings.findChildViewById(rootView, id);
            if (wheelView6 == null) {
                break missingId;
            }

            id = R.id.wheelView_7;
            WheelView wheelView7 = ViewBindings.findChildViewById(rootView, id);
            if (wheelView7 == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeed; throws ClassCastException if
            // rootView is not a LinearLayout.
            return new MainDialogX35TimePickerBinding((LinearLayout) rootView, btnCancel, btnConfirm,
                    tvDialogTitle, tvSplit1, tvSplit2, tvSplit4, tvSplit5, tvSplit6, viewType1Ll,
                    viewType2Ll, wheelView1, wheelView2, wheelView3, wheelView4, wheelView5,
                    wheelView6, wheelView7);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // identifies the view by its layout id rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means callers see the problem at bind time rather than later through a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
