/*
 * A fixed pair of view type and payload: the simplest TypedItem the adapter can route by type.
 */
package com.module.common.adapter;

public class DataItem<D> implements TypedItem {
    private int viewType;
    private D data;

    public DataItem(int viewType, D data) {
        this.viewType = viewType;
        this.data = data;
    }

    @Override
    public D getData() {
        return data;
    }

    @Override
    public int getViewType() {
        return viewType;
    }
}
