package org.telegram.messenger.core;

/**
 * Static access to the ExperimentConfig built by ExperimentConfigSource.
 */
public final class ExperimentFlags implements ValueProvider {
    private static ExperimentFlags instance = new ExperimentFlags();

    private final ValueProvider<ExperimentConfig> provider;

    public ExperimentFlags() {
        this(ValueProviders.of(new ExperimentConfigSource()));
    }

    private ExperimentFlags(final ValueProvider<ExperimentConfig> provider) {
        // Reads go through the memoized wrapper.
        this.provider = ValueProviders.memoize(provider);
    }

    /**
     * Uses the shared instance created at class load.
     */
    public static boolean isEnabled() {
        final ExperimentConfig flags = (ExperimentConfig) instance.get();
        return flags.isEnabled();
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
