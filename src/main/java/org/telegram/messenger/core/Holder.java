/*
 * Empty package-private final class with no members or behaviour.
 */
package org.telegram.messenger.core;

final class Holder {
}
