/*
 * Base bottom-sheet dialog whose content comes either from the constructor or from the
 * createContentView hook, and is applied in onCreate along with the stored cancelable flag.
 * onCreate also pins the window to the bottom, full width and content height. setContentView(View)
 * accepts only its first call, so whichever content is set first, by a subclass or by onCreate,
 * stays.
 */
package com.module.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.module.common.R;

public class X35BottomSheetDialog extends BottomSheetDialog {
    protected View contentView;
    private boolean cancelable = true;

    public X35BottomSheetDialog(Context context) {
        this(context, null);
    }

    /**
     * Called from the constructor when no view is passed, so an override runs before the
     * subclass's own field initialisers and constructor body.
     */
    protected View createContentView(Context context) {
        return null;
    }

    public X35BottomSheetDialog(@NonNull Context context, View contentView) {
        this(context, contentView, true);
    }

    public X35BottomSheetDialog(@NonNull Context context, View contentView, boolean cancelable) {
        super(context, R.style.X35BottomDialog);

        this.contentView = contentView;
        if (this.contentView == null) {
            this.contentView = createContentView(context);
        }

        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(contentView);
        setCancelable(cancelable);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);

            window.setWindowAnimations(R.style.BottomDialog_Animation);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        }

        // A peek height equal to the screen height makes the sheet open at its full content height
        // rather than partly collapsed.
        getBehavior().setPeekHeight(getContext().getResources().getDisplayMetrics().heightPixels);
    }

    @Override
    public void setCancelable(boolean flag) {
        this.cancelable = flag;
        super.setCancelable(flag);
    }

    private boolean contentSet = false;

    @Override
    public void setContentView(View view) {
        // Later calls with a View are ignored, even with a different view; the layout-id overloads
        // of setContentView are not guarded.
        if (contentSet) return;

        contentSet = true;//设置一次之后不允许再追加

        this.contentView = view;
        super.setContentView(view);
    }
}
