/*
 * An empty package-private class with no members or behaviour.
 */
package org.telegram.messenger.core;

final class Placeholder {
}
