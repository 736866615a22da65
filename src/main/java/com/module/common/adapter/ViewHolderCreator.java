package com.module.common.adapter;

import android.view.ViewGroup;

/**
 * 用于创建ViewHolder
 */
public interface ViewHolderCreator {
    <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent);
}
