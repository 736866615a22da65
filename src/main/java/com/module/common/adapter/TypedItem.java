/*
 * A list row: the payload given to its holder, and the view type that picks the holder.
 */
package com.module.common.adapter;

/**
 * 提供数据和ViewType的列表项
 */
public interface TypedItem<D> {
    D getData();

    int getViewType();
}
