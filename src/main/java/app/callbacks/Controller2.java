package app.callbacks;

/**
 * The start method is named start2, not start, and it is paired with stop.
 */
public interface Controller2 {
    void start2();

    void stop();
}
