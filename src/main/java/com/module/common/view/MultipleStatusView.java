/*
 * Shows either the children inflated into this frame or one state view placed in their stead.
 * onFinishInflate records the inflated children once. showEmpty and showCustom both go through
 * showState, which moves the given view into this frame, hides the recorded children and gives the
 * view the retry listener. showContent removes the state view and makes the children visible
 * again. At most one state view is attached at a time, held in stateView.
 */
package com.module.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame that shows either its content (the children it was inflated with) or one state view
 * (empty, or a custom one) put in place of the content.
 */
public class MultipleStatusView extends FrameLayout {
    /**
     * Fills the frame both ways; callers can pass it as the params of showEmpty or showCustom.
     */
    public static final LayoutParams DEFAULT_LAYOUT_PARAMS =
            new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Only the children present when inflation ends; views added later, state views included, are
     * not in it, so showContent toggles just these.
     */
    private final List<View> contentViews = new ArrayList<>();
    private View stateView;
    private OnClickListener retryListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        this.retryListener = listener;
    }

    public void showContent() {
        removeStateView();
        for (View view : contentViews) {
            view.setVisibility(VISIBLE);
        }
    }

    public void showEmpty(View view, ViewGroup.LayoutParams params) {
        showState(view, params);
    }

    public void showCustom(View view, ViewGroup.LayoutParams params) {
        showState(view, params);
    }

    private void showState(View view, ViewGroup.LayoutParams params) {
        // Showing the same view again skips re-adding it and only switches visibility. The retry
        // listener is attached only when it was set before the view was first shown.
        if (stateView != view) {
            removeStateView();
            // A view may have only one parent, and addView throws if it still has one.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, params);
            stateView = view;
            if (retryListener != null) {
                view.setOnClickListener(retryListener);
            }
        }
        for (View content : contentViews) {
            content.setVisibility(GONE);
        }
        view.setVisibility(VISIBLE);
    }

    private void removeStateView() {
        if (stateView != null) {
            removeView(stateView);
            stateView = null;
        }
    }
}
