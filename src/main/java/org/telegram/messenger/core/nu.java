package org.telegram.messenger.core;

/**
 * Functions over objects, and the rethrow that ErrorRethrower uses.
 */
final class nu {
    interface b {
        Object apply(Object input);
    }

    private nu() {
    }

    /**
     * Throws the throwable unchanged, checked or not.
     */
    static void access$5200(Throwable throwable) {
        nu.<RuntimeException>rethrow(throwable);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
