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

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.Components.sv;

/**
 * Settings screen with four on/off rows for chat-message buttons and avatar display. Each toggle
 * is stored through UiSettings as soon as it is tapped.
 */
public class GraphicSettingsFragment2 extends org.telegram.ui.ActionBar.x1 {

    private org.telegram.ui.Components.xz list;
    private Context context;
    private View headerShadow;

    private boolean needRestart = false;

    public static void restartApp() {
        AppRestarter.restart(AppState.getContext());
    }

    /**
     * Shows nothing unless needRestart is set. It uses the context saved in B, so it must not run
     * before B. OK restarts the app; Cancel has no listener and only dismisses the dialog.
     */
    private void showRestartDialog() {
        if (needRestart) {
            org.telegram.ui.ActionBar.v1.i builder = new org.telegram.ui.ActionBar.v1.i(context);
            builder.l(LocaleController.getString("NeedRestart", R.string.NeedRestart));
            builder.t(LocaleController.getString("Settings", R.string.Settings));
            builder.s(LocaleController.getString("OK", R.string.OK), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    restartApp();
                }
            });
            builder.n(LocaleController.getString("Cancel", R.string.Cancel), null);
            builder.A();
        }
    }

    /**
     * Row positions, assigned in C0 in display order. All four must be distinct and below
     * itemCount, because G, g, u and the click listener all match rows by comparing against them.
     */
    private int itemCount;
    private int starIndex;
    private int cloudIndex;
    private int editIndex;
    private int avatarIndex;

    private GraphicSettingsAdapter adapter;

    private class GraphicSettingsAdapter extends org.telegram.ui.Components.xz.q {

        private Context context;

        public GraphicSettingsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean G(RecyclerView.d0 holder) {
            int position = holder.j();
            return position == starIndex
                    || position == cloudIndex
                    || position == editIndex
                    || position == avatarIndex;
        }

        @Override
        public int e() {
            return itemCount;
        }

        @Override
        public int g(int position) {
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
        public void u(RecyclerView.d0 holder, int position) {
            switch (holder.l()) {
                case 3:
                    org.telegram.ui.Cells.j4 textCheckCell = (org.telegram.ui.Cells.j4) holder.a;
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
                        return;
                    }
                    // The checked state is read from UiSettings on every bind, so a recycled cell
                    // always shows the stored value.
                    textCheckCell.i(text, UiSettings.isEnabled(option), false);
                    break;
                case 6:
                    org.telegram.ui.Cells.n4 textDetailCell = (org.telegram.ui.Cells.n4) holder.a;
                    break;
            }
        }

        @Override
        public RecyclerView.d0 w(ViewGroup parent, int viewType) {
            View view = null;
            switch (viewType) {
                case 0:
                    view = new org.telegram.ui.Cells.z1(context);
                    view.setBackgroundColor(org.telegram.ui.ActionBar.e2.K0("windowBackgroundWhite"));
                    break;
                case 1:
                    view = new org.telegram.ui.Cells.s3(context);
                    break;
                case 2:
                    view = new org.telegram.ui.Cells.s4(context);
                    view.setBackgroundColor(org.telegram.ui.ActionBar.e2.K0("windowBackgroundWhite"));
                    break;
                case 3:
                    view = new org.telegram.ui.Cells.j4(context);
                    view.setBackgroundColor(org.telegram.ui.ActionBar.e2.K0("windowBackgroundWhite"));
                    break;
                case 4:
                    view = new org.telegram.ui.Cells.k2(context);
                    view.setBackgroundColor(org.telegram.ui.ActionBar.e2.K0("windowBackgroundWhite"));
                    break;
                case 5:
                    view = new org.telegram.ui.Cells.o4(context);
                    view.setBackgroundColor(org.telegram.ui.ActionBar.e2.K0("windowBackgroundWhite"));
                    try {
                        PackageInfo pInfo = ApplicationLoader.applicationContext.getPackageManager().getPackageInfo(ApplicationLoader.applicationContext.getPackageName(), 0);
                        // Dividing by 10 drops the last digit of versionCode, which case 8 reads
                        // as an ABI marker. For example, 12347 shows as build 1234. Here the ABI
                        // text is left empty.
                        int code = pInfo.versionCode / 10;
                        ((org.telegram.ui.Cells.o4) view).setText(LocaleController.formatString("TelegramVersion", R.string.TelegramVersion, String.format(Locale.US, "v%s (%d) %s", pInfo.versionName, code, "")));
                    } catch (Exception e) {
                        FileLog.e(e);
                    }
                    break;
                case 6:
                    view = new org.telegram.ui.Cells.n4(context);
                    view.setBackgroundColor(org.telegram.ui.ActionBar.e2.K0("windowBackgroundWhite"));
                    break;
                case 7:
                    view = new org.telegram.ui.Cells.h4(context);
                    view.setBackgroundColor(org.telegram.ui.ActionBar.e2.K0("windowBackgroundWhite"));
                    break;
                case 8:
                    org.telegram.ui.Cells.p4 cell = new org.telegram.ui.Cells.p4(context, 10);
                    cell.getTextView().setGravity(Gravity.CENTER_HORIZONTAL);
                    cell.getTextView().setTextColor(org.telegram.ui.ActionBar.e2.K0("windowBackgroundWhiteGrayText3"));
                    cell.getTextView().setMovementMethod(null);
                    cell.setBackgroundDrawable(org.telegram.ui.ActionBar.e2.o1(context, R.drawable.greydivider_bottom, "windowBackgroundGrayShadow"));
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
                    org.telegram.ui.Cells.p4 privacyCell= cell;
                    privacyCell.getTextView().setPadding(0, AndroidUtilities.dp(14), 0, AndroidUtilities.dp(14));
                    Drawable drawable = org.telegram.ui.ActionBar.e2.o1(context, R.drawable.greydivider_bottom, "windowBackgroundGrayShadow");
                    // A gray fill under the bottom divider shadow. It replaces the background set
                    // on the cell above.
                    sv combinedDrawable = new sv(new ColorDrawable(org.telegram.ui.ActionBar.e2.K0("windowBackgroundGray")), drawable);
                    combinedDrawable.d(true);
                    privacyCell.setBackgroundDrawable(combinedDrawable);
                    view = privacyCell;
                    break;
            }
            // Full width, height wrapping the content.
            view.setLayoutParams(new RecyclerView.p(-1, -2));
            return new org.telegram.ui.Components.xz.h(view);
        }
    }

    /**
     * Recomputes the list's top margin just before the next draw, then unregisters itself, so each
     * call runs it once. It is called on resume and on configuration change, when the status bar
     * or action bar height may differ.
     */
    private void addLayoutListener() {
        View view = e_3;
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (e_3 != null) {
                    updateListTopMargin();
                    e_3.getViewTreeObserver().removeOnPreDrawListener(this);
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
        int needMargin = ((g_3.getOccupyStatusBar() ? AndroidUtilities.statusBarHeight : 0) + org.telegram.ui.ActionBar.q1.getCurrentActionBarHeight());
        if (list != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) list.getLayoutParams();
            // The layout params are only reassigned on a change, which avoids a needless relayout.
            if (layoutParams.topMargin != needMargin) {
                layoutParams.topMargin = needMargin;
                list.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public boolean C0() {
        super.C0();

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
    public View B(Context context) {
        this.context = context;
        g_3.setBackgroundColor(org.telegram.ui.ActionBar.e2.K0("avatar_backgroundActionBarBlue"));
        g_3.I(org.telegram.ui.ActionBar.e2.K0("avatar_actionBarSelectorBlue"), false);
        g_3.J(org.telegram.ui.ActionBar.e2.K0("avatar_actionBarIconBlue"), false);
        g_3.setBackButtonImage(R.drawable.ic_ab_back);
        // The fragment adds the action bar to its own layout further down, after the list.
        g_3.setAddToContainer(false);
        g_3.setTitle(LocaleController.getString("GraphicSetting", R.string.GraphicSetting));
        if (AndroidUtilities.isTablet()) {
            g_3.setOccupyStatusBar(false);
        }

        g_3.setActionBarMenuOnItemClick(new org.telegram.ui.ActionBar.q1.g() {
            @Override
            public void b(int id) {
                // -1 is the back button. The restart prompt is requested before F() closes the
                // fragment.
                if (id == -1) {
                    showRestartDialog();
                    F();
                }
            }
        });

        adapter = new GraphicSettingsAdapter(context);

        e_3 = new FrameLayout(context) {
            @Override
            protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
                // After the list is drawn, f_3.R gets the measured height of the first visible
                // action-bar child, or 0 if that bar casts no shadows or none is visible. Only the
                // first match is checked.
                if (child == list) {
                    boolean result = super.drawChild(canvas, child, drawingTime);
                    if (f_3 != null) {
                        int actionBarHeight = 0;
                        int viewsCount = getChildCount();
                        for (int i = 0; i < viewsCount; ++i) {
                            View v = getChildAt(i);
                            if (v != child && v instanceof org.telegram.ui.ActionBar.q1 && v.getVisibility() == VISIBLE) {
                                org.telegram.ui.ActionBar.q1 actionBar = (org.telegram.ui.ActionBar.q1) v;
                                if (actionBar.getCastShadows()) {
                                    actionBarHeight = v.getMeasuredHeight();
                                }
                                break;
                            }
                        }
                        f_3.R(canvas, actionBarHeight);
                    }
                    return result;
                }
                return super.drawChild(canvas, child, drawingTime);
            }
        };

        FrameLayout frameLayout = (FrameLayout) e_3;
        frameLayout.setBackgroundColor(org.telegram.ui.ActionBar.e2.K0("windowBackgroundGray"));

        list = new org.telegram.ui.Components.xz(context);
        list.setVerticalScrollBarEnabled(false);
        // Vertical, not reversed.
        list.setLayoutManager(new androidx.recyclerview.widget.w(context, 1, false) {
            @Override
            public boolean O1() {
                return false;
            }
        });
        list.setGlowColor(org.telegram.ui.ActionBar.e2.K0("avatar_backgroundActionBarBlue"));
        frameLayout.addView(list, org.telegram.ui.Components.zx.c(-1, -1, Gravity.TOP | Gravity.LEFT));
        list.setAdapter(adapter);
        // Without an animator, toggles and full rebinds redraw at once.
        list.setItemAnimator(null);
        list.setLayoutAnimation(null);
        list.setOnItemClickListener(new org.telegram.ui.Components.xz.k() {
            @Override
            public void a(View view, int position) {
                // Each tap flips the stored option and writes the returned value straight onto the
                // tapped cell, without rebinding the adapter.
                if (position == starIndex) {
                    boolean value = UiSettings.toggle(UiSettings.Option.SHOW_CHATMSG_STAR_BTN);
                    if (view instanceof org.telegram.ui.Cells.j4) {
                        ((org.telegram.ui.Cells.j4) view).setChecked(value);
                    }
                } else if (position == cloudIndex) {
                    boolean value = UiSettings.toggle(UiSettings.Option.SHOW_CHATMSG_CLOUDE_BTN);
                    if (view instanceof org.telegram.ui.Cells.j4) {
                        ((org.telegram.ui.Cells.j4) view).setChecked(value);
                    }
                } else if (position == editIndex) {
                    boolean value = UiSettings.toggle(UiSettings.Option.SHOW_CHATMSG_EDIT_BTN);
                    if (view instanceof org.telegram.ui.Cells.j4) {
                        ((org.telegram.ui.Cells.j4) view).setChecked(value);
                    }
                } else if (position == avatarIndex) {
                    boolean value = UiSettings.toggle(UiSettings.Option.SHOW_AVATAR_ALLTIME);
                    if (view instanceof org.telegram.ui.Cells.j4) {
                        ((org.telegram.ui.Cells.j4) view).setChecked(value);
                    }
                }
            }
        });

        // Added after the list so it draws on top of it. The list's top margin keeps the rows
        // clear of it.
        frameLayout.addView(g_3);

        headerShadow = new View(context);
        headerShadow.setBackgroundResource(R.drawable.header_shadow);
        frameLayout.addView(headerShadow, org.telegram.ui.Components.zx.a(-1, 3.0f));
        // Sets the margin right away. addLayoutListener corrects it before later draws.
        updateListTopMargin();

        return e_3;
    }

    @Override
    public void J0() {
        super.J0();
        if (adapter != null) {
            // Rebinds every row on resume, so values changed elsewhere show up.
            adapter.j();
        }
        addLayoutListener();
    }

    @Override
    public boolean v0() {
        // Shown on every back press. The default close still follows.
        showRestartDialog();
        return super.v0();
    }

    @Override
    public void z0(Configuration newConfig) {
        super.z0(newConfig);
        addLayoutListener();
    }

}
