/*
 * A RecyclerView whose height can be capped by a maxHeight attribute or setter: onMeasure replaces
 * an oversized height spec with an AT_MOST spec at the cap before measuring. Every constructor
 * also sets fixed size and the default item animator.
 */
package com.module.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.R;

public class JARecyclerView extends RecyclerView {

    public JARecyclerView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public JARecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public JARecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * A value of 0 or less means no cap.
     */
    private int maxHeight = 0;

    private void initAttributes(Context context, AttributeSet attrs) {
        setHasFixedSize(true);
        setItemAnimator(new DefaultItemAnimator());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JARecyclerView);
            // getLayoutDimension also accepts match_parent and wrap_content, which are negative
            // values and so leave the height uncapped.
            maxHeight = a.getLayoutDimension(R.styleable.JARecyclerView_maxHeight, maxHeight);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightSpec);
            if (size > maxHeight) {
                // E.g. with a cap of 300, an incoming size of 800 becomes at most 300, while 200
                // passes through with its original mode.
                heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Takes effect at the next measure pass; no new layout is requested here.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
