/*
 * Shows a settings hub: a list under its own action bar whose navigation rows open further
 * settings screens. onFragmentCreate fixes every row index and the row count before createView
 * builds the views. The adapter and the click listener then compare list positions with those
 * indices to pick a cell type, bind text and icon, and choose the fragment to open. The list's top
 * margin keeps it below the action bar and is rechecked before the next draw after a resume or a
 * configuration change.
 */
package org.telegram.messenger.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

public class SettingsFragment extends BaseFragment {
	/**
	 * Row indices are set once in onFragmentCreate; ghostRow is the only one that can be -1.
	 */
	private int rowCount;
	private int headerRow;
	private int profileRow;
	private int versionRow;
	private int tabRow;
	private int chatRow;
	private int forwardRow;
	private int fontRow;
	private int graphicRow;
	private int ghostRow;
	private View headerShadow;
	private RecyclerListView listView;
	private SettingsAdapter adapter;
	private Context context;

	/**
	 * Gate for showRestartDialog; while it is false, leaving the screen shows no dialog.
	 */
	private boolean needRestart = false;

	public static void restartApp() {
		// Static so the dialog's OK handler can call it; the context comes from AppHolder, not
		// from this fragment.
		AppRestarter.restart(AppHolder.getContext());
	}

	private void showRestartDialog() {
		if (needRestart) {
			// Builds from the context saved in createView, so this must not run before createView.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(LocaleController.getString("NeedRestart", R.string.NeedRestart));
			builder.setTitle(LocaleController.getString("Settings", R.string.Settings));
			// OK restarts the app; Cancel has no listener, so choosing it does not restart.
			builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), (DialogInterface.OnClickListener) (dialogInterface, which) -> restartApp());
			builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
			builder.show();
		}
	}

	@Override
	public View createView(Context context) {
		this.context = context;

		actionBar.setBackgroundColor(Theme.getColor("avatar_backgroundActionBarBlue"));
		actionBar.setItemsBackgroundColor(Theme.getColor("avatar_actionBarSelectorBlue"), false);
		actionBar.setItemsColor(Theme.getColor("avatar_actionBarIconBlue"), false);
		actionBar.setBackButtonImage(R.drawable.ic_ab_back);
		// The base fragment does not place the bar; it is added to this frame further down.
		actionBar.setAddToContainer(false);
		actionBar.setTitle(LocaleController.getString("MySettings", R.string.MySettings));
		// On tablets the bar does not take the status bar's space, so updateListTopMargin leaves
		// that height out.
		if (AndroidUtilities.isTablet()) {
			actionBar.setOccupyStatusBar(false);
		}

		actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
			@Override
			public void onItemClick(int id) {
				// Only item id -1 is handled: offer the restart dialog, then close this fragment.
				if (id == -1) {
					showRestartDialog();
					finishFragment();
				}
			}
		});
		adapter = new SettingsAdapter(context);
		fragmentView = new FrameLayout(context) {
			@Override
			protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
				// After the list draws, the header shadow is painted over it. It sits at the
				// bottom of the first visible ActionBar child, or at 0 if that bar casts no
				// shadows or none is found.
				if (child == listView) {
					boolean result = super.drawChild(canvas, child, drawingTime);
					if (shadowDrawer != null) {
						int top = 0;
						int count = getChildCount();
						for (int a = 0; a < count; a++) {
							View view = getChildAt(a);
							if (view != child && view instanceof ActionBar && view.getVisibility() == VISIBLE) {
								if (((ActionBar) view).getCastShadows()) {
									top = view.getMeasuredHeight();
								}
								break;
							}
						}
						shadowDrawer.drawHeaderShadow(canvas, top);
					}
					return result;
				} else {
					return super.drawChild(canvas, child, drawingTime);
				}
			}
		};
		FrameLayout frameLayout = (FrameLayout) fragmentView;
		frameLayout.setBackgroundColor(Theme.getColor("windowBackgroundGray"));

		listView = new RecyclerListView(context);
		listView.setVerticalScrollBarEnabled(false);
		// Predictive animations are off and the animators are cleared below, so rows are replaced
		// without animation when onResume rebinds them.
		listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
			@Override
			public boolean supportsPredictiveItemAnimations() {
				return false;
			}
		});
		listView.setGlowColor(Theme.getColor("avatar_backgroundActionBarBlue"));
		frameLayout.addView(listView, LayoutHelper.createFrame(-1, -1, Gravity.TOP | Gravity.LEFT));
		listView.setAdapter(adapter);
		listView.setItemAnimator(null);
		listView.setLayoutAnimation(null);
		listView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
			@Override
			public void onItemClick(View view, final int position) {
				// Each navigation row pushes its own settings fragment, and clicks on any other
				// row do nothing.
				if (position == graphicRow) {
					presentFragment(new AppearanceSettingsFragment());
				} else if (position == tabRow) {
					presentFragment(new GraphicSettingsFragment());
				} else if (position == ghostRow) {
					presentFragment(new GhostSettingsFragment());
				} else if (position == fontRow) {
					presentFragment(new FontSettingsFragment());
				} else if (position == chatRow) {
					presentFragment(new ChatSettingsFragment());
				} else if (position == forwardRow) {
					presentFragment(new ForwardSettingsFragment());
				}
			}
		});

		// Added after the list so the bar draws on top of it; the list's top margin moves its
		// content below the bar.
		frameLayout.addView(actionBar);

		headerShadow = new View(context);
		headerShadow.setBackgroundResource(R.drawable.header_shadow);
		frameLayout.addView(headerShadow, LayoutHelper.createFrame(-1, 3));

		updateListTopMargin();
		return fragmentView;
	}

	@Override
	public boolean onFragmentCreate() {
		super.onFragmentCreate();

		// Fixes the row order. E.g. with the ghost flag on: profile 0, header 1, graphic 2, tab 3,
		// ghost 4, font 5, chat 6, forward 7, version 8, rowCount 9. With it off, ghostRow stays
		// -1, each later row moves up one, and rowCount is 8.
		rowCount = 0;
		profileRow = rowCount++;
		headerRow = rowCount++;
		graphicRow = rowCount++;
		tabRow = rowCount++;
		ghostRow = -1;
		if (FeatureSettings.isEnabled(FeatureSettings.Key.GHOST_SYSTEM_ENABLED)) {
			ghostRow = rowCount++;
		}
		fontRow = rowCount++;
		chatRow = rowCount++;
		forwardRow = rowCount++;
		versionRow = rowCount++;
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// adapter is null until createView runs; after that, every row is rebound from the current
		// strings.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		registerLayoutListener();
	}

	@Override
	public boolean onBackPressed() {
		// Offers the dialog first, then returns whatever the base class decides, so the dialog
		// does not hold back the fragment's own back handling.
		showRestartDialog();
		return super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The margin is recomputed before the next draw, once layout for the new configuration is
		// known.
		registerLayoutListener();
	}

	private void registerLayoutListener() {
		// fragmentView is null until createView runs, and then there is no view to listen on.
		if (fragmentView == null) {
			return;
		}
		// One-shot listener: it updates the margin before the next frame and then removes itself.
		// It returns true so that frame is still drawn.
		fragmentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (fragmentView != null) {
					updateListTopMargin();
					fragmentView.getViewTreeObserver().removeOnPreDrawListener(this);
				}
				return true;
			}
		});
	}

	private void updateListTopMargin() {
		// The action bar height, plus the status bar height when the bar occupies it; e.g. a 63 px
		// status bar and a 147 px bar give a top margin of 210.
		int additionalHeight = (actionBar.getOccupyStatusBar() ? AndroidUtilities.statusBarHeight : 0) + ActionBar.getCurrentActionBarHeight();
		if (listView != null) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listView.getLayoutParams();
			// Params are set again only when the value changes, which avoids a layout request on
			// every pass.
			if (layoutParams.topMargin != additionalHeight) {
				layoutParams.topMargin = additionalHeight;
				listView.setLayoutParams(layoutParams);
			}
		}
	}

	//  Settings Adapter
	private class SettingsAdapter extends RecyclerListView.SelectionAdapter {
		private Context context;

		public SettingsAdapter(Context context) {
			this.context = context;
		}

		@Override
		public boolean isEnabled(RecyclerView.ViewHolder holder) {
			// Only the navigation rows are selectable, the same rows the click listener acts on.
			int position = holder.getAdapterPosition();
			return position == tabRow || position == graphicRow || position == ghostRow || position == fontRow || position == chatRow || position == forwardRow;
		}

		@Override
		public int getItemCount() {
			return rowCount;
		}

		@Override
		public int getItemViewType(int position) {
			// View types: 1 is an empty cell for the profile row, 8 the version footer, 4 the
			// header, 7 a text-and-icon navigation row, and 2 a shadow separator for any other
			// position.
			if (position == profileRow) {
				return 1;
			} else if (position == versionRow) {
				return 8;
			} else if (position == headerRow) {
				return 4;
			} else if (position == tabRow || position == graphicRow || position == ghostRow || position == fontRow || position == chatRow || position == forwardRow) {
				return 7;
			}
			return 2;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Only header and navigation rows are bound here; the empty, shadow and version cells
			// get what they show when they are created.
			switch (holder.getItemViewType()) {
				case 4:
					if (position == headerRow || position == profileRow) {
						final HeaderCell cell2 = (HeaderCell) holder.itemView;
						cell2.setText(LocaleController.getString("MySettings", R.string.MySettings));
					}
					break;
				case 7:
					final TextCell cell4 = (TextCell) holder.itemView;
					String text = null;
					int icon;
					if (position == tabRow) {
						text = LocaleController.getString("TabSetting", R.string.TabSetting);
						icon = R.drawable.menu_folders;
					} else if (position == graphicRow) {
						text = LocaleController.getString("GraphicSetting", R.string.GraphicSetting);
						icon = R.drawable.menu_themes;
					} else if (position == ghostRow) {
						text = LocaleController.getString("GhostSettings", R.string.GhostSettings);
						icon = R.drawable.ic_ghost_off;
					} else if (position == fontRow) {
						text = LocaleController.getString("Font", R.string.Font);
						icon = R.drawable.ic_font;
					} else if (position == chatRow) {
						text = LocaleController.getString("ChatSettings", R.string.ChatSettings);
						icon = R.drawable.menu_chats;
					} else if (position == forwardRow) {
						text = LocaleController.getString("ProForwardSetting", R.string.ProForwardSetting);
						icon = R.drawable.msg_quote_forward;
					} else {
						break;
					}
					cell4.setTextAndIcon(text, icon, true);
					break;
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = null;
			// getItemViewType returns only 1, 2, 4, 7 or 8, and each is handled below, so view is
			// set before its layout params are applied.
			switch (viewType) {
				case 0:
					final DividerCell dividerCell = new DividerCell(context);
					dividerCell.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					view = dividerCell;
					break;
				case 1:
					final EmptyCell emptyCell = new EmptyCell(context);
					view = emptyCell;
					break;
				case 2:
					final ShadowSectionCell shadowCell = new ShadowSectionCell(context);
					shadowCell.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					view = shadowCell;
					break;
				case 3:
					final TextCheckCell checkCell = new TextCheckCell(context);
					checkCell.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					view = checkCell;
					break;
				case 4:
					final HeaderCell headerCell = new HeaderCell(context);
					headerCell.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					view = headerCell;
					break;
				case 5:
					final TextInfoCell infoCell = new TextInfoCell(context);
					infoCell.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					try {
						PackageInfo pInfo = ApplicationLoader.applicationContext.getPackageManager().getPackageInfo(ApplicationLoader.applicationContext.getPackageName(), 0);
						int code = pInfo.versionCode / 10;
						infoCell.setText(LocaleController.formatString("TelegramVersion", R.string.TelegramVersion, String.format(Locale.US, "v%s (%d) %s", pInfo.versionName, code, "")));
					} catch (Exception e) {
						FileLog.e(e);
					}
					view = infoCell;
					break;
				case 6:
					final TextDetailCell detailCell = new TextDetailCell(context);
					detailCell.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					view = detailCell;
					break;
				case 7:
					final TextCell textCell = new TextCell(context);
					textCell.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					view = textCell;
					break;
				case 8:
					// Version footer: centred grey text with no movement method, so links in it do
					// not respond to taps.
					final TextInfoPrivacyCell privacyCell = new TextInfoPrivacyCell(context, 10);
					privacyCell.getTextView().setGravity(Gravity.CENTER_HORIZONTAL);
					privacyCell.getTextView().setTextColor(Theme.getColor("windowBackgroundWhiteGrayText3"));
					privacyCell.getTextView().setMovementMethod(null);
					privacyCell.setBackgroundDrawable(Theme.getThemedDrawable(context, R.drawable.greydivider_bottom, "windowBackgroundGrayShadow"));
					try {
						// If the package lookup throws, the error is logged and the footer is left
						// without text.
						PackageInfo pInfo = ApplicationLoader.applicationContext.getPackageManager().getPackageInfo(ApplicationLoader.applicationContext.getPackageName(), 0);
						// Integer division by 10, e.g. versionCode 12345 shows as 1234; Locale.US
						// keeps the digits ASCII in any app language.
						int code = pInfo.versionCode / 10;
						privacyCell.setText(LocaleController.formatString("TelegramVersion", R.string.TelegramVersion, String.format(Locale.US, "v%s (%d) %s", pInfo.versionName, code, "")));
					} catch (Exception e) {
						FileLog.e(e);
					}
					privacyCell.getTextView().setPadding(0, AndroidUtilities.dp(14), 0, AndroidUtilities.dp(14));
					// This background replaces the one set above, combining a solid grey fill with
					// the bottom shadow drawable.
					Drawable shadowDrawable = Theme.getThemedDrawable(context, R.drawable.greydivider_bottom, "windowBackgroundGrayShadow");
					CombinedDrawable combinedDrawable = new CombinedDrawable(new ColorDrawable(Theme.getColor("windowBackgroundGray")), shadowDrawable);
					combinedDrawable.setFullsize(true);
					privacyCell.setBackgroundDrawable(combinedDrawable);
					view = privacyCell;
					break;
			}

			view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
			return new RecyclerListView.Holder(view);
		}
	}
}
