/*
 * Unchecked exception type that carries only a message string.
 */
package com.ralrevio.sdk.base.pipe;

public class DMPPipeException extends RuntimeException {
    public DMPPipeException(String message) {
        super(message);
    }
}
