package org.telegram.messenger.core;

/**
 * Hears how scheduling went: null, or the failure.
 */
interface kr {
    void onSchedule(Exception error);
}
