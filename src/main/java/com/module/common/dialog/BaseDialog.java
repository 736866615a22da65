package com.module.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.module.common.R;

/**
 * Sizes the window on every start to widthRatio of the display width, placed by gravity.
 */
public class BaseDialog extends Dialog {
    protected float widthRatio = 0.85f;
    protected int gravity = Gravity.CENTER;
    protected Context activity;
    // 如果设备是横屏，则按短边计算宽度，如果设备是竖屏，不影响
    private boolean useShortSide;

    /**
     * 如果设备是横屏，则按短边计算宽度，如果设备是竖屏，不影响
     * @param useShortSide true 则横屏时宽度按：比例 * 屏幕短边长度; false 则宽度按：比例 * 屏幕宽度
     */
    public void setUseShortSide(boolean useShortSide) {
        this.useShortSide = useShortSide;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** 设置弹窗宽度比例 */
    public void setWidthRatio(@FloatRange(from = 0.1f, to = 1.0f) float ratio) {
        // Values outside 0.1 to 1.0 are clamped: 0.05 becomes 0.1 and 1.5 becomes 1.0.
        if (ratio < 0.1f) {
            ratio = 0.1f;
        } else if (ratio > 1.0f) {
            ratio = 1.0f;
        }
        this.widthRatio = ratio;
    }

    /**
     * 使用传入的context来构建Dialog，而不是使用getContext方法获取的mContext
     */
    public BaseDialog(@NonNull Context context) {
        this(context, R.style.common_utils_dialog);
        activity = context;
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        activity = context;
    }

    /**
     * Adds a builder's custom view to container. addView throws if the view already has a
     * parent, so it is first removed from its current parent: a second dialog built from the same
     * builder can then reuse it.
     */
    protected static void addCustomView(ViewGroup container, View customView) {
        if (customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        container.addView(customView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // activity must be an Activity; any other Context fails this cast when the dialog starts.
        Display display = ((Activity) activity).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x, height = size.y;
        // In landscape with useShortSide the height is used: a 2400x1080 display at 0.85 gives
        // 918px.
        if (useShortSide && width > height) {
            width = height;
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = gravity;
        layoutParams.width = (int) (width * widthRatio);
        getWindow().setAttributes(layoutParams);
    }
}
