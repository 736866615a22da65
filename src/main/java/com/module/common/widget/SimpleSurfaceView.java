/*
 * A SurfaceView that measures itself to keep the aspect ratio set through setVideoWidth and
 * setVideoHeight. If either value is zero or less, it uses default sizing. The setters only store
 * the values and do not request layout, so new values take effect on the next measure pass.
 */
package com.module.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class SimpleSurfaceView extends SurfaceView {
    private int videoWidth = 0;
    private int videoHeight = 0;

    public SimpleSurfaceView(Context context) {
        super(context);
    }

    public SimpleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These are the fallbacks used when no video size is known.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecModel = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecModel = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            // Both sizes are fixed, so the dimension that is too large is reduced, comparing by
            // cross-multiplication. Example: a 1080x1080 spec with 1920x1080 video gives 1920*1080
            // > 1080*1080, so height = 1080*1080/1920 = 607.
            if (widthSpecModel == MeasureSpec.EXACTLY && heightSpecModel == MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = heightSpecSize;
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight){
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthSpecModel == MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = width * videoHeight / videoWidth;
                if (heightSpecModel == MeasureSpec.AT_MOST && height > heightSpecSize){
                    height = heightSpecSize;
                }
            } else if (heightSpecModel == MeasureSpec.EXACTLY) {
                height = heightSpecSize;
                width = height * videoWidth / videoHeight;
                if (widthSpecModel == MeasureSpec.AT_MOST && width > widthSpecSize){
                    width = widthSpecSize;
                }
            } else {
                width = videoWidth;
                height = videoHeight;
                if (heightSpecModel == MeasureSpec.AT_MOST && height > heightSpecSize){
                    width = heightSpecSize * videoWidth / videoHeight;
                    height = heightSpecSize;
                }

                if (widthSpecModel == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    height = widthSpecSize * videoHeight / videoWidth;
                    width = widthSpecSize;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }
}
