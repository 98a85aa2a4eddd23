/*
 * Error that wraps a checked exception. getMessage prefers its own message, then the cause's
 * message, then the cause's class; for example, a message-less IOException gives "class
 * java.io.IOException".
 */
package org.telegram.messenger.core;

public class WrappedError extends Error {
    Exception cause;

    public WrappedError(String message, Exception cause) {
        super(message, cause);
        this.cause=cause;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (message != null)
            return message;

        if (cause != null) {
            message = cause.getMessage();
            if (message == null)
                message = cause.getClass().toString();
        }
        return message;
    }
}
