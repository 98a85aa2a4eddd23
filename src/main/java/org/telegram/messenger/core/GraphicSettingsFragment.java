/*
 * Shows four check rows in a RecyclerListView, with the action bar drawn over it in one
 * FrameLayout. onFragmentCreate assigns the row positions, and createView must run next: it builds
 * the views and saves the context that the restart prompt needs. The adapter and the click
 * listener both map those positions to UiSettings options. A tap flips the stored value and
 * updates the cell in place, and onResume rebinds every row from storage. A one-shot pre-draw
 * listener, set again on resume and on configuration change, keeps the list's top margin equal to
 * the bar heights.
 */
package org.telegram.messenger.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.DividerCell;
import org.telegram.ui.Cells.EmptyCell;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextDetailCell;
import org.telegram.ui.Cells.TextInfoCell;
import org.telegram.ui.Cells.TextInfoPrivacyCell;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

/**
 * Settings screen with four on/off rows for chat-message buttons and avatar display. Each toggle
 * is stored through UiSettings as soon as it is tapped.
 */
public class GraphicSettingsFragment extends BaseFragment {

    /**
     * Set in createView. drawChild recognises the list by this reference, and updateListTopMargin
     * skips its work while it is still null.
     */
    private RecyclerListView list;
    /**
     * Saved by createView. The restart dialog is built with it.
     */
    private Context context;
    /**
     * Added last in createView, so it draws above both the list and the action bar.
     */
    private View headerShadow;

    /**
     * While this is false, showRestartDialog does nothing.
     */
    private boolean needRestart = false;

    /**
     * Uses the application context rather than the saved fragment context, so it does not depend
     * on this fragment's views.
     */
    public static void restartApp() {
        AppRestarter.restart(AppHolder.getContext());
    }

