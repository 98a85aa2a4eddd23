/*
 * Wraps one call to DefaultScheduler.dispatch in a Runnable. It captures the scheduler, store,
 * callback and options when created, so the call can be queued now and run later on another
 * thread.
 */
package org.telegram.messenger.core;

final class DispatchRunnable implements Runnable {
  private final DefaultScheduler target;
  private final OptionsStore store;
  private final ScheduleCallback callback;
  private final ScheduleOptions options;

  private DispatchRunnable(
      DefaultScheduler target,
      OptionsStore store,
      ScheduleCallback callback,
      ScheduleOptions options) {
    this.target = target;
    this.store = store;
    this.callback = callback;
    this.options = options;
  }

  /**
   * This is the only way to build one, since the constructor is private. The four arguments are
   * stored as given, with no null checks.
   */
  public static Runnable create(
      DefaultScheduler target,
      OptionsStore store,
      ScheduleCallback callback,
      ScheduleOptions options) {
    return new DispatchRunnable(target, store, callback, options);
  }

  @Override
  public void run() {
    // Runs DefaultScheduler.dispatch with the arguments captured at creation, on whichever
    // thread executes this Runnable.
    DefaultScheduler.dispatch(
        this.target, this.store, this.callback, this.options);
  }
}
