/*
 * One-method callback; a null argument means success.
 */
package org.telegram.messenger.core;

/**
 * Hears how scheduling went: null, or the failure.
 */
interface ScheduleCallback {
    void onSchedule(Exception error);
}
