package org.telegram.messenger.core;

import java.io.Serializable;

/**
 * A column of a Schema.
 */
public class Column implements Serializable {
}
