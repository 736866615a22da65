/*
 * Shows a small popup next to an anchor view with two image buttons, one per quality choice, and
 * passes a tap on either one to a caller-supplied listener. The constructor builds the popup and
 * its views once and reuses them. setSelectedQuality swaps the two images to mark the current
 * choice, and showAt positions the popup. The popup's size is unknown until it lays out, so showAt
 * first shows it hidden at the anchor's corner. It then moves the popup once it has a size and
 * only after that makes it visible.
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

import com.module.display.R;

public class DefinitionPopup implements View.OnClickListener {
    private View contentView;
    private PopupWindow popupWindow;
    private Context context;
    private ImageView sdView;
    private ImageView hdView;
    private ClickListener listener;

    public DefinitionPopup(Context context) {
        this.context = context;
        initView();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.definition_pop, null);

        // With outside touches and focus enabled, a tap outside the popup closes it. The empty
        // ColorDrawable gives the window a background whose alpha showAt can drop to 0 while the
        // popup is positioned.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        sdView = contentView.findViewById(R.id.sd_iv);
        hdView = contentView.findViewById(R.id.hd_iv);

        // Both buttons report to this one onClick, so the listener tells the choices apart by the
        // view it receives, for example by its id.
        sdView.setOnClickListener(this);
        hdView.setOnClickListener(this);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * 设置选中项
     */
    public void setSelectedQuality(boolean hdFirstSelect) {
        // One image always gets its selected variant and the other is reset, so repeated calls
        // never leave both marked.
        if (hdFirstSelect) {
            hdView.setImageResource(R.mipmap.live_quality_ic_hd_select);
            sdView.setImageResource(R.mipmap.live_quality_ic_sd);
        } else {
            sdView.setImageResource(R.mipmap.live_quality_ic_sd_select);
            hdView.setImageResource(R.mipmap.live_quality_ic_hd);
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
    public void showAt(View anchorView, int offsetX, int offsetY, boolean isTop) {
        int[] measureLocation = new int[2];
        // The coordinates are relative to the window, not the screen, and are passed straight to
        // showAtLocation below.
        anchorView.getLocationInWindow(measureLocation);
        // The content is hidden and the background made transparent so the first frame, drawn at
        // the unadjusted position, is not seen.
        contentView.setVisibility(View.INVISIBLE);
        if (popupWindow.getBackground() != null) {
            popupWindow.getBackground().setAlpha(0);
        }

        // location is the same array as measureLocation, and the listener rewrites it in place.
        // showAtLocation below runs before the listener fires, so it still uses the raw anchor
        // corner.
        int[] location = measureLocation;
        ViewTreeObserver observer = contentView.getViewTreeObserver();
        // Runs on every layout pass until the content has a nonzero size, then removes itself.
        // The content and the background stay hidden while waiting.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                beforeGlabalFilter();
            }

            /**
             * 槽点在顶点则弹出view位置上移
             * 槽点在底则在百分之50处偏移，此外居中
             */
            private void beforeGlabalFilter() {
                // Example with isTop: anchor at (400, 900) and 100 wide, popup 200x80, offsets (0,
                // -10). Then y = 900 - 80 - 10 = 810, so the popup's bottom sits 10 px above the
                // anchor's top, and x = 400 - 100 + 50 = 350, which centres it horizontally.
                int width = contentView.getMeasuredWidth();
                int height = contentView.getMeasuredHeight();
                if (width > 0 && height > 0) {
                    if (isTop) {
                        location[1] = (location[1] - height + offsetY);
                        location[0] = (location[0] - width / 2 + anchorView.getMeasuredWidth() / 2 + offsetX);
                    } else {
                        // Without isTop, the popup's bottom lines up with the anchor's vertical
                        // midpoint. For an anchor 60 tall with a zero offset, y = 900 - 80 + 30 =
                        // 850.
                        location[1] = (location[1] - height + anchorView.getMeasuredHeight() / 2 + offsetY);
                        location[0] = (location[0] - width / 2 + anchorView.getMeasuredWidth() / 2 + offsetX);
                    }
                    // Moves and resizes the popup, which is already showing, to the computed
                    // position.
                    popupWindow.update(location[0], location[1], width, height);
                    // The reveal is posted so it runs after this layout pass, once the update has
                    // taken effect.
                    contentView.post(new Runnable() {
                        @Override
                        public void run() {
                            contentView.setVisibility(View.VISIBLE);
                            if (popupWindow.getBackground() != null) {
                                popupWindow.getBackground().setAlpha(255);
                            }
                        }
                    });
                    // location is shifted cumulatively, so another run would subtract the height
                    // again and push the popup further up. Removing the listener after the first
                    // sized pass prevents that.
                    contentView.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                }
            }
        });
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

        int currentOrientation = context.getResources().getConfiguration().orientation;
        // In landscape the popup is shown unfocusable, given full-screen and hidden-navigation
        // flags, and only then made focusable again through update(), so that opening it keeps the
        // status bar hidden.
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
