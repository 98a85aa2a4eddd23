/*
 * Generic hook that combines an input with a result and returns the updated input.
 */
package org.telegram.messenger.core;

public interface ValueMerger <TInput, TResult> {

    TInput merge(TInput input, TResult result);
}
