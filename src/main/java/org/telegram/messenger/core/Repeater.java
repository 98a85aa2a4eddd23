package org.telegram.messenger.core;

public final class Repeater {
    /**
     * If times is below 1, source runs exactly once. Otherwise it runs up to times calls; if
     * merger returns null, it stops early. The last result is returned; times 3 means at most 3
     * calls.
     */
    public static <TInput, TResult, TException extends Throwable> TResult
    applyRepeatedly(final int times, final TInput initialValue,
                    final Source<TInput, TResult, TException> source,
                    final ValueMerger<TInput, TResult> merger)
            throws TException {

        // If we only want to run this once, don't check to see number of times left
        if (times < 1) {
            return source.apply(initialValue);
        }

        // Loop until we are done (when number of times hits zero)
        int numTimes = times;
        TInput input = initialValue;
        while (true) {
            // Get result from running
            final TResult result = source.apply(input);
            // The merged value becomes the next call's input.
            input = merger.merge(input, result);
            if (input == null) {
                return result;
            }
            else {
                if (--numTimes < 1) {
                    return result;
                }
            }
        }
    }
}
