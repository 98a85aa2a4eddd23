package org.telegram.messenger.core;

final class DispatchRunnable implements Runnable {
  private final DefaultScheduler target;
  private final ns  store;
  private final kr callback;
  private final is options;

  private DispatchRunnable(
      DefaultScheduler target,
      ns store,
      kr callback,
      is options) {
    this.target = target;
    this.store = store;
    this.callback = callback;
    this.options = options;
  }

  public static Runnable create(
      DefaultScheduler target,
      ns store,
      kr callback,
      is options) {
    return new DispatchRunnable(target, store, callback, options);
  }

  @Override
  public void run() {
    // Runs DefaultScheduler.access$5300 with the arguments captured at creation, on whichever
    // thread executes this Runnable.
    DefaultScheduler.access$5300(
        this.target, this.store, this.callback, this.options);
  }
}
