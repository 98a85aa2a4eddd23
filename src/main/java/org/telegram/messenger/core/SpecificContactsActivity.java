/*
 * Settings screen for a per-contact notification list: it shows two feature switches, their help
 * texts, a header and one row per stored contact entry, plus a floating add button. The adapter
 * rebuilds the row indices each time getItemCount runs and reads entries from
 * Storage.specificContacts, so every refresh goes through notifyDataSetChanged. Adding starts at
 * the add button, goes through a contacts picker to showEditDialog, whose save button writes the
 * entry via saveSettings and then runs a completion that refreshes the list. Edit and delete
 * actions come back from each contact cell through the adapter, which acts as the cell delegate.
 */
package org.telegram.messenger.core;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.Dark.Service.AlarmService;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextInfoPrivacyCell;
import org.telegram.ui.Cells.UserCell;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.ContactsActivity;

public class SpecificContactsActivity extends org.telegram.ui.ActionBar.BaseFragment {

    private org.telegram.ui.Components.RecyclerListView recyclerView;
    private android.widget.FrameLayout addButtonLayout;
    private android.widget.ImageView addButton;
    private FrameLayout rootLayout;

    /**
     * Row positions, written only by getItemCount; they all read 0 until the adapter has counted
     * once, and onRowClick, onBindViewHolder and getItemViewType compare positions against them.
     */
    private int rowCount;
    private int enabledRow;
    private int enabledHelpRow;
    private int serviceEnabledRow;
    private int serviceHelpRow;
    private int firstUserRow;

    private SpecificContactsAdapter adapter;

    /**
     * Latest edit sheet returned by showDialog, shared by every instance because it is static;
     * saveSettings dismisses it after storing, and opening another sheet replaces the reference.
     */
    static Dialog currentDialog;

    /**
     * Callback that saveSettings runs after the entry is stored and the sheet is dismissed; the
     * callers here pass a list refresh.
     */
    public interface Completion {
        void onComplete();
    }

    /**
     * Builds a FrameLayout holding the list, then the action bar, then the floating add button, so
     * the later views draw over the list.
     */
    @Override
    public View createView(Context context) {

        fragmentView = new FrameLayout(context);

        actionBar.setBackgroundColor(
                org.telegram.ui.ActionBar.Theme.getColor("avatar_backgroundActionBarBlue"));
        actionBar.setItemsBackgroundColor(
                org.telegram.ui.ActionBar.Theme.getColor("avatar_actionBarSelectorBlue"), false);
        actionBar.setItemsColor(
                org.telegram.ui.ActionBar.Theme.getColor("avatar_actionBarIconBlue"), false);
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);

        actionBar.setActionBarMenuOnItemClick(new org.telegram.ui.ActionBar.ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        actionBar.setTitle(LocaleController.getString("SpecificContacts", R.string.SpecificContacts));
        // On tablets the action bar does not reserve room for the status bar.
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }


        rootLayout = (FrameLayout) fragmentView;

        adapter = new SpecificContactsAdapter(context);

        rootLayout.setBackgroundColor(
                org.telegram.ui.ActionBar.Theme.getColor("windowBackgroundGray"));

