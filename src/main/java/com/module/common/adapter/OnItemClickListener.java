/*
 * Callback given the adapter, the clicked holder and its data index, which excludes the header.
 */
package com.module.common.adapter;

import androidx.annotation.NonNull;

/**
 * 监听item的被点击
 */
@FunctionalInterface
public interface OnItemClickListener {
    void onItemClick(@NonNull DmpMultiItemOneAdapter adapter, @NonNull DmpItemViewHolder holder, int position);
}
