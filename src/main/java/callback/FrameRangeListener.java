/*
 * Callback receiving three integers: try_frame, on_current and end_duration.
 */
package callback;

public interface FrameRangeListener {
    void onFrameRange(int try_frame,int on_current,int end_duration);
}
