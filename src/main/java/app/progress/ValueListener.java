/*
 * A callback interface that receives a single integer through setValue.
 */
package app.progress;

public interface ValueListener {
    void setValue(int value);
}
