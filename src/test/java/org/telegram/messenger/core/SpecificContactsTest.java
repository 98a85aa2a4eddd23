/*
 * Tests the SpecificContacts screen: its two switches, the contact list, the edit sheet with seven
 * notification switches, and deleting and opening contacts. setUp stores one entry for user 1001,
 * whom Host.launch added as Alice Smith, with only notifyOnline set, then opens the screen from
 * the menu, so every test starts there. switches reduces the texts to switch states, so sheets can
 * be compared without their labels. Storage.specificContacts and FeatureSettings are read back to
 * check that taps were saved.
 */
package org.telegram.messenger.core;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.Dark.Service.AlarmService;
import org.telegram.messenger.AccountInstance;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecificContactsTest {
    /**
     * Help texts shown under the Enabled and ServiceEnabled switches.
     */
    private static final String HELP = "Notifies you about what the contacts below do.";
    private static final String SERVICE_HELP = "Keeps checking in the background while the app is closed.";
    /**
     * A new contact's sheet opens with all seven switches on.
     */
    private static final List<String> SHEET_ON = Arrays.asList("[on]", "[on]", "[on]", "[on]", "[on]", "[on]", "[on]");

    @Rule
    public final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        host.launch();
        SpecificContactSettings alice = new SpecificContactSettings();
        alice.userId = 1001;
        alice.notifyOnline = true;
        Storage.specificContacts.add(alice);
        host.tap("SpecificContacts");
    }

    private List<String> switches() {
        // Host renders switches as [on] or [off], so this keeps their states in screen order; any
        // label that starts with a bracket would be kept too.
        return host.texts().stream().filter(text -> text.startsWith("[")).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void opensWithSwitchesHelpHeaderAndStoredContacts() {
        // Alice's row shows her full name followed by its Edit and Delete buttons.
        assertEquals(Arrays.asList("Enabled", "[off]", HELP, "ServiceEnabled", "[off]", SERVICE_HELP, "SpecificContacts",
                "Alice Smith", "Edit", "Delete", "SpecificContacts"), host.texts());
    }

    @Test
    public void switchesFlipStoredKeysAndBothOnScheduleTheService() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) host.activity.getSystemService(Context.ALARM_SERVICE));
        host.tap("ServiceEnabled");
        assertTrue(FeatureSettings.isEnabled(FeatureSettings.Key.SPECIFIC_CONTACTS_SERVICE_ENABLED));
        // Turning on the service switch alone schedules no alarm.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        host.tap("Enabled");
        assertTrue(FeatureSettings.isEnabled(FeatureSettings.Key.SPECIFIC_CONTACTS_ENABLED));
        // Turning Enabled on afterwards does not schedule one either; only switching the service
        // off and on again while both are on does.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        host.tap("ServiceEnabled");
        host.tap("ServiceEnabled");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // A positive interval means the alarm repeats.
        assertTrue(alarm.interval > 0);
        // The pending intent targets AlarmService.
        assertEquals(AlarmService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        host.tap("back");
        host.tap("SpecificContacts");
        // Both switches read on again after leaving the screen and reopening it.
        assertEquals(Arrays.asList("[on]", "[on]"), switches());
    }

    @Test
    public void addPicksAContactAndStoresTheSheetsSwitches() throws Exception {
        host.tap("Add contact");
        // Bob is user 1002, added by Host.launch with no last name.
        host.tap("Bob");
        // The sheet's second text holds the contact's name and the screen title on two lines.
        assertEquals("Bob\nSpecificContacts", host.texts().get(1));
        assertEquals(SHEET_ON, switches());
        // Tapping this row turns notifyOnline off in the sheet before saving.
        host.tap("Comes online");
        host.tap("SAVE");
        // SAVE closes the sheet.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Indexes 0 to 6 hold the switches, help texts and header, so from index 7 the list shows
        // Alice, then the newly saved Bob.
        assertEquals(Arrays.asList("Alice Smith", "Edit", "Delete", "Bob", "Edit", "Delete", "SpecificContacts"),
                host.texts().subList(7, 14));
        SpecificContactSettings bob = Storage.specificContacts.get(1002);
        assertFalse(bob.notifyOnline);
        assertTrue(bob.notifyOffline && bob.notifyUsernameChange && bob.notifyNameChange && bob.notifyPhoneChange
                && bob.notifyPhotoChange && bob.notifyReadMessages);
    }

    @Test
    public void unknownUserOpensNoSheet() {
        boolean[] completed = {false};
        // No user with id 4242 is known to account 0, so no sheet opens and the completion
        // callback never runs.
        SpecificContactsActivity.showEditDialog(AccountInstance.getInstance(0), host.activity.container.getTopFragment(),
                host.activity, 4242, () -> completed[0] = true);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(completed[0]);
    }

    @Test
    public void editShowsStoredFlagsAndUpdatesThenDeleteConfirmsAndRemoves() throws Exception {
        host.tap("Edit");
        // The sheet mirrors the stored flags, so only the first switch is on.
        assertEquals(Arrays.asList("[on]", "[off]", "[off]", "[off]", "[off]", "[off]", "[off]"), switches());
        host.tap("Reads messages");
        host.tap("SAVE");
        // Saving an edited contact replaces its entry instead of adding a second one.
        assertEquals(1, Storage.specificContacts.getAll().size());
        SpecificContactSettings alice = Storage.specificContacts.get(1001);
        assertTrue(alice.notifyOnline && alice.notifyReadMessages);
        assertFalse(alice.notifyOffline);

        // The first Delete opens a confirmation dialog; because top() then returns that dialog,
        // the second Delete taps the dialog's button.
        host.tap("Delete");
        assertTrue(host.texts().contains("Remove this contact from the list?"));
        host.tap("Delete");
        assertTrue(Storage.specificContacts.getAll().isEmpty());
        assertFalse(host.texts().contains("Alice Smith"));
    }

    @Test
    public void tappingAContactOpensTheirChat() throws Exception {
        host.tap("Alice Smith");
        // Tapping the name opens the chat with that user.
        assertEquals(Arrays.asList("Chat with user 1001", "Alice"), host.texts());
    }
}
