/*
 * Styles the status and navigation bars through window flags and the decor view's system UI
 * visibility bits, and makes room for the bar on views drawn beneath it. A translucent bar leaves
 * content under it, which addStatusBarPadding or fitStatusBarHeight then push down by the height
 * read from system resources. PADDED records which views carry the extra padding, so add and
 * remove stay balanced.
 */
package app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status bar styling: colour, light mode (dark icons), visibility, translucency, and padding views
 * below a translucent bar.
 */
public class StatusBarUtils {

    /** Views whose top padding currently includes the status bar height. */
    private static final Map<View, Boolean> PADDED = new WeakHashMap<>();

    /** Light status bar mode needs API 23. */
    public static boolean isSupported(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The window must draw bar backgrounds and must not be translucent, or the colour set
        // below has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Light mode draws dark icons and text, for light status bar colours. */
    public static void setLightMode(Activity activity, boolean light) {
        // setFlag keeps every other visibility bit as it was.
        setFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    public static boolean isStatusBarLight(Activity activity) {
        return (activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    public static void setLightNavigationBar(Activity activity, boolean light) {
        setFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }

    public static void setStatusBarVisible(Activity activity, boolean visible) {
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // FLAG_FULLSCREEN hides the status bar; clearing it shows the bar again.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Lays the content out below a transparent status bar. */
    public static void setTranslucent(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets the content draw behind the bar; LAYOUT_STABLE keeps the insets
        // the same whether the bars show or not.
        setFlag(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, true);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setFitsSystemWindows(Activity activity, boolean fits) {
        // The content frame's first child is the activity's own layout root.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fits);
        }
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // The height is read by name from the system's resources, so no context is needed; 0 when
        // the resource is missing.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Adds the status bar height to the view's top padding, once. */
    public static void addStatusBarPadding(View view) {
        // A WeakHashMap does not hold on to views once they are gone; a second call changes
        // nothing.
        if (view == null || Boolean.TRUE.equals(PADDED.get(view))) {
            return;
        }
        PADDED.put(view, Boolean.TRUE);
        int height = getStatusBarHeight();
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed height grows: with a 24 px bar, 48 becomes 72. MATCH_PARENT and
        // WRAP_CONTENT are negative and stay as they are.
        if (lp != null && lp.height > 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
    }

    /** Takes back what addStatusBarPadding added. */
    public static void removeStatusBarPadding(View view) {
        if (view == null || !Boolean.TRUE.equals(PADDED.get(view))) {
            return;
        }
        // Storing FALSE rather than removing the entry still lets a later add apply again.
        PADDED.put(view, Boolean.FALSE);
        int height = getStatusBarHeight();
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() - height, view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The height shrinks only when it exceeds the bar height, so 72 returns to 48.
        if (lp != null && lp.height > height) {
            lp.height -= height;
            view.setLayoutParams(lp);
        }
    }

    /** Moves the view down by the status bar height (top margin). */
    public static void fitStatusBarHeight(View view) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // PADDED does not track this margin, so each call adds the height again.
            lp.topMargin += getStatusBarHeight();
            view.setLayoutParams(lp);
        }
    }

    private static void setFlag(Activity activity, int flag, boolean on) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Turning a flag on ORs it in, and turning it off masks it out.
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
