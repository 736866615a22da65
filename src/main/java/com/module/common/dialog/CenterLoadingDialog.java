/*
 * Loading dialog variant whose content view is inflated from a layout that has a description line.
 * The description line is hidden when no description text is given.
 */
package com.module.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.module.common.R;

/**
 * 内容居中，文字说明
 */
public class CenterLoadingDialog extends LoadingDialog2 {

    protected String description;

    public CenterLoadingDialog(Context context, boolean dimBackground, String message, String description) {
        super(context, dimBackground, message);
        this.description = description;
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_center_loading, null);
        TextView tvDesc = view.findViewById(R.id.loading_desc_tv);
        // A null or empty description sets the view to GONE so it takes no space; otherwise the
        // view is made visible with the text.
        if (TextUtils.isEmpty(this.description)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(this.description);
        }
        return view;
    }

}
