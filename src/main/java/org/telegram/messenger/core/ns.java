package org.telegram.messenger.core;

/**
 * Keeps scheduling options.
 */
interface ns {
    void persist(is options) throws Exception;
}
