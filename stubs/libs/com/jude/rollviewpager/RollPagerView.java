// Stands in for the RollViewPager library (com.jude.rollviewpager, served by no registry here):
// a ViewPager that turns to the next page every play delay, with a page indicator and item taps.
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The animation duration is read only as on or off, a smooth turn when above 0 and a jump
 * otherwise, whereas the library sets the pager's scroll speed to it.
 */
public class RollPagerView extends RelativeLayout {

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HintView hintView;
    private PagerAdapter adapter;
    private int playDelay;
    private int animationDuration;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), animationDuration > 0);
                handler.postDelayed(this, playDelay);
            }
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setHintView(HintView hintView) {
        if (this.hintView instanceof View) {
            removeView((View) this.hintView);
        }
        this.hintView = hintView;
        if (hintView instanceof View) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            addView((View) hintView, params);
        }
        initHint();
    }

    /** The delay between page turns, in milliseconds; 0 or less stops turning. */
    public void setPlayDelay(int delay) {
        playDelay = delay;
        startPlay();
    }

    public void setAnimationDurtion(int duration) {
        animationDuration = duration;
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        initHint();
        startPlay();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        viewPager.setOnTouchListener(listener == null ? null : new OnTouchListener() {
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                } else if (event.getAction() == android.view.MotionEvent.ACTION_UP
                        && Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10) {
                    listener.onItemClick(viewPager.getCurrentItem());
                }
                return false;
            }
        });
    }

    private void initHint() {
        if (hintView != null && adapter != null) {
            hintView.initView(adapter.getCount(), Gravity.CENTER);
            hintView.setCurrent(viewPager.getCurrentItem());
        }
    }

    private void startPlay() {
        handler.removeCallbacks(turn);
        if (playDelay > 0 && adapter != null && adapter.getCount() > 1) {
            handler.postDelayed(turn, playDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