        recyclerView = new org.telegram.ui.Components.RecyclerListView(context);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context, org.telegram.ui.Components.RecyclerListView.VERTICAL, false));
        recyclerView.setGlowColor(org.telegram.ui.ActionBar.Theme.getColor("avatar_backgroundActionBarBlue"));
        // Width and height -1 are MATCH_PARENT, so the list fills the whole frame and the action
        // bar and button sit over it.
        rootLayout.addView(recyclerView, org.telegram.ui.Components.LayoutHelper.createFrame(-1, -1, Gravity.TOP | Gravity.LEFT));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(this::onRowClick);

        rootLayout.addView(actionBar);

        createAddButton(context);

        return fragmentView;
    }

    /**
     * Builds the floating add button as an outer frame that takes clicks and sets placement,
     * holding an inner circle of 56 dp on Lollipop and later, 60 dp before, that carries the icon.
     */
    private void createAddButton(Context context) {
        // add button
        addButtonLayout = new android.widget.FrameLayout(context);
        // The outer frame is the circle size plus 20 dp of width and 14 dp of height: 76 by 70 dp
        // on Lollipop, 80 by 74 dp before. It sits in the bottom corner on the trailing side, left
        // in RTL and right otherwise, with a 4 dp margin toward that screen edge.
        rootLayout.addView(
                addButtonLayout,
                LayoutHelper.createFrame(
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 56 : 60) + 20,
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 56 : 60) + 14,
                        (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT)
                                | Gravity.BOTTOM,
                        LocaleController.isRTL ? 4 : 0,
                        0,
                        LocaleController.isRTL ? 0 : 4,
                        0
                )
        );
        // Clicks register on the outer frame, which is larger than the circle itself.
        addButtonLayout.setOnClickListener(this::onAddButtonClick);

        addButton = new android.widget.ImageView(context);
        addButton.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        // Selector circle of 56 dp that switches between the normal and pressed theme colors.
        android.graphics.drawable.Drawable fabDrawable = org.telegram.ui.ActionBar.Theme.createSimpleSelectorCircleDrawable(
                AndroidUtilities.dp(56),
                org.telegram.ui.ActionBar.Theme.getColor("chats_actionBackground"),
                org.telegram.ui.ActionBar.Theme.getColor("chats_actionPressedBackground"));

        // Before Lollipop there is no elevation, so a shadow image tinted black with MULTIPLY is
        // drawn under the circle in one CombinedDrawable whose icon size is set to 56 by 56 dp.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            android.graphics.drawable.Drawable shadowDrawable =
                    context.getResources().getDrawable(R.drawable.floating_shadow).mutate();
            shadowDrawable.setColorFilter(
                    new android.graphics.PorterDuffColorFilter(0xff000000, android.graphics.PorterDuff.Mode.MULTIPLY));
            fabDrawable = new CombinedDrawable(shadowDrawable, fabDrawable, 0, 0);
            ((CombinedDrawable) fabDrawable).setIconSize(
                    AndroidUtilities.dp(56), AndroidUtilities.dp(56));
        }
        addButton.setBackgroundDrawable(fabDrawable);
        addButton.setColorFilter(
                new PorterDuffColorFilter(org.telegram.ui.ActionBar.Theme.getColor("chats_actionIcon"), PorterDuff.Mode.MULTIPLY));
        addButton.setImageResource(R.drawable.add_contact_new);
        // The description goes on the outer frame because that view, not the image, receives the
        // clicks.
        addButtonLayout.setContentDescription(
                LocaleController.getString("CreateNewContact", R.string.CreateNewContact));

        // From Lollipop the shadow comes from elevation: while pressed, translationZ animates from
        // 2 to 4 dp over 200 ms, otherwise from 4 back to 2 dp. The empty state set matches every
        // state and the first match wins, so it must be added after the pressed state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StateListAnimator animator = new StateListAnimator();
            animator.addState(new int[]{android.R.attr.state_pressed},
                    ObjectAnimator.ofFloat(addButton, View.TRANSLATION_Z, new float[]{AndroidUtilities.dp(2), AndroidUtilities.dp(4)})
                            .setDuration(200));
            animator.addState(new int[]{}, ObjectAnimator.ofFloat(addButton, View.TRANSLATION_Z, new float[]{AndroidUtilities.dp(4), AndroidUtilities.dp(2)})
                    .setDuration(200));
            addButton.setStateListAnimator(animator);
            // The oval outline gives the elevation shadow the shape of the 56 dp circle rather
            // than the view's rectangle.
            addButton.setOutlineProvider(new ViewOutlineProvider() {
                @SuppressLint("NewApi")
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, AndroidUtilities.dp(56), AndroidUtilities.dp(56));
                }
            });
        }

        // The inner circle gets 10 dp margins on both sides, so 56 + 10 + 10 = 76 dp fills the
        // outer frame's width on Lollipop, and 60 + 20 = 80 dp before.
        addButtonLayout.addView(
                addButton,
                LayoutHelper.createFrame(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 56 : 60,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 56 : 60,
                        Gravity.LEFT | Gravity.TOP,
                        10,
                        0,
                        10,
                        0
                )
        );
    }

    /**
     * Picker delegate: only the chosen user's id is used. It opens the edit sheet for that user,
     * which updates an existing entry or adds a new one, and reloadAdapter refreshes the list
     * after saving.
     */
    private void onUserSelected(TLRPC.User user, String id, ContactsActivity picker) {
        showEditDialog(getAccountInstance(), this, getParentActivity(), user.id, this::reloadAdapter);
    }

    private void onAddButtonClick(View view) {
        openUserPicker();
    }

    /**
     * Dispatches by the positions computed in getItemCount: the two switch rows flip a stored
     * flag, and any row after the header opens a chat with that entry's user; help rows and the
     * header do nothing.
     */
    private void onRowClick(View view, int position) {
        if (position == enabledRow) {
            TextCheckCell checkCell = (TextCheckCell) view;
            // The value returned by toggle becomes the check mark, so the switch shows the stored
            // state after the flip.
            checkCell.setChecked(FeatureSettings.toggle(FeatureSettings.Key.SPECIFIC_CONTACTS_ENABLED));
        }
        else if (position == serviceEnabledRow) {
            TextCheckCell checkCell = (TextCheckCell) view;
            checkCell.setChecked(FeatureSettings.toggle(FeatureSettings.Key.SPECIFIC_CONTACTS_SERVICE_ENABLED));
            // The background alarm is scheduled only when, after this flip, both the feature
            // switch and the service switch are on.
            if (FeatureSettings.isEnabled(FeatureSettings.Key.SPECIFIC_CONTACTS_ENABLED) && FeatureSettings.isEnabled(FeatureSettings.Key.SPECIFIC_CONTACTS_SERVICE_ENABLED)) {
                AlarmService.schedule(ApplicationLoader.applicationContext);
            }
        }
        else if (position > firstUserRow) {

            Bundle args = new Bundle();
            SpecificContactCell cell = (SpecificContactCell) view;
            args.putInt("user_id", cell.getUserId());

            // checkCanOpenChat decides from the bundle whether the chat may open; if it may not,
            // nothing is presented.
            if (MessagesController.getInstance(currentAccount).checkCanOpenChat(args, this)) {
                presentFragment(new org.telegram.ui.ChatActivity(args), true);
            }
        }
    }

    private void reloadAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the contacts list as a one-shot picker: it closes after a choice, hands the user to
     * onUserSelected instead of opening a chat, lists users only and leaves out the current
     * account.
     */
    private void openUserPicker() {
        Bundle args = new Bundle();
        args.putBoolean("destroyAfterSelect", true);
        args.putBoolean("returnAsResult", true);
        args.putBoolean("onlyUsers", true);
        args.putBoolean("allowSelf", false);
        ContactsActivity fragment = new ContactsActivity(args);
        fragment.setDelegate(this::onUserSelected);
        presentFragment(fragment);
    }

    /**
     * Adapter over five fixed rows followed by one row per stored entry; it is also the delegate
     * that each contact cell calls for edit and delete.
     */
    private class SpecificContactsAdapter extends org.telegram.ui.Components.RecyclerListView.SelectionAdapter implements SpecificContactCell.Delegate {

        private Context context;

        public SpecificContactsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onEditClick(int id) {
            // Uses the same sheet as the add flow; since storage already holds this id, saving
            // there takes the update path.
            showEditDialog(getAccountInstance(), SpecificContactsActivity.this, getParentActivity(), id, () -> adapter.notifyDataSetChanged());
        }

        @Override
        public void onDeleteClick(int id) {
            org.telegram.ui.ActionBar.AlertDialog.Builder builder = new org.telegram.ui.ActionBar.AlertDialog.Builder(getParentActivity());
            builder.setTitle(LocaleController.getString("Delete", R.string.Delete));
            builder.setMessage(LocaleController.getString("DeleteSpecificContact", R.string.DeleteSpecificContact));
            // A null listener means Cancel only closes the dialog.
            builder.setNegativeButton(LocaleController.getString("cancel", R.string.cancel), null);
            builder.setPositiveButton(LocaleController.getString("Delete", R.string.Delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The entry is removed at once, while the list refresh is posted to the UI
                    // thread 100 ms later; getItemCount then reads the shorter list.
                    Storage.specificContacts.delete(id);
                    AndroidUtilities.runOnUIThread(() -> reloadRows(), 100);
                }

                private void reloadRows() {
                    adapter.notifyDataSetChanged();
                }
            });

            builder.show();
        }

        /**
         * Recomputes every row index on each call, so the fields stay correct after entries are
         * added or removed. Positions 0 to 4 are fixed; with three stored entries the count is 5 +
         * 3 = 8 and entries fill rows 5 to 7. An empty store still yields 5 rows, ending with the
         * header.
         */
        @Override
        public int getItemCount() {
            rowCount = 0;
            enabledRow = rowCount++;
            enabledHelpRow = rowCount++;
            serviceEnabledRow = rowCount++;
            serviceHelpRow = rowCount++;
            firstUserRow = rowCount++;
            rowCount += Storage.specificContacts.getAll().size();
            return rowCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // View types: 0 is a switch, 1 the header, 2 a contact entry and 3 a help text, as
            // assigned by getItemViewType.
            switch (holder.getItemViewType()) {
                case 0:
                    TextCheckCell checkCell = (TextCheckCell) holder.itemView;
                    // Both switch rows share type 0, so the position picks the label and the flag
                    // shown.
                    if (position == enabledRow) {
                        checkCell.setTextAndCheck(LocaleController.getString("Enabled", R.string.Enabled), FeatureSettings.isEnabled(FeatureSettings.Key.SPECIFIC_CONTACTS_ENABLED), true);
                    }
                    else if (position == serviceEnabledRow) {
                        checkCell.setTextAndCheck(LocaleController.getString("ServiceEnabled", R.string.ServiceEnabled), FeatureSettings.isEnabled(FeatureSettings.Key.SPECIFIC_CONTACTS_SERVICE_ENABLED), true);
                    }
                    break;
                case 1:
                    HeaderCell view = (HeaderCell) holder.itemView;
                    view.setText(LocaleController.getString("SpecificContacts", R.string.SpecificContacts));
                    break;
                case 2:
                    SpecificContactCell userActionCell = (SpecificContactCell) holder.itemView;
                    // user rows follow the five fixed rows
                    SpecificContactSettings settings = (SpecificContactSettings) Storage.specificContacts.getAll().get(position - 5);
                    // Position 5 maps to entry 0 and position 7 to entry 2; the cell gets this
                    // adapter as its delegate for the edit and delete actions.
                    userActionCell.setData(settings, this);
                    break;
                case 3:
                    TextInfoPrivacyCell textCell = (TextInfoPrivacyCell) holder.itemView;
                    if (position == enabledHelpRow) {
                        textCell.setText(LocaleController.getString("SpecificContactHelp", R.string.SpecificContactHelp));
                    }
                    else if (position == serviceHelpRow) {
                        textCell.setText(LocaleController.getString("SpecificContactServiceHelp", R.string.SpecificContactServiceHelp));
                    }
                    // Help rows get the grey divider drawable instead of a white fill.
                    textCell.setBackgroundDrawable(Theme.getThemedDrawable(context, R.drawable.greydivider, "windowBackgroundGrayShadow"));
                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            switch (viewType) {
                case 0:
                    view = new TextCheckCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 1:
                    view = new HeaderCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 2:
                    view = new SpecificContactCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 3:
                    // No background is set for help rows here; onBindViewHolder applies the
                    // divider drawable each time it binds one.
                    view = new TextInfoPrivacyCell(context);
                    break;
                default:
                    view = null;
                    break;
            }
            return new org.telegram.ui.Components.RecyclerListView.Holder(view);
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return true;
        }

        /**
         * Both switch rows map to type 0 and both help rows to type 3, and every position that is
         * not a fixed row is an entry of type 2. For example, position 4 is the header and
         * position 6 is an entry.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == enabledRow || position == serviceEnabledRow) {
                return 0;
            }
            else if (position == firstUserRow) {
                return 1;
            }
            else if (position == enabledHelpRow || position == serviceHelpRow) {
                return 3;
            }
            else {
                return 2;
            }
        }
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until createView runs. Refreshing on resume shows entries changed while
        // another screen was on top, such as the picker.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies each switch's state into settings, then updates the stored entry when one existed or
     * adds a new one, dismisses the shared sheet and runs the completion. All seven cells share
     * one type, so callers must pass them in parameter order; swapping two would store one flag
     * under the other's name.
     */
    static void saveSettings(SpecificContactSettings settings,
                             TextCheckCell usernameCell,
                             TextCheckCell photoCell,
                             TextCheckCell phoneCell,
                             TextCheckCell nameCell,
                             TextCheckCell onlineCell,
                             TextCheckCell offlineCell,
                             TextCheckCell readMessagesCell,
                             boolean hasSettings,
                             int userId,
                             Completion completion,
                             View view) {

        settings.notifyUsernameChange = usernameCell.isChecked();
        settings.notifyPhotoChange = photoCell.isChecked();
        settings.notifyPhoneChange = phoneCell.isChecked();
        settings.notifyNameChange = nameCell.isChecked();
        settings.notifyOnline = onlineCell.isChecked();
        settings.notifyOffline = offlineCell.isChecked();
        settings.notifyReadMessages = readMessagesCell.isChecked();
        // hasSettings was read when the sheet was built; add is used for a user who was not stored
        // then.
        if (hasSettings) {
            Storage.specificContacts.update(userId, settings);
        } else {
            Storage.specificContacts.add(settings);
        }
        // currentDialog holds the sheet from the most recent showEditDialog call, which may belong
        // to another instance.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }

        completion.onComplete();
    }

    /**
     * Builds and shows the bottom sheet that edits one contact's notification flags. It shows
     * nothing if the messages controller has no user for userId. For a user not yet stored every
     * switch starts checked; for a stored one each switch shows the saved flag.
     */
    public static void showEditDialog(AccountInstance instance,
                                      BaseFragment fragment,
                                      Context context,
                                      int userId,
                                      Completion completion) {

        TLRPC.User user = instance.getMessagesController().getUser(userId);
        if (user == null) {
            return;
        }
        // hasSettings decides both the switch defaults and, in saveSettings, whether to update or
        // add; a freshly created settings object carries only the user id.
        boolean hasSettings = Storage.specificContacts.contains(userId);
        SpecificContactSettings settings = Storage.specificContacts.get(userId);
        if (settings == null) {
            settings = new SpecificContactSettings();
            settings.userId = user.id;
        }
        BottomSheet.Builder builder = new BottomSheet.Builder(context);
        builder.setTitle(LocaleController.getString("EditSpecific", R.string.EditSpecific), true);
        builder.d(false);
        builder.c(false);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // The scroll view wraps the column so the seven switches and the save button remain
        // reachable when the sheet is taller than the screen.
        ScrollView scrollView = new ScrollView(context);

        UserCell userCell = new UserCell(context, 0, 0, false);
        userCell.setBackgroundColor(org.telegram.ui.ActionBar.Theme.getColor("windowBackgroundWhite"));
        userCell.setData(user, null,
                LocaleController.getString("SpecificContacts", R.string.SpecificContacts), 0);
        linearLayout.addView(userCell,
                LayoutHelper.createLinear(-1, -2, 0,
                            0, 5, 0, 0));

        TextCheckCell onlineCell = new TextCheckCell(context);
        onlineCell.setBackgroundColor(org.telegram.ui.ActionBar.Theme.getColor("windowBackgroundWhite"));
        // The value !hasSettings || flag is true for a new entry and otherwise equals the saved
        // flag; each switch below uses the same rule.
        onlineCell.setTextAndCheck(LocaleController.getString("gettingOnline", R.string.gettingOnline), !hasSettings || settings.notifyOnline, true);
        linearLayout.addView(onlineCell,
                LayoutHelper.createLinear(-1, -2, 0,
                        0, 5, 0, 0));

        // Each switch flips only its own on-screen check; nothing is stored until Save is pressed.
        onlineCell.setOnClickListener((view) -> {
            TextCheckCell checkCell = (TextCheckCell) view;
            checkCell.setChecked(!checkCell.isChecked());
        });

        TextCheckCell offlineCell = new TextCheckCell(context);
        offlineCell.setBackgroundColor(org.telegram.ui.ActionBar.Theme.getColor("windowBackgroundWhite"));
        offlineCell.setTextAndCheck(LocaleController.getString("gettingOffline", R.string.gettingOffline), !hasSettings || settings.notifyOffline, true);
        linearLayout.addView(offlineCell,
                LayoutHelper.createLinear(-1, -2, 0,
                        0, 5, 0, 0));

        offlineCell.setOnClickListener((view) -> {
            TextCheckCell checkCell = (TextCheckCell) view;
            checkCell.setChecked(!checkCell.isChecked());
        });

        TextCheckCell usernameCell = new TextCheckCell(context);
        usernameCell.setBackgroundColor(org.telegram.ui.ActionBar.Theme.getColor("windowBackgroundWhite"));
        usernameCell.setTextAndCheck(LocaleController.getString("usernameup", R.string.usernameup), !hasSettings || settings.notifyUsernameChange, true);
        linearLayout.addView(usernameCell,
                LayoutHelper.createLinear(-1, -2, 0,
                        0, 5, 0, 0));

        usernameCell.setOnClickListener((view) -> {
            TextCheckCell checkCell = (TextCheckCell) view;
            checkCell.setChecked(!checkCell.isChecked());
        });

        TextCheckCell nameCell = new TextCheckCell(context);
        nameCell.setBackgroundColor(org.telegram.ui.ActionBar.Theme.getColor("windowBackgroundWhite"));
        nameCell.setTextAndCheck(LocaleController.getString("nameup", R.string.nameup), !hasSettings || settings.notifyNameChange, true);
        linearLayout.addView(nameCell,
                LayoutHelper.createLinear(-1, -2, 0,
                        0, 5, 0, 0));

        nameCell.setOnClickListener((view) -> {
            TextCheckCell checkCell = (TextCheckCell) view;
            checkCell.setChecked(!checkCell.isChecked());
        });

        TextCheckCell phoneCell = new TextCheckCell(context);
        phoneCell.setBackgroundColor(org.telegram.ui.ActionBar.Theme.getColor("windowBackgroundWhite"));
        phoneCell.setTextAndCheck(LocaleController.getString("phoneup", R.string.phoneup), !hasSettings || settings.notifyPhoneChange, true);
        linearLayout.addView(phoneCell,
                LayoutHelper.createLinear(-1, -2, 0,
                        0, 5, 0, 0));

        phoneCell.setOnClickListener((view) -> {
            TextCheckCell checkCell = (TextCheckCell) view;
            checkCell.setChecked(!checkCell.isChecked());
        });

        TextCheckCell photoCell = new TextCheckCell(context);
        photoCell.setBackgroundColor(org.telegram.ui.ActionBar.Theme.getColor("windowBackgroundWhite"));
        photoCell.setTextAndCheck(LocaleController.getString("picup", R.string.picup), !hasSettings || settings.notifyPhotoChange, true);
        linearLayout.addView(photoCell,
                LayoutHelper.createLinear(-1, -2, 0,
                        0, 5, 0, 0));

        photoCell.setOnClickListener((view) -> {
            TextCheckCell checkCell = (TextCheckCell) view;
            checkCell.setChecked(!checkCell.isChecked());
        });

        TextCheckCell readCell = new TextCheckCell(context);
        readCell.setBackgroundColor(org.telegram.ui.ActionBar.Theme.getColor("windowBackgroundWhite"));
        readCell.setTextAndCheck(LocaleController.getString("readMessages", R.string.readMessages), !hasSettings || settings.notifyReadMessages, true);
        linearLayout.addView(readCell,
                LayoutHelper.createLinear(-1, -2, 0,
                        0, 5, 0, 0));

        readCell.setOnClickListener((view) -> {
            TextCheckCell checkCell = (TextCheckCell) view;
            checkCell.setChecked(!checkCell.isChecked());
        });

        // Save button styled as a bottom-sheet row with blue text and no icon.
        BottomSheet.BottomSheetCell saveButtonView = new BottomSheet.BottomSheetCell(context, 1);
        saveButtonView.setBackgroundDrawable(org.telegram.ui.ActionBar.Theme.getSelectorDrawable(false));
        saveButtonView.setTextAndIcon(LocaleController.getString("Save", R.string.Save).toUpperCase(), 0);
        saveButtonView.setTextColor(Theme.getColor("windowBackgroundWhiteBlueButton"));
        // settings is reassigned above, so the lambda needs this final copy to capture it.
        final SpecificContactSettings editedSettings = settings;
        saveButtonView.setOnClickListener(view -> saveSettings(editedSettings,
                usernameCell,
                photoCell,
                phoneCell,
                nameCell,
                onlineCell,
                offlineCell,
                readCell,
                hasSettings,
                userId,
                completion,
                view));
        linearLayout.addView(saveButtonView, LayoutHelper.createLinear(-1, 48));

        scrollView.addView(linearLayout);

        builder.setCustomView(scrollView);
        // The shown dialog is kept in the static currentDialog so that saveSettings, which is also
        // static, can dismiss it.
        currentDialog = fragment.showDialog(builder.create());
    }
}
