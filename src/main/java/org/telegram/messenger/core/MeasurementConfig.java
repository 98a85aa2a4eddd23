/*
 * Exposes a boolean flag as a FeatureConfig. The flag comes from the measurement package's flag
 * set and defaults to false. isEnabled is fixed at true, and isActive reports the flag's current
 * value on each call.
 */
package org.telegram.messenger.core;

public final class MeasurementConfig
        implements              FeatureConfig {

    private static final Flag<Boolean> disableInstallStateReporting;

    static {
         FlagFactory flags = new FlagFactory(
                FlagSets.forPackage("com.google.android.gms.measurement"));
         disableInstallStateReporting = flags.
            booleanFlag(
                    "measurement.service.disable_install_state_reporting", false);
         flags.
                longFlag("measurement.id.service.disable_install_state_reporting",
                        0L); }

    @ Override
    public final boolean isEnabled ()
    {
        return true;
    }

    @ Override
    public final boolean isActive ()
    {
        return disableInstallStateReporting.get().booleanValue();
    }
}
