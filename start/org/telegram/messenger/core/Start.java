// The start: mvn -q test -Dtest=Start -Dtap="LiveTV,News"
// Launches the app as the host would (see Host), taps in order the texts given in -Dtap ("back"
// presses back), then prints every text on the top screen once it settles and writes
// target/start.png.
package org.telegram.messenger.core;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Robolectric runs this like any test, and NATIVE graphics mode draws for real, so the screenshot
 * shows the rendered screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Rule
    public final Host host = new Host();

    @Test
    public void start() throws Exception {
        host.launch();
        // An absent property gives one empty string, which the check below skips, and each entry
        // is trimmed before it is tapped.
        for (String text : System.getProperty("tap", "").split(",")) {
            if (!text.trim().isEmpty()) {
                System.out.println("tap: " + text.trim());
                host.tap(text.trim());
            }
        }
        System.out.println("top screen:");
        // settledTexts waits until the texts stop changing, so content that loads in the
        // background is included.
        for (String text : host.settledTexts()) {
            System.out.println("  " + text);
        }
        System.out.println("screenshot: " + host.screenshot("start").getAbsolutePath());
    }
}
