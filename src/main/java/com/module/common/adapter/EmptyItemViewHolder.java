/*
 * A do-nothing holder around the adapter's header or footer container. Every callback is empty
 * because those rows carry no item data.
 */
package com.module.common.adapter;

import android.view.View;

import androidx.annotation.NonNull;

class EmptyItemViewHolder extends DmpItemViewHolder<Object> {
    public EmptyItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void onBindItemData(Object object) {

    }

    @Override
    protected void onCreate(View itemView) {

    }

    @Override
    public void onUnBind() {

    }

    @Override
    public void onViewAttachedToWindow() {

    }

    @Override
    public void onViewDetachedFromWindow() {

    }
}
