/*
 * One operation that saves scheduling options and may fail with any exception.
 */
package org.telegram.messenger.core;

/**
 * Keeps scheduling options.
 */
interface OptionsStore {
    void persist(ScheduleOptions options) throws Exception;
}
