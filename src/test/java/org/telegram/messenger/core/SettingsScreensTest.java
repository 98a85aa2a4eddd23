/*
 * Drives the settings hub and its sub-screens through Host taps, reading the top screen's texts in
 * order to check which rows show, in what order, and which screen is open. Each test launches the
 * app fresh and then opens the hub by tapping MySettings on the menu. Stored switches live in
 * UiSettings and FeatureSettings, so a change made by a tap can be checked both in storage and on
 * the screen after reopening it.
 */
package org.telegram.messenger.core;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.R;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Rule
    public final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        host.launch();
    }

    @Test
    public void hubShowsItsEntriesWithIconsAndVersionAndBackClosesIt() throws Exception {
        host.tap("MySettings");
        // The hub's title shows both first and last among the collected texts, and the version row
        // keeps its trailing space.
        assertEquals(Arrays.asList("MySettings", "GraphicSetting", "TabSetting", "Font", "ChatSettings",
                "ProForwardSetting", "Version v1.0 (1234) ", "MySettings"), host.texts());
        String[] rows = {"GraphicSetting", "TabSetting", "Font", "ChatSettings", "ProForwardSetting"};
        int[] icons = {R.drawable.menu_themes, R.drawable.menu_folders, R.drawable.ic_font, R.drawable.menu_chats, R.drawable.msg_quote_forward};
        for (int i = 0; i < rows.length; i++) {
            TextView row = (TextView) host.find(rows[i]);
            // Index 0 of getCompoundDrawables is the left drawable, and the assertion message
            // names the row whose icon did not match.
            assertEquals(rows[i], icons[i], shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());
        }
        host.tap("Back");
        // Back must return exactly to the host's menu, with nothing of the hub left on the top
        // screen.
        assertEquals(Host.MENU, host.texts());
    }

    @Test
    public void graphicSettingsFlipStoredOptionsThatShowAgainOnReopening() throws Exception {
        host.tap("MySettings");
        // The TabSetting row is the one that opens the screen with these four switches.
        host.tap("TabSetting");
        String[] rows = {"ShowBookmarkButton", "ShowSaveButton", "ShowEditButton", "ShowAvatarAllTime"};
        UiSettings.Option[] options = UiSettings.Option.values();
        for (int i = 0; i < rows.length; i++) {
            host.tap(rows[i]);
            // Rows are matched to UiSettings.Option.values() by position, so the test relies on
            // the first four options being declared in the same order as the rows.
            assertTrue(rows[i], UiSettings.isEnabled(options[i]));
            // Texts alternate between label and switch state, so the state of row i sits at index
            // 2*i+1.
            assertEquals("[on]", host.texts().get(2 * i + 1));
        }
        // A second tap on the same row flips the stored option back off.
        host.tap("ShowSaveButton");
        assertFalse(UiSettings.isEnabled(UiSettings.Option.SHOW_CHATMSG_CLOUDE_BTN));
        host.tap("Back");
        host.tap("TabSetting");
        assertEquals(Arrays.asList("ShowBookmarkButton", "[on]", "ShowSaveButton", "[off]", "ShowEditButton", "[on]",
                "ShowAvatarAllTime", "[on]", "GraphicSetting"), host.texts());
        // The lowercase "back" is the back key, not a tap on a Back button.
        host.tap("back");
        assertEquals("MySettings", host.texts().get(0));
    }

    @Test
    public void eachOtherRowOpensItsTitledScreenWhoseBackButtonClosesIt() throws Exception {
        host.tap("MySettings");
        for (String row : new String[]{"GraphicSetting", "Font", "ChatSettings", "ProForwardSetting"}) {
            host.tap(row);
            // Each of these screens shows nothing but its own title, and its Back button returns
            // to the hub.
            assertEquals(Arrays.asList(row), host.texts());
            host.tap("Back");
            assertEquals("MySettings", host.texts().get(0));
        }
    }

    @Test
    public void ghostRowShowsWhileGhostSystemIsOnAndTheRowsAfterItKeepTheirScreens() throws Exception {
        // Toggling here, before the hub opens, turns the ghost system on, so the hub is built with
        // the extra row.
        FeatureSettings.toggle(FeatureSettings.Key.GHOST_SYSTEM_ENABLED);
        host.tap("MySettings");
        assertEquals(Arrays.asList("MySettings", "GraphicSetting", "TabSetting", "GhostSettings", "Font", "ChatSettings",
                "ProForwardSetting", "Version v1.0 (1234) ", "MySettings"), host.texts());
        host.tap("GhostSettings");
        assertEquals(Arrays.asList("GhostSettings"), host.texts());
        host.tap("Back");
        // The rows after it move down: each still opens its own screen.
        host.tap("ProForwardSetting");
        assertEquals(Arrays.asList("ProForwardSetting"), host.texts());
    }
}
