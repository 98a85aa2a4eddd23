/*
 * Builds a live TV screen with a player on top and a three-column grid below. The grid first lists
 * categories and, after a category is tapped, that category's videos. Categories arrive
 * asynchronously from TvRepository. The showingVideos flag records which level the grid shows and
 * decides what a tap or a back press does. The URL and title of the last played video are saved in
 * global settings and replayed when the view is built. Fullscreen hands the chosen video to
 * TvPlayerFragment and closes this screen.
 */
package org.telegram.messenger.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class LiveTvFragment extends BaseFragment implements TvPlayerView.Delegate {

    private RecyclerListView recyclerView;
    private TvChannelAdapter adapter;
    private List<CategoryItem> channels;
    private List<ModelItem> videos;
    private TvPlayerView player;
    private ModelItem currentVideo;

    /**
     * When false, grid positions index channels; when true, they index videos. The click handler
     * and onBackPressed switch between the two levels.
     */
    private boolean showingVideos = false;

    private void loadChannels() {
        TvRepository.loadCategories(new TvRepository.CategoriesCallback() {
            @Override
            public void onError() {

            }

            @Override
            public void onLoaded(List<CategoryItem> categories) {
                // Autoplays the first item of the first category only when no last-played URL is
                // stored. Otherwise createView has already resumed that video.
                if (MessagesController.getGlobalMainSettings().getString("tv_lastplaied_url", null) == null) {
                    if (categories != null) {
                        if (categories.size() > 0) {
                            if (categories.get(0).items != null) {
                                if (categories.get(0).items.size() > 0) {
                                    player.setTvModel(categories.get(0).items.get(0));
                                }
                            }
                        }
                    }
                }
                // The adapter and player used here are both created in createView before
                // loadChannels is called.
                channels = categories;
                List<Object> items = new ArrayList<>();
                items.addAll(categories);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                // A reload always returns the grid to the category level.
                showingVideos = false;
            }
        });
    }

    private void playVideo(ModelItem videoItem) {
        currentVideo = videoItem;
        // Both keys are committed before playback, so createView can resume this video the next
        // time the screen opens.
        MessagesController.getGlobalMainSettings().edit().putString("tv_lastplaied_url", videoItem.url).commit();
        MessagesController.getGlobalMainSettings().edit().putString("tv_lastplaied_title", videoItem.title).commit();
        player.play(videoItem.url, videoItem.title);
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackgroundColor(Theme.getColor("avatar_backgroundActionBarBlue"));
        actionBar.setItemsBackgroundColor(Theme.getColor("avatar_actionBarSelectorBlue"), false);
        actionBar.setItemsColor(Theme.getColor("avatar_actionBarIconBlue"), false);
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Id -1 is treated as the back button. It closes the screen only when
                // onBackPressed reports that no video list was open.
                if (id == -1) {
                    if (onBackPressed()) {
                        finishFragment();
                    }
                }
            }
        });
        actionBar.setTitle(LocaleController.getString("LiveTV", R.string.LiveTV));
        // On tablets the action bar does not reserve space for the status bar.
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }


        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        player = new TvPlayerView(context);
        player.setDelegate(this);
        String lastPlaied = MessagesController.getGlobalMainSettings().getString("tv_lastplaied_url", null);
        String lastPlaiedTitle = MessagesController.getGlobalMainSettings().getString("tv_lastplaied_title", null);
        if (lastPlaied != null) {
            player.play(lastPlaied, lastPlaiedTitle);
        }


        // The player height is 56% of the real screen width, divided by density. For example, 1080
        // px at density 2.625 gives 604.8 / 2.625 = 230 after truncation.
        int size = (int) (AndroidUtilities.getRealScreenSize().x * 0.56 / context.getResources().getDisplayMetrics().density);
        // A width of -1 matches Android's MATCH_PARENT value, so the player spans the full width.
        frameLayout.addView(player, LayoutHelper.createFrame(-1, size));

        recyclerView = new RecyclerListView(context);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setGlowColor(Theme.getColor("avatar_backgroundActionBarBlue"));
        adapter = new TvChannelAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any running AppState.currentTask is stopped before each tap is handled.
                BackgroundTask task = AppState.currentTask;
                if (task != null) {
                    task.stop();
                }
                // At the video level, a tap plays the video at that position. At the category
                // level, tapping position 2 shows channels.get(2).items and keeps that list in
                // videos for later taps.
                if (showingVideos && videos != null && videos.size() > 0) {
                    playVideo(videos.get(position));
                } else if (channels != null && channels.size() > 0) {
                    List<Object> items = new ArrayList<>();
                    items.addAll(channels.get(position).items);
                    showingVideos = true;
                    videos = channels.get(position).items;
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // The top margin equals the player height, so the grid starts just below the player.
        frameLayout.addView(recyclerView, LayoutHelper.createFrame(-1, -2, Gravity.TOP, 0, size, 0, 0));

        // The action bar is added last, so FrameLayout draws it above the player and the grid.
        frameLayout.addView(actionBar);

        // Loading starts after the adapter and player exist, because the callback writes to both.
        loadChannels();
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is still null if onResume runs before createView.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOpenFullscreen() {
        // currentVideo is only set by playVideo. A video resumed in createView leaves it null, and
        // fullscreen then does nothing.
        if (this.currentVideo != null) {
            // The new fragment is presented first, and then this one finishes, so the fullscreen
            // player takes over the back stack position.
            presentFragment(new TvPlayerFragment(this.currentVideo.url));
            finishFragment();
        }
    }

    @Override
    public void onClose() {
        finishFragment();
    }

    @Override
    public boolean onBackPressed() {
        // Back at the video level restores the category list and returns false, so the action bar
        // handler keeps the screen open. At the category level it returns true.
        if (showingVideos) {
            List<Object> items = new ArrayList<>();
            // channels is non-null here, because showingVideos is only set after checking that
            // channels is non-empty.
            items.addAll(channels);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            showingVideos = false;
            return false;
        } else {
            return true;
        }
    }
}
