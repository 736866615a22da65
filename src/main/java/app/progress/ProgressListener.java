/*
 * A callback interface that takes a min and max range and a current integer value.
 */
package app.progress;

public interface ProgressListener {
    void setRange(int min, int max);

    void setCurrent(int value);
}
