/*
 * Shows a small popup next to an anchor view that offers two channel choices as text buttons and
 * marks the chosen one with a check icon. A tap on either text goes to a caller-supplied listener.
 * showAt shows the popup hidden at the anchor's corner, moves it once layout gives it a size, then
 * restores visibility and background alpha. A second task posted with a 1000 ms delay makes the
 * content visible if the popup is still showing but hidden. The popup and views are built once in
 * the constructor and reused on every showAt.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.module.display.R;

public class DevChannelPopup implements View.OnClickListener {
    private View contentView;
    private PopupWindow popupWindow;
    private Context context;
    private TextView frontTv;
    private TextView rearTv;
    private ImageView checkFrontIv;
    private ImageView checkRearIv;
    private ClickListener listener;

    public DevChannelPopup(Context context) {
        this.context = context;
        initView();
    }

    /**
     * This fallback only restores the content's visibility; the background alpha is restored by
     * restoreView in the layout listener. It does nothing once the popup has been dismissed.
     */
    private void showContent() {
        if (popupWindow != null && popupWindow.isShowing()) {
            if (contentView.getVisibility() != View.VISIBLE) {
                contentView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dash_dev_channel_pop, null);

        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // With outside touches and focus enabled, a tap outside closes the popup. The empty
        // ColorDrawable is the background whose alpha showAt fades while positioning.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        frontTv = contentView.findViewById(R.id.front_tv);
        rearTv = contentView.findViewById(R.id.rear_tv);
        checkFrontIv = contentView.findViewById(R.id.check_front_iv);
        checkRearIv = contentView.findViewById(R.id.check_rear_iv);

        // Only the two texts are clickable; the check icons only show which one is selected.
        frontTv.setOnClickListener(this);
        rearTv.setOnClickListener(this);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * 设置选中项
     */
    public void setCheckedFront(boolean isFront) {
        // Exactly one check is shown. INVISIBLE, rather than GONE, keeps the hidden icon's space,
        // so the rows do not shift when the selection changes.
        if (isFront) {
            checkFrontIv.setVisibility(View.VISIBLE);
            checkRearIv.setVisibility(View.INVISIBLE);
        } else {
            checkFrontIv.setVisibility(View.INVISIBLE);
            checkRearIv.setVisibility(View.VISIBLE);
        }
    }


    public void setListener(ClickListener listener) {
        this.listener = listener;
    }


    /**
     * 展示位置  Y 方向
     * 展示位置 X方向
     * 锚点布局视图
     */
    public void showAt(View anchorView, int offsetX, int offsetY, boolean onTop) {
        int[] measureLocation = new int[2];
        // The coordinates are relative to the window and used directly by showAtLocation below.
        anchorView.getLocationInWindow(measureLocation);
        if (popupWindow.getBackground() != null) {
            popupWindow.getBackground().setAlpha(0);
        }
        contentView.setVisibility(View.INVISIBLE);

        // location is the same array as measureLocation and is rewritten in place by the listener,
        // which fires only after showAtLocation has used the raw anchor corner.
        int[] location = measureLocation;
        ViewTreeObserver observer = contentView.getViewTreeObserver();
        // The listener runs on each layout pass until the content has a nonzero size, then places
        // the popup and removes itself.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Undoes the hiding done at the start of showAt.
            private void restoreView() {
                contentView.setVisibility(View.VISIBLE);
                if (popupWindow.getBackground() != null) {
                    popupWindow.getBackground().setAlpha(255);
                }
            }

            @Override
            public void onGlobalLayout() {
                beforeGlabalFilter();
            }

            /**
             * 槽点在顶点则弹出view位置上移
             * 槽点在底则在百分之50处偏移，此外居中
             */
            private void beforeGlabalFilter() {
                // Example with onTop: anchor at (400, 900) and 100 wide, popup 200x80, offsets (0,
                // -10). Then y = 900 - 80 - 10 = 810, just above the anchor, and x = 400 - 100 +
                // 50 = 350, which centres it. Without onTop and with an anchor 60 tall and a zero
                // offset, y = 900 - 80 + 30 = 850.
                int width = contentView.getMeasuredWidth();
                int height = contentView.getMeasuredHeight();
                if (width > 0 && height > 0) {
                    if (onTop) {
                        location[1] = (location[1] - height + offsetY);
                        location[0] = (location[0] - width / 2 + anchorView.getMeasuredWidth() / 2 + offsetX);
                    } else {
                        location[1] = (location[1] - height + anchorView.getMeasuredHeight() / 2 + offsetY);
                        location[0] = (location[0] - width / 2 + anchorView.getMeasuredWidth() / 2 + offsetX);
                    }
                    popupWindow.update(location[0], location[1], width, height);
                    // The reveal is posted so it runs after the position update has been applied.
                    contentView.post(() -> restoreView());
                    // The listener must be removed here because location is shifted cumulatively;
                    // another pass would move the popup again.
                    contentView.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                }
            }
        });
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

        int currentOrientation = context.getResources().getConfiguration().orientation;
        // In landscape the popup is shown unfocusable, given full-screen and hidden-navigation
        // flags, then made focusable and updated, keeping the status bar hidden.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏，隐藏状态栏
            popupWindow.setFocusable(false);
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1]);
            popupWindow.getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            popupWindow.setFocusable(true);
            popupWindow.update();
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1]);
        }
        // This fallback runs in case the layout listener has not revealed the content by then.
        // showContent checks isShowing, so a popup dismissed before then stays closed.
        contentView.postDelayed(() -> {
            showContent();
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (listener != null) {
            listener.onItemClick(v);
        }
    }

    public interface ClickListener {
        void onItemClick(View v);
    }
}
