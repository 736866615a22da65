/*
 * Creates holders by inflating a fixed layout and passing the view to the holder class's
 * one-argument View constructor.
 */
package com.module.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通过(View)构造器实现ViewHolder的创建方式
 */
public class ReflectiveViewHolderCreator<VH extends DmpItemViewHolder> implements ViewHolderCreator {

    private Class<VH> viewHolderClass;
    private LayoutSpec layoutSpec;

    public ReflectiveViewHolderCreator(Class<VH> viewHolderClass, LayoutSpec layoutSpec) {
        this.viewHolderClass = viewHolderClass;
        this.layoutSpec = layoutSpec;
    }

    @Override
    public VH createViewHolder(ViewGroup parent) {
        try {
            // The view is inflated against the parent without being attached, so it gets the
            // RecyclerView's layout params. A missing constructor or an inflation error is
            // rethrown as IllegalArgumentException.
            return viewHolderClass.getDeclaredConstructor(View.class).newInstance(LayoutInflater.from(layoutSpec.context).inflate(layoutSpec.layoutId, parent, false));
        } catch (Exception e) {
            throw new IllegalArgumentException("Is your ViewHolder has constructor method or inflate View has exception" + viewHolderClass.getName(), e);
        }
    }
}
