package com.module.device.display.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.module.display.R;

public class CustomAddPreviewView extends AbsCustomAddPreviewView {

    public CustomAddPreviewView(Context context) {
        super(context);
    }

    public CustomAddPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAddPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflated with no parent, so the XML root's layout params are dropped and the container
     * supplies its own.
     */
    @Override
    public ViewGroup createItemView() {
        ViewGroup layoutContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout
                .include_add_preview_view, null, false);
        return layoutContainer;
    }
}
