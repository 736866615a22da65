/*
 * Single-method contract: implementers answer isValid with true or false.
 */
package app.callbacks;

public interface Validatable {
    boolean isValid();
}
