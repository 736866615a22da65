package com.module.common.widget;

import android.content.Context;

import com.scwang.smart.drawable.ProgressDrawable;

/**
 * The spinning progress mark of the refresh header, sized to its image view, or 20dp square when
 * the view has no fixed size.
 */
public class LoadingDrawable extends ProgressDrawable {

    public LoadingDrawable(Context context) {
        this(context, 0, 0);
    }

    public LoadingDrawable(Context context, int width, int height) {
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        setBounds(0, 0, width > 0 ? width : size, height > 0 ? height : size);
    }
}
