/*
 * Only holds the ResultListener callback type; the private constructor prevents instances.
 */
package org.telegram.messenger.core;

/**
 * Proxy list changes and how their callers hear the outcome.
 */
public final class ProxyManager {
    public interface ResultListener {
        void onSuccess();

        void onError();
    }

    private ProxyManager() {
    }
}
