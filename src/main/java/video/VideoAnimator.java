/*
 * Packs three floats into an array and forwards them, with the other arguments, to the renderer's
 * StartAnimation on its parametric manager, returning that call's result.
 */
package video;

import com.ralrevio.sdk.core.video.GLVideoRender;

/**
 * Starts parametric animations on a {@link GLVideoRender}.
 */
public class VideoAnimator {
    private GLVideoRender renderer;
    public VideoAnimator(GLVideoRender render) {
        renderer = render;
    }

    public long startAnimationMode0(float x, float y, float z, int type, int duration, boolean queueLimit, boolean needQueue, int priority, boolean enabled, int extra) {
        float[] values = {x, y, z};
        return renderer.StartAnimation(renderer.mParametricManager, values, type, duration, queueLimit, 0, needQueue, priority, enabled, extra);
    }

    public long startAnimationMode2(float x, float y, float z, int type, int duration, boolean queueLimit, boolean needQueue, int priority, boolean enabled, int extra) {
        float[] values = {x, y, z};
        // Identical to startAnimationMode0 except that the sixth StartAnimation argument is 2
        // rather than 0.
        return renderer.StartAnimation(renderer.mParametricManager, values, type, duration, queueLimit, 2, needQueue, priority, enabled, extra);
    }
}
