/*
 * Root holder: the adapter supplies the shared MetaData, passes data through the untyped
 * bindItemData, and tells the holder when its owner's lifecycle is destroyed.
 */
package com.module.common.adapter;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 1.填充metaData
 * 2.holder将forward方法
 * 3.onDestroy在metaData被赋值时，自动注册
 */
abstract class OneItemViewHolder<D> extends RecyclerView.ViewHolder {
    protected MetaData metaData;

    public OneItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }


    protected final void bindItemData(Object data) {
        // An unchecked cast, so a payload of the wrong type fails only when the subclass uses it
        // as D.
        onBindItemData((D) data);
    }

    @ColorInt
    public int getColor(@ColorRes int id) {
        return metaData.context.getResources().getColor(id);
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(metaData.context);
    }

    public String getString(int id) {
        return metaData.context.getString(id);
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
        // Each call adds a new observer, so setting metaData twice would make onDestroy run twice.
        metaData.lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Only the ON_DESTROY event targets DESTROYED, so onDestroy runs once per
                // observer.
                if (event.getTargetState() == Lifecycle.State.DESTROYED) {
                    onDestroy();
                }
            }
        });
    }

    public abstract void onBindItemData(D data);

    protected abstract void onCreate(View itemView);

    public abstract void onDestroy();

    public abstract void onUnBind();

    public abstract void onViewAttachedToWindow();

    public abstract void onViewDetachedFromWindow();
}
