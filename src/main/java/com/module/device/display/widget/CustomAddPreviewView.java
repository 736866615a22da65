/*
 * Fills the base grid with cells that invite adding a preview. A tap on any cell notifies the
 * registered listener, which receives no position. showAddPreviewAfter hides the first cells and
 * shows the rest through the base's posted visibility changes.
 */
package com.module.device.display.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.module.display.R;

public class CustomAddPreviewView extends AbsCustomPlayErrorView {

    private OnAddPreviewViewClickListener addPreviewViewClickListener;

    public CustomAddPreviewView(Context context) {
        super(context);
    }

    public CustomAddPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAddPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewGroup createItemView() {
        ViewGroup layoutContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout
                .include_add_preview_view, null, false);
        layoutContainer.setOnClickListener(v -> notifyAddPreviewClick());
        return layoutContainer;
    }

    private void notifyAddPreviewClick() {
        if (addPreviewViewClickListener != null) {
            addPreviewViewClickListener.onAddPreviewViewClick();
        }
    }

    public void setOnAddPreviewViewClickListener(OnAddPreviewViewClickListener listener) {
        addPreviewViewClickListener = listener;
    }

    /**
     * The first count cells hold a device; every cell after them shows the add entry. 0 shows it
     * in every cell.
     */
    public void showAddPreviewAfter(int count) {
        // Only cells that already exist are visited, so this takes effect after updateLayout has
        // built them. For four cells and a count of 2, cells 0 and 1 are hidden and cells 2 and 3
        // are shown; their flags change at once and their views on the UI thread.
        for (int i = 0; i < getChildCount(); i++) {
            if (i < count) {
                hideItem(i);
            } else {
                showItem(i);
            }
        }
    }

    public interface OnAddPreviewViewClickListener {
        void onAddPreviewViewClick();
    }
}
