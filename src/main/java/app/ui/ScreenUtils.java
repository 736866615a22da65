package app.ui;

import android.content.Context;

import app.util.DensityUtils;
import app.util.StatusBarUtils;

/**
 * Screen measures for the display overlays.
 */
public class ScreenUtils {

    /**
     * Height in px of what covers the top of the screen in portrait: the status bar plus the 50 dp
     * title bar that CommonDisplayFragment places above the video.
     */
    public static int getTopOffset(Context context) {
        return StatusBarUtils.getStatusBarHeight() + DensityUtils.dpToPx(context, 50);
    }
}
