/*
 * A tips view that adds nothing beyond supplying its content layout through createItemView,
 * overriding AbsCustomPlayErrorView.
 */
package com.module.device.display.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.module.display.R;

public class PrivateModeTipsView extends AbsCustomPlayErrorView{
    public PrivateModeTipsView(Context context) {
        super(context);
    }

    public PrivateModeTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivateModeTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewGroup createItemView() {
        // Inflated without a parent, so layout params on the layout's root are not applied; the
        // root must be a ViewGroup or the cast throws ClassCastException.
        return (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.include_ptivate_mode_tips_view, null, false);
    }
}
