/*
 * Robolectric tests that FeatureFlags and ExperimentFlags report enabled in a fresh environment.
 * They also check that FeatureFlags.isActive follows a boolean in the measurement preferences
 * file.
 */
package org.telegram.messenger.core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlagsTest {
    @Test
    public void featureFlagsReadTheMeasurementConfig() {
        assertTrue(FeatureFlags.isEnabled());
    }

    @Test
    public void experimentFlagsReadTheMeasurementConfig() {
        assertTrue(ExperimentFlags.isEnabled());
    }

    @Test
    public void measurementFlagIsReadAfreshOnEveryCall() {
        assertFalse(FeatureFlags.isActive());
        // Writing the flag between two calls shows that isActive does not cache: the second call
        // must see this commit.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.measurement", 0).edit()
                .putBoolean("measurement.service.disable_install_state_reporting", true).commit();
        assertTrue(FeatureFlags.isActive());
    }
}
