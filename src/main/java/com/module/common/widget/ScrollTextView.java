/*
 * A TextView that always reports itself as focused, so TextView behaviour that depends on focus
 * runs without real focus. The focus-callback setter stores nothing, and its interface declares no
 * methods.
 */
package com.module.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class ScrollTextView extends AppCompatTextView {

    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * The callback is ignored.
     */
    public void setNeedFocusCallBack(FocusCallback callBack){

    }

    public interface FocusCallback{
    }
}
