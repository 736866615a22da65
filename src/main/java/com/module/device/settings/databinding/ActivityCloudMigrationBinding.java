/*
 * Binds the cloud migration layout, a LinearLayout root holding a RecyclerView and a confirm text
 * view, into final fields. inflate builds the view tree and hands it to bind. bind looks up each
 * required child and either returns a filled binding or throws, naming the first id it could not
 * find. Callers then reach the views through the fields and getRoot.
 */
package com.module.device.settings.databinding;

import com.module.device.settings.R;

public final class ActivityCloudMigrationBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView cloudRecyclerview;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout container;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvConfirm;

    private ActivityCloudMigrationBinding(
            @androidx.annotation.NonNull android.widget.LinearLayout rootView, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView cloudRecyclerview,
            @androidx.annotation.NonNull android.widget.LinearLayout container,
            @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView tvConfirm
    ) {
        this.rootView = rootView;
        this.cloudRecyclerview = cloudRecyclerview;
        this.container = container;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ActivityCloudMigrationBinding inflate(
            @androidx.annotation.NonNull android.view.LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ActivityCloudMigrationBinding inflate(
            @androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attach false and uses parent only for layout params; the addView below
        // does the attaching, so parent must be non-null when attachToParent is true.
        android.view.View root = inflater.inflate(R.layout.activity_cloud_migration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ActivityCloudMigrationBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the missing
        // id, so one throw site serves every view.
        missingId:
        {
            // Lookups run in order, so a missing cloud_recyclerview stops before tv_confirm is
            // checked; a root that is not a LinearLayout throws ClassCastException at the cast
            // below.
            id = R.id.cloud_recyclerview;
            androidx.recyclerview.widget.RecyclerView cloudRecyclerview = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cloudRecyclerview == null) {
                break missingId;
            }

            // The root layout itself doubles as the container view.
            android.widget.LinearLayout container = (android.widget.LinearLayout) rootView;

            id = R.id.tv_confirm;
            androidx.appcompat.widget.AppCompatTextView tvConfirm = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            return new ActivityCloudMigrationBinding((android.widget.LinearLayout) rootView, cloudRecyclerview, container, tvConfirm);
        }
        // getResourceName gives the package:type/entry form, so a missing tv_confirm yields a
        // message ending in id/tv_confirm.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