    /**
     * Shows nothing unless needRestart is set. It uses the context saved in createView, so it must
     * not run before createView. OK restarts the app; Cancel has no listener and only dismisses the
     * dialog.
     */
    private void showRestartDialog() {
        if (needRestart) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(LocaleController.getString("NeedRestart", R.string.NeedRestart));
            builder.setTitle(LocaleController.getString("Settings", R.string.Settings));
            // OK calls restartApp, which relaunches the app and ends the process.
            builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    restartApp();
                }
            });
            builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
            builder.show();
        }
    }

    /**
     * Row positions, assigned in onFragmentCreate in display order. All four must be distinct and
     * below itemCount, because isEnabled, getItemViewType, onBindViewHolder and the click listener
     * all match rows by comparing against them.
     */
    private int itemCount;
    private int starIndex;
    private int cloudIndex;
    private int editIndex;
    private int avatarIndex;

    /**
     * Null until createView builds it, which onResume checks before rebinding.
     */
    private GraphicSettingsAdapter adapter;

    /**
     * Serves type 3, a TextCheckCell, for the four indexed rows and type 2, a ShadowSectionCell,
     * for any other position. Binding fills only the check rows.
     */
    private class GraphicSettingsAdapter extends RecyclerListView.SelectionAdapter {

        /**
         * The context passed in from createView. Every cell this adapter builds uses it.
         */
        private Context context;

        public GraphicSettingsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // getAdapterPosition returns -1 while an update is pending. Since the indices run 0 to
            // 3, -1 matches none of them, and such a holder is not selectable.
            int position = holder.getAdapterPosition();
            return position == starIndex
                    || position == cloudIndex
                    || position == editIndex
                    || position == avatarIndex;
        }

        @Override
        public int getItemCount() {
            // This is 4 once onFragmentCreate has run. Before that it is 0, which gives an empty
            // list.
            return itemCount;
        }

        @Override
        public int getItemViewType(int position) {
            // With itemCount 4, every position is one of the four, so every row gets type 3.
            if (position == cloudIndex
                    || position == starIndex
                    || position == editIndex
                    || position == avatarIndex) {
                return 3;
            } else {
                return 2;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only type 3 is bound. A type 2 shadow cell has no content to set and passes through
            // untouched.
            switch (holder.getItemViewType()) {
                case 3:
                    TextCheckCell textCheckCell = (TextCheckCell) holder.itemView;
                    String text;
                    UiSettings.Option option;
                    if (position == starIndex) {
                        text = LocaleController.getString("ShowBookmarkButton", R.string.ShowBookmarkButton);
                        option = UiSettings.Option.SHOW_CHATMSG_STAR_BTN;
                    } else if (position == cloudIndex) {
                        text = LocaleController.getString("ShowSaveButton", R.string.ShowSaveButton);
                        option = UiSettings.Option.SHOW_CHATMSG_CLOUDE_BTN;
                    } else if (position == editIndex) {
                        text = LocaleController.getString("ShowEditButton", R.string.ShowEditButton);
                        option = UiSettings.Option.SHOW_CHATMSG_EDIT_BTN;
                    } else if (position == avatarIndex) {
                        text = LocaleController.getString("ShowAvatarAllTime", R.string.ShowAvatarAllTime);
                        option = UiSettings.Option.SHOW_AVATAR_ALLTIME;
                    } else {
                        // A check holder at a position that is none of the four is left showing
                        // whatever it held before.
                        return;
                    }
                    // The checked state is read from UiSettings on every bind, so a recycled cell
                    // always shows the stored value.
                    textCheckCell.setTextAndCheck(text, UiSettings.isEnabled(option), false);
                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only viewType values 0 to 8 assign a view, and the layout params call after the
            // switch needs one of them.
            View view = null;
            switch (viewType) {
                case 0:
                    view = new DividerCell(context);
                    // The rows get a white background so that they stand out on the gray frame set
                    // in createView.
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 1:
                    // EmptyCell gets no background, so the gray frame shows through it.
                    view = new EmptyCell(context);
                    break;
                case 2:
                    view = new ShadowSectionCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 3:
                    view = new TextCheckCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 4:
                    view = new HeaderCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 5:
                    view = new TextInfoCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    try {
                        // Reads the host app's own package info with flags 0, meaning no extra
                        // fields.
                        PackageInfo pInfo = ApplicationLoader.applicationContext.getPackageManager().getPackageInfo(ApplicationLoader.applicationContext.getPackageName(), 0);
                        // Dividing by 10 drops the last digit of versionCode, which case 8 reads
                        // as an ABI marker. For example, 12347 shows as build 1234. Here the ABI
                        // text is left empty.
                        int code = pInfo.versionCode / 10;
                        ((TextInfoCell) view).setText(LocaleController.formatString("TelegramVersion", R.string.TelegramVersion, String.format(Locale.US, "v%s (%d) %s", pInfo.versionName, code, "")));
                    } catch (Exception e) {
                        FileLog.e(e);
                    }
                    break;
                case 6:
                    view = new TextDetailCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 7:
                    view = new TextCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 8:
                    TextInfoPrivacyCell cell = new TextInfoPrivacyCell(context, 10);
                    cell.getTextView().setGravity(Gravity.CENTER_HORIZONTAL);
                    cell.getTextView().setTextColor(Theme.getColor("windowBackgroundWhiteGrayText3"));
                    // Clearing the movement method means the version text takes no link clicks or
                    // scrolling.
                    cell.getTextView().setMovementMethod(null);
                    cell.setBackgroundDrawable(Theme.getThemedDrawable(context, R.drawable.greydivider_bottom, "windowBackgroundGrayShadow"));
                    try {
                        PackageInfo pInfo = ApplicationLoader.applicationContext.getPackageManager().getPackageInfo(ApplicationLoader.applicationContext.getPackageName(), 0);
                        int code = pInfo.versionCode / 10;
                        String abi = "";
                        // The last digit of versionCode selects the ABI label. For example, 12347
                        // shows as build 1234 with arm64-v8a. The digits 0 and 9 show "universal"
                        // followed by the device's own ABIs.
                        switch (pInfo.versionCode % 10) {
                            case 1:
                            case 3:
                                abi = "arm-v7a";
                                break;
                            case 2:
                            case 4:
                                abi = "x86";
                                break;
                            case 5:
                            case 7:
                                abi = "arm64-v8a";
                                break;
                            case 6:
                            case 8:
                                abi = "x86_64";
                                break;
                            case 0:
                            case 9:
                                abi = "universal " + Build.CPU_ABI + " " + Build.CPU_ABI2;
                                break;
                        }
                        // If the package info cannot be read, the exception is logged and the cell
                        // gets no version text. The padding and background below are applied
                        // either way.
                        cell.setText(LocaleController.formatString("TelegramVersion", R.string.TelegramVersion, String.format(Locale.US, "v%s (%d) %s", pInfo.versionName, code, abi)));
                    } catch (Exception e) {
                        FileLog.e(e);
                    }
                    // 14 dp of padding above and below the version text.
                    cell.getTextView().setPadding(0, AndroidUtilities.dp(14), 0, AndroidUtilities.dp(14));
                    Drawable drawable = Theme.getThemedDrawable(context, R.drawable.greydivider_bottom, "windowBackgroundGrayShadow");
                    // A gray fill under the bottom divider shadow. It replaces the background set
                    // on the cell above.
                    CombinedDrawable combinedDrawable = new CombinedDrawable(new ColorDrawable(Theme.getColor("windowBackgroundGray")), drawable);
                    combinedDrawable.setFullsize(true);
                    cell.setBackgroundDrawable(combinedDrawable);
                    view = cell;
                    break;
            }
            // Full width, height wrapping the content.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            // The holder wraps the view and keeps no other state.
            return new RecyclerListView.Holder(view);
        }
    }

    /**
     * Recomputes the list's top margin just before the next draw, then unregisters itself, so each
     * call runs it once. It is called on resume and on configuration change, when the status bar
     * or action bar height may differ.
     */
    private void addLayoutListener() {
        // Before createView has set fragmentView, this returns without registering anything.
        View view = fragmentView;
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (fragmentView != null) {
                    updateListTopMargin();
                    // Removing the listener inside onPreDraw stops it from firing on later frames.
                    // The margin therefore tracks bar changes only when resume or a configuration
                    // change registers it again.
                    fragmentView.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
    }

    /**
     * The action bar overlaps the list in the same FrameLayout, so the list is pushed below it.
     * The margin is the status bar height (only when the bar occupies it) plus the action bar
     * height, for example 63 + 147 = 210 px.
     */
    private void updateListTopMargin() {
        int needMargin = ((actionBar.getOccupyStatusBar() ? AndroidUtilities.statusBarHeight : 0) + ActionBar.getCurrentActionBarHeight());
        if (list != null) {
            // The cast depends on the list being a direct child of the FrameLayout built in
            // createView.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) list.getLayoutParams();
            // The layout params are only reassigned on a change, which avoids a needless relayout.
            if (layoutParams.topMargin != needMargin) {
                layoutParams.topMargin = needMargin;
                list.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public boolean onFragmentCreate() {
        // The base setup runs before the row indices are assigned.
        super.onFragmentCreate();

        // Indices restart from zero on every call, in display order: star 0, cloud 1, edit 2,
        // avatar 3, giving itemCount 4.
        itemCount = 0;
        starIndex = itemCount++;
        cloudIndex = itemCount++;
        editIndex = itemCount++;
        avatarIndex = itemCount++;

        return true;
    }

    @Override
    public View createView(Context context) {
        // Kept for showRestartDialog, which runs after the view exists.
        this.context = context;
        // Action bar colors come from the theme's blue avatar keys. The list glow below uses the
        // same background key.
        actionBar.setBackgroundColor(Theme.getColor("avatar_backgroundActionBarBlue"));
        actionBar.setItemsBackgroundColor(Theme.getColor("avatar_actionBarSelectorBlue"), false);
        actionBar.setItemsColor(Theme.getColor("avatar_actionBarIconBlue"), false);
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        // The fragment adds the action bar to its own layout further down, after the list.
        actionBar.setAddToContainer(false);
        actionBar.setTitle(LocaleController.getString("GraphicSetting", R.string.GraphicSetting));
        // On tablets the bar does not occupy the status bar, so updateListTopMargin leaves the
        // status bar height out of the margin.
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }

        // Only the back button is handled here. Other item ids are ignored.
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the back button. The restart prompt is requested before finishFragment()
                // closes the fragment.
                if (id == -1) {
                    showRestartDialog();
                    finishFragment();
                }
            }
        });

        adapter = new GraphicSettingsAdapter(context);

        // An anonymous FrameLayout that, once the list is drawn, has shadowDrawer paint the header
        // shadow below the visible action bar's height.
        fragmentView = new FrameLayout(context) {
            @Override
            protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
                // After the list is drawn, drawHeaderShadow gets the measured height of the first
                // visible action-bar child, or 0 if that bar casts no shadows or none is visible.
                // Only the first match is checked.
                if (child == list) {
                    boolean result = super.drawChild(canvas, child, drawingTime);
                    // When shadowDrawer is null, the list is drawn with no header shadow.
                    if (shadowDrawer != null) {
                        int actionBarHeight = 0;
                        int viewsCount = getChildCount();
                        for (int i = 0; i < viewsCount; ++i) {
                            View v = getChildAt(i);
                            if (v != child && v instanceof ActionBar && v.getVisibility() == VISIBLE) {
                                // This local actionBar hides the fragment's actionBar field inside
                                // the loop.
                                ActionBar actionBar = (ActionBar) v;
                                if (actionBar.getCastShadows()) {
                                    actionBarHeight = v.getMeasuredHeight();
                                }
                                break;
                            }
                        }
                        shadowDrawer.drawHeaderShadow(canvas, actionBarHeight);
                    }
                    return result;
                }
                return super.drawChild(canvas, child, drawingTime);
            }
        };

        FrameLayout frameLayout = (FrameLayout) fragmentView;
        // The gray frame shows wherever rows do not cover it, for example below the last row.
        frameLayout.setBackgroundColor(Theme.getColor("windowBackgroundGray"));

        list = new RecyclerListView(context);
        list.setVerticalScrollBarEnabled(false);
        // Vertical, not reversed.
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        list.setGlowColor(Theme.getColor("avatar_backgroundActionBarBlue"));
        // Both sizes are -1, the match-parent value, placed at the top left. The top margin comes
        // later from updateListTopMargin.
        frameLayout.addView(list, LayoutHelper.createFrame(-1, -1, Gravity.TOP | Gravity.LEFT));
        list.setAdapter(adapter);
        // Without an animator, toggles and full rebinds redraw at once.
        list.setItemAnimator(null);
        // There is no layout animation on the first display either.
        list.setLayoutAnimation(null);
        list.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each tap flips the stored option and writes the returned value straight onto the
                // tapped cell, without rebinding the adapter.
                if (position == starIndex) {
                    boolean value = UiSettings.toggle(UiSettings.Option.SHOW_CHATMSG_STAR_BTN);
                    // If the clicked view is not a TextCheckCell, the stored value still flips but
                    // the cell keeps its old check until the next rebind.
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(value);
                    }
                } else if (position == cloudIndex) {
                    boolean value = UiSettings.toggle(UiSettings.Option.SHOW_CHATMSG_CLOUDE_BTN);
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(value);
                    }
                } else if (position == editIndex) {
                    boolean value = UiSettings.toggle(UiSettings.Option.SHOW_CHATMSG_EDIT_BTN);
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(value);
                    }
                } else if (position == avatarIndex) {
                    boolean value = UiSettings.toggle(UiSettings.Option.SHOW_AVATAR_ALLTIME);
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(value);
                    }
                }
            }
        });

        // Added after the list so it draws on top of it. The list's top margin keeps the rows
        // clear of it.
        frameLayout.addView(actionBar);

        headerShadow = new View(context);
        headerShadow.setBackgroundResource(R.drawable.header_shadow);
        // Added after the action bar, so it is the topmost child of the frame.
        frameLayout.addView(headerShadow, LayoutHelper.createFrame(-1, 3.0f));
        // Sets the margin right away. addLayoutListener corrects it before later draws.
        updateListTopMargin();

        return fragmentView;
    }

    @Override
    public void onResume() {
        // The base resume runs before the rows are rebound.
        super.onResume();
        if (adapter != null) {
            // Rebinds every row on resume, so values changed elsewhere show up.
            adapter.notifyDataSetChanged();
        }
        addLayoutListener();
    }

    @Override
    public boolean onBackPressed() {
        // Shown on every back press. The default close still follows.
        showRestartDialog();
        // The return value comes from the base class, so whether the fragment closes is decided
        // there, after the prompt.
        return super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        addLayoutListener();
    }

}
