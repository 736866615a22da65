/*
 * A mutable int holder. clone returns a new box with the same value, and the two change
 * independently afterwards.
 */
package app.model;

import androidx.annotation.NonNull;

public class IntBox {
    public int value;

    public IntBox() {
    }

    @NonNull
    @Override
    public IntBox clone() {
        IntBox clone = new IntBox();
        clone.value = this.value;
        return clone;
    }
}
