/*
 * Shows and hides the soft keyboard through the system input method service, closes it whenever a
 * ViewPager2 changes page, and pairs a view's enabled state with matching opacity.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtils2 {

    public static void showSoftInput(Context context, View view) {
        // Focus comes first so the input method has a focused view to attach to.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token identifies the whole window, so the keyboard closes whichever view
            // in it opened it.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Dropping focus afterwards keeps the view from holding focus while the keyboard is gone.
        view.clearFocus();
    }

    /** Enables or disables the view, dimming it while disabled. */
    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.5f);
    }

    /** Hides the keyboard whenever the pager moves to another page. */
    public static void setup(ViewPager2 pager) {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The pager serves as the view, so a field on any page loses its keyboard on a
                // page change.
                hideSoftInput(pager.getContext(), pager);
            }
        });
    }
}
