package com.ralrevio.sdk.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrevio.sdk.base.player.PlayerOutput;
import com.ralrevio.sdk.core.player.PagedVideoController;
import com.ralrevio.sdk.core.widget.GLSurfaceViewOrg;

import java.util.ArrayList;
import java.util.List;

import app.page.callback.PageController;
import app.page.callback.RangeCallback;

/**
 * The video view of live, playback and settings previews. Its first getRenderer call builds the
 * PagedVideoController that draws into it and that players deliver frames to. The loading mask and
 * the floating masks laid over it follow the controller's pages and split layouts.
 */
public class DMPGLSurfaceView extends GLSurfaceViewOrg {
    private PagedVideoController controller;
    private PageController loadingMask;
    private final List<RangeCallback> floatingMasks = new ArrayList<>();
    private float aspectRatio;

    public DMPGLSurfaceView(Context context) {
        super(context);
    }

    public DMPGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The output players deliver frames to, built on first use.
     */
    public synchronized PlayerOutput getRenderer() {
        if (controller == null) {
            controller = new PagedVideoController(this, false);
        }
        return controller;
    }

    public PageController getLoadingMask() {
        return loadingMask;
    }

    public void setLoadingMask(PageController mask) {
        this.loadingMask = mask;
    }

    public void addMaskView(RangeCallback mask) {
        if (mask != null && !floatingMasks.contains(mask)) {
            floatingMasks.add(mask);
        }
    }

    public List<RangeCallback> getFloatingMasks() {
        return floatingMasks;
    }

    /**
     * Records the width-to-height ratio of the video; true when it changed.
     */
    public boolean setAspectRatio(float ratio) {
        if (ratio <= 0 || ratio == aspectRatio) {
            return false;
        }
        aspectRatio = ratio;
        return true;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Zooms the picture to the given scale (1 shows it whole).
     */
    public void setDisplayRatio(float scale) {
        PlayerOutput output = getRenderer();
        if (output instanceof PagedVideoController) {
            ((PagedVideoController) output).setScale(scale, 0);
        }
    }
}
