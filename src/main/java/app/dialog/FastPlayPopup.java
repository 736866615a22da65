/*
 * Shows a small popup of playback speeds 1, 2, 4 and 8, reports each tap to a SpeedListener and
 * ticks the current speed. The constructor inflates the content and builds the PopupWindow once.
 * showAt ticks the matching check and shows the window at the anchor's position with its content
 * invisible and its background transparent. After the first layout with a measured size, it moves
 * the window to the final offset, reveals it and removes its layout listener. Choosing a speed
 * does not close the popup; callers use dismiss.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.module.display.R;

import app.util.DensityUtils;

public class FastPlayPopup {
    /**
     * Used to inflate the layout and to read the screen orientation in showAt.
     */
    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private SpeedListener listener;

    public FastPlayPopup(Context context) {
        this.context = context;
        initView();
    }

    private void onFastPlay1xClick(View view) {
        if (listener != null) {
            listener.onSpeedSelected(1);
        }
    }

    private void onFastPlay2xClick(View view) {
        if (listener != null) {
            listener.onSpeedSelected(2);
        }
    }

    private void onFastPlay4xClick(View view) {
        if (listener != null) {
            listener.onSpeedSelected(4);
        }
    }

    private void onFastPlay8xClick(View view) {
        if (listener != null) {
            listener.onSpeedSelected(8);
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dash_dev_fast_play_pop, null);
        contentView.findViewById(R.id.fast_play_1x_tv).setOnClickListener(view -> onFastPlay1xClick(view));
        contentView.findViewById(R.id.fast_play_2x_tv).setOnClickListener(view -> onFastPlay2xClick(view));
        contentView.findViewById(R.id.fast_play_4x_tv).setOnClickListener(view -> onFastPlay4xClick(view));
        contentView.findViewById(R.id.fast_play_8x_tv).setOnClickListener(view -> onFastPlay8xClick(view));
        // -2 is WRAP_CONTENT for both width and height.
        popupWindow = new PopupWindow(contentView, -2, -2);
        // PopupWindow needs a background for outside touches to dismiss it on older Android
        // versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void setSpeedListener(SpeedListener listener) {
        this.listener = listener;
    }

    public void showAt(View anchorView, int xOffset, int yOffset, int currentSpeed, boolean showBelow) {
        if (this.contentView != null) {
            ImageView check1x = (ImageView) this.contentView.findViewById(R.id.check_1x_iv);
            ImageView check2x = (ImageView) this.contentView.findViewById(R.id.check_2x_iv);
            ImageView check4x = (ImageView) this.contentView.findViewById(R.id.check_4x_iv);
            ImageView check8x = (ImageView) this.contentView.findViewById(R.id.check_8x_iv);
            // The highest threshold reached wins, so values between steps round down: 3 ticks 2x,
            // 16 ticks 8x, and 0 or a negative value ticks 1x.
            if (currentSpeed >= 8) {
                check1x.setVisibility(View.GONE);
                check2x.setVisibility(View.GONE);
                check4x.setVisibility(View.GONE);
                check8x.setVisibility(View.VISIBLE);
            } else if (currentSpeed >= 4) {
                check1x.setVisibility(View.GONE);
                check2x.setVisibility(View.GONE);
                check4x.setVisibility(View.VISIBLE);
                check8x.setVisibility(View.GONE);
            } else if (currentSpeed >= 2) {
                check1x.setVisibility(View.GONE);
                check2x.setVisibility(View.VISIBLE);
                check4x.setVisibility(View.GONE);
                check8x.setVisibility(View.GONE);
            } else {
                check1x.setVisibility(View.VISIBLE);
                check2x.setVisibility(View.GONE);
                check4x.setVisibility(View.GONE);
                check8x.setVisibility(View.GONE);
            }
        }
        int[] location = new int[2];
        // The anchor's position in its window serves both as the first show point and as the base
        // for the final placement.
        anchorView.getLocationInWindow(location);
        // Keep the popup invisible until it has been measured and positioned
        this.contentView.setVisibility(View.INVISIBLE);
        // The background is made transparent too, so nothing flashes at the first show point
        // before the move.
        if (popupWindow.getBackground() != null) {
            popupWindow.getBackground().setAlpha(0);
        }
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (contentView == null) {
                    return;
                }
                int width = contentView.getMeasuredWidth();
                int height = contentView.getMeasuredHeight();
                // Layout passes can report a zero size before measuring, so positioning waits for
                // a real size.
                if (width > 0 && height > 0) {
                    if (showBelow) {
                        popupWindow.update(location[0] + xOffset, location[1] + yOffset, DensityUtils.dpToPx(63.0f), height);
                    } else {
                        // Puts the bottom edge at the anchor's top: anchor y 500, height 200 and
                        // yOffset 10 give y 310.
                        popupWindow.update(location[0] + xOffset, (location[1] - height) + yOffset, DensityUtils.dpToPx(63.0f), height);
                    }
                    // Posting defers the reveal to a later pass of the message loop, after the
                    // update call.
                    contentView.post(new Runnable() {
                        @Override
                        public void run() {
                            contentView.setVisibility(View.VISIBLE);
                            if (popupWindow.getBackground() != null) {
                                popupWindow.getBackground().setAlpha(255);
                            }
                        }
                    });
                    // Removed so later layouts do not move the popup again.
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        popupWindow.setHeight(-2);
        // Width is fixed at 63 dp and height wraps content, matching the size passed to update.
        popupWindow.setWidth(DensityUtils.dpToPx(63.0f));
        // Orientation 2 is landscape. There the window is shown unfocusable, the given system UI
        // visibility flags are set on its content, and focus is turned back on. update() is needed
        // because a focusable change on a showing window takes effect only after update or the
        // next show.
        if (context.getResources().getConfiguration().orientation == 2) {
            popupWindow.setFocusable(false);
            // Gravity 0 measures x and y from the window's top left.
            popupWindow.showAtLocation(anchorView, 0, location[0], location[1]);
            popupWindow.getContentView().setSystemUiVisibility(4870);
            popupWindow.setFocusable(true);
            popupWindow.update();
            return;
        }
        popupWindow.showAtLocation(anchorView, 0, location[0], location[1]);
    }

    public interface SpeedListener {
        void onSpeedSelected(int speed);
    }
}
