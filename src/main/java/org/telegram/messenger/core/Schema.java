/*
 * Serializable base whose subclasses supply an index array and a Column for each position.
 */
package org.telegram.messenger.core;

import java.io.Serializable;

public abstract class Schema implements Serializable {
    public abstract int[] getIndices();

    public abstract Column getColumn(int i);
}
