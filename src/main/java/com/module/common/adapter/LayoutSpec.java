/*
 * Pairs a layout resource with the context that ReflectiveViewHolderCreator uses to inflate it.
 */
package com.module.common.adapter;

import android.content.Context;

import androidx.annotation.LayoutRes;

/**
 * 提供layoutId,context用来Inflate View
 */
public class LayoutSpec {
    int layoutId;
    Context context;

    public LayoutSpec(@LayoutRes int layoutId, Context context) {
        this.layoutId = layoutId;
        this.context = context;
    }
}
