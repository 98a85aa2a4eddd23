/*
 * Generic function type whose checked exception is itself a type parameter.
 */
package org.telegram.messenger.core;

/**
 * Produces a result from an input, or throws.
 */
public interface Source<TInput, TResult, TException extends Throwable> {
    TResult apply(TInput input) throws TException;
}
