/*
 * A singleton function that casts its input to Throwable and passes it to
 * Functions.throwUnchecked. It never returns normally.
 */
package org.telegram.messenger.core;

final class ErrorRethrower implements Functions.Function {
  private static final ErrorRethrower INSTANCE =
      new ErrorRethrower();

  private ErrorRethrower() {}

  public static
  Functions.Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object input) {
    Functions.throwUnchecked(
        (Throwable) input);
    throw null;
  }
}
