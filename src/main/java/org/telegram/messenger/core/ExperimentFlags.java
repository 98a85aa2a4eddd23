/*
 * Gives static access to a FeatureConfig taken from a MeasurementConfig, through a provider
 * wrapped by ValueProviders.memoize. One static instance is created when the class loads, and
 * isEnabled reads the config through it on each call.
 */
package org.telegram.messenger.core;

/**
 * Static access to the FeatureConfig built by MeasurementConfig.
 */
public final class ExperimentFlags implements ValueProvider {
    private static ExperimentFlags instance = new ExperimentFlags();

    private final ValueProvider<FeatureConfig> provider;

    public ExperimentFlags() {
        this(ValueProviders.of(new MeasurementConfig()));
    }

    private ExperimentFlags(final ValueProvider<FeatureConfig> provider) {
        this.provider = ValueProviders.memoize(provider);
    }

    public static boolean isEnabled() {
        final FeatureConfig flags = (FeatureConfig) instance.get();
        return flags.isEnabled();
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
