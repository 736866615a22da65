package net.melsatia;

/**
 * Told by the video renderer when an animation ends, with the completion tag the animation was
 * started with.
 */
public interface AnimationCallback {
    void onCommand(int command);
}
