/*
 * Declares an object-to-object function type and a helper that lets a checked throwable leave a
 * method that has no throws clause.
 */
package org.telegram.messenger.core;

/**
 * Functions over objects, and the rethrow that ErrorRethrower uses.
 */
final class Functions {
    interface Function {
        Object apply(Object input);
    }

    private Functions() {
    }

    /**
     * Throws the throwable unchanged, checked or not.
     */
    static void throwUnchecked(Throwable throwable) {
        // T is inferred as RuntimeException here, so callers need no throws clause.
        Functions.<RuntimeException>rethrow(throwable);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so a checked throwable passes through without a
        // ClassCastException.
        throw (T) throwable;
    }
}
