package org.telegram.messenger.core;

public final class MeasurementConfig
        implements              FeatureConfig {

    /**
     * Read from the measurement flag set, with false as the default when unset.
     */
    private static final en0 < Boolean > disable_install_event_measurement;

    static {
         kn0 flags = new kn0 (
                fn0 .a ("com.google.android.gms.measurement"));
         disable_install_event_measurement = flags.
            d (
                    "measurement.service.disable_install_state_reporting", false);
         flags.
                b ("measurement.id.service.disable_install_state_reporting",
                        0L); }

    @ Override
    public final boolean isEnabled ()
    {
        // Always true, independent of any flag.
        return true;
    }

    @ Override
    public final boolean isActive ()
    {
        // Reflects the current flag value on every call.
        return disable_install_event_measurement.n ().booleanValue ();
    }
}
