// Stands in for the NewbieGuide library (com.app.hubert.guide, served by no registry here):
// shows a guide's pages one after another over the activity's content, each as a mask with holes
// cut for its highlights, and remembers a shown label so a once-only guide is not shown again.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private FrameLayout current;
    private int pageIndex;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        SharedPreferences prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!builder.alwaysShow && builder.label != null && prefs.getBoolean(builder.label, false)) {
            return;
        }
        if (builder.pages.isEmpty()) {
            return;
        }
        // In this stub a null label only skips the once-only record; the NewbieGuide library's
        // builder throws when no label was set.
        if (builder.label != null) {
            prefs.edit().putBoolean(builder.label, true).apply();
        }
        pageIndex = 0;
        showPage(builder.pages.get(0));
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
    }

    public void showNextPage() {
        if (pageIndex + 1 < builder.pages.size()) {
            detach();
            pageIndex++;
            showPage(builder.pages.get(pageIndex));
        } else {
            remove();
        }
    }

    public void remove() {
        if (current == null) {
            return;
        }
        detach();
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    private void detach() {
        ViewGroup parent = (ViewGroup) current.getParent();
        if (parent != null) {
            parent.removeView(current);
        }
        current = null;
    }

    private void showPage(GuidePage page) {
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        GuideLayout layout = new GuideLayout(builder.activity, page);
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), layout, false);
            layout.addView(view);
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        if (page.isEverywhereCancelable()) {
            layout.setOnClickListener(v -> showNextPage());
        } else {
            layout.setClickable(true);
        }
        content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        current = layout;
    }

    private static class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(page.getBackgroundColor());
            int[] location = new int[2];
            getLocationOnScreen(location);
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = highLight.getRectF(location);
                switch (highLight.getShape()) {
                    case CIRCLE:
                        canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, eraser);
                        break;
                    case OVAL:
                        canvas.drawOval(rect, eraser);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rect, highLight.getRound(), highLight.getRound(), eraser);
                        break;
                    default:
                        canvas.drawRect(rect, eraser);
                        break;
                }
                if (highLight.getOptions() != null && highLight.getOptions().onHighlightDrewListener != null) {
                    highLight.getOptions().onHighlightDrewListener.onHighlightDrew(canvas, rect);
                }
            }
        }
    }
}
