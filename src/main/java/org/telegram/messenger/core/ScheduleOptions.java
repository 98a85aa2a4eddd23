package org.telegram.messenger.core;

/**
 * Scheduling options, as a store keeps them.
 */
final class ScheduleOptions {
}
