/*
 * Lets the tab strip ignore touches while disabled. onInterceptTouchEvent returns true so no tab
 * receives the gesture, and onTouchEvent then returns false so the strip does not handle it
 * either, and it goes back to the parent. When enabled, both calls defer to TabLayout.
 */
package com.module.device.display.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

public class ClickableTabLayout extends TabLayout {
    private boolean clickable=true;

    public ClickableTabLayout(@NonNull Context context) {
        super(context);
    }

    public ClickableTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!clickable){
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent( MotionEvent ev) {
        if (!clickable){
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     *
     * @param clickable true 可点击;
     */
    public void setCanClickable(boolean clickable){
        // Takes effect from the next touch event.
        this.clickable=clickable;
    }

}
