/*
 * Robolectric tests of the Live TV screen, driven through the Host rule. Each test launches the
 * host, taps views by their visible text, and then checks the listed texts, the VideoView's URI or
 * stored settings. The catalogue served to the tests supplies the texts in CATEGORIES and video
 * titles such as Morning News, Tennis and Classic Movie.
 */
package org.telegram.messenger.core;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessagesController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {
    private static final List<String> CATEGORIES = Arrays.asList("News", "Sports", "Movies", "Music", "LiveTV");

    @Rule
    public final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        host.launch();
    }

    /**
     * Depth-first search: returns the view itself if it matches, else the first match among its
     * children in order, or null when none matches.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The loop condition checks for ViewGroup before casting, so on a leaf view the loop ends
        // at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String playing() {
        // Reads the URI that Robolectric's shadow recorded for the first VideoView found on the
        // top screen.
        return shadowOf(first(host.top(), VideoView.class)).getVideoURIString();
    }

    @Test
    public void opensOnCategoriesAndPlaysTheFirstVideo() throws Exception {
        host.tap("LiveTV");
        // Positions 3 to 7 must be exactly the CATEGORIES texts, in order.
        assertEquals(CATEGORIES, host.settledTexts().subList(3, 8));
        // Index 0 is the player's title, so the first catalogue video starts as soon as the screen
        // opens.
        assertEquals("Morning News", host.texts().get(0));
        assertTrue(playing().endsWith("/morning-news.mp4"));
    }

    @Test
    public void categoryShowsItsVideosWithTheirImages() throws Exception {
        host.tap("LiveTV");
        host.tap("Sports");
        // Gives the Football tile up to 20 idle rounds to get its image before the check below.
        for (int i = 0; i < 20 && ((ImageView) first(host.find("Football"), ImageView.class)).getDrawable() == null; i++) {
            host.idle();
        }
        // Sports lists its three videos in catalogue order, followed by the LiveTV text.
        assertEquals(Arrays.asList("Football", "Tennis", "Cycling", "LiveTV"), host.texts().subList(3, 7));
        assertNotNull(((ImageView) first(host.find("Football"), ImageView.class)).getDrawable());
    }

    @Test
    public void playingAVideoStoresItAndReopeningResumesIt() throws Exception {
        host.tap("LiveTV");
        host.tap("Sports");
        host.tap("Tennis");
        assertEquals("Tennis", host.texts().get(0));
        assertTrue(playing().endsWith("/tennis.mp4"));
        SharedPreferences settings = MessagesController.getGlobalMainSettings();
        // The stored address must equal the full playing URI, and the title is stored beside it
        // under tv_lastplaied_title.
        assertEquals(playing(), settings.getString("tv_lastplaied_url", null));
        assertEquals("Tennis", settings.getString("tv_lastplaied_title", null));
        // Two back taps leave the videos and then the screen; reopening must resume the stored
        // video, not the first one.
        host.tap("back");
        host.tap("back");
        host.tap("LiveTV");
        assertEquals("Tennis", host.texts().get(0));
        assertTrue(playing().endsWith("/tennis.mp4"));
    }

    @Test
    public void backLeavesTheVideosThenTheScreen() throws Exception {
        host.tap("LiveTV");
        host.tap("Music");
        // Either back text leaves the videos and returns to the same category list.
        host.tap("back");
        assertEquals(CATEGORIES, host.texts().subList(3, 8));
        host.tap("News");
        host.tap("Back");
        assertEquals(CATEGORIES, host.texts().subList(3, 8));
        // One more Back closes the screen and shows Host.MENU.
        host.tap("Back");
        assertEquals(Host.MENU, host.texts());
    }

    @Test
    public void fullscreenOpensThePlayerScreenAndCloseClosesIt() throws Exception {
        host.tap("LiveTV");
        host.tap("Movies");
        host.tap("Classic Movie");
        host.tap("Fullscreen");
        // The player screen shows only the two controls, since TvPlayerFragment passes no title.
        assertEquals(Arrays.asList("Fullscreen", "Close"), host.texts());
        assertTrue(playing().endsWith("/classic-movie.mp4"));
        host.tap("Close");
        // Close on the player screen returns to the menu, not to the Movies list.
        assertEquals(Host.MENU, host.texts());
        host.tap("LiveTV");
        // Close on the Live TV screen's own player closes that screen as well.
        host.tap("Close");
        assertEquals(Host.MENU, host.texts());
    }

    @Test
    public void aMissingCatalogueLeavesTheScreenOpenAndEmpty() throws Exception {
        // Points TV_CATEGORIES_URL, through the appconfig preferences, at a path that serves no
        // catalogue.
        host.activity.getSharedPreferences("appconfig", 0).edit()
                .putString("TV_CATEGORIES_URL", host.serverAddress + "/tv/missing.json").commit();
        host.tap("LiveTV");
        // After a failed load the screen stays open with its controls and the LiveTV text, and no
        // category tiles.
        assertEquals(Arrays.asList("Fullscreen", "Close", "LiveTV"), host.settledTexts());
    }
}
