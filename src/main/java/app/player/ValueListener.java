/*
 * Receives double values and gives its name through getName; Player.setStatListener accepts one.
 */
package app.player;

public interface ValueListener {
    void onValue(double value);
    String getName();
}
