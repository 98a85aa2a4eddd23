/*
 * Exposes isEnabled and isActive as static checks on a FeatureConfig from a MeasurementConfig,
 * read through a provider wrapped by ValueProviders.memoize. One static instance is built when the
 * class loads. Both checks go through its get, which also serves as the public ValueProvider view
 * of the same config.
 */
package org.telegram.messenger.core;

/**
 * Static access to the FeatureConfig built by MeasurementConfig.
 */
public final class FeatureFlags implements ValueProvider {
    private static FeatureFlags instance = new FeatureFlags();

    private final ValueProvider<FeatureConfig> provider;

    public FeatureFlags() {
        this(ValueProviders.of(new MeasurementConfig()));
    }

    private FeatureFlags(final ValueProvider<FeatureConfig> provider) {
        this.provider = ValueProviders.memoize(provider);
    }

    public static boolean isEnabled() {
        final FeatureConfig flags = (FeatureConfig) instance.get();
        return flags.isEnabled();
    }

    public static boolean isActive() {
        final FeatureConfig flags = (FeatureConfig) instance.get();
        return flags.isActive();
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
