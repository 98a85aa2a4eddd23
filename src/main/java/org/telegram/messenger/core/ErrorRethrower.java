package org.telegram.messenger.core;

final class ErrorRethrower implements nu.b {
  private static final ErrorRethrower INSTANCE =
      new ErrorRethrower();

  private ErrorRethrower() {}

  public static
  nu.b getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object input) {
    // input must be a Throwable, or the cast throws. If the call returns, throw null raises
    // NullPointerException, so apply never returns a value.
    nu.access$5200(
        (Throwable) input);
    throw null;
  }
}
