/*
 * A two-method interface. Implementations answer each check separately, and nothing here ties one
 * answer to the other.
 */
package org.telegram.messenger.core;

/**
 * A feature's configuration: whether the feature is on, and whether its flag is set.
 */
public interface FeatureConfig {
    boolean isEnabled();

    boolean isActive();
}
