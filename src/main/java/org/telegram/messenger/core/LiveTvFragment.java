package org.telegram.messenger.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;

/**
 * A player on top and a three-column grid below. The grid lists categories first, then the videos
 * of a tapped category. showingVideos records which list the grid holds, and both click positions
 * and back handling depend on it.
 */
public class LiveTvFragment extends org.telegram.ui.ActionBar.x1 implements TvPlayerView.Delegate {

    private org.telegram.ui.Components.xz recyclerView;
    private TvChannelAdapter adapter;
    private List<CategoryItem> channels;
    private List<ModelItem> videos;
    private TvPlayerView player;
    private ModelItem currentVideo;

    private boolean showingVideos = false;

    private void loadChannels() {
        TvRepository.loadCategories(new TvRepository.CategoriesCallback() {
            @Override
            public void onError() {

            }

            @Override
            public void onLoaded(List<CategoryItem> categories) {
                // Autoplays the first item of the first category only when no last-played URL is
                // stored. Otherwise B has already resumed that video.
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
                channels = categories;
                List<Object> items = new ArrayList<>();
                // categories must be non-null here. The checks above only guard the autoplay, and
                // addAll throws on null.
                items.addAll(categories);
                adapter.setItems(items);
                adapter.j();
                showingVideos = false;
            }
        });
    }

    private void playVideo(ModelItem videoItem) {
        currentVideo = videoItem;
        // Both keys are committed before playback, so B can resume this video the next time the
        // screen opens.
        MessagesController.getGlobalMainSettings().edit().putString("tv_lastplaied_url", videoItem.url).commit();
        MessagesController.getGlobalMainSettings().edit().putString("tv_lastplaied_title", videoItem.title).commit();
        player.play(videoItem.url, videoItem.title);
    }

    @Override
    public View B(Context context) {
        g_3.setBackgroundColor(org.telegram.ui.ActionBar.e2.K0("avatar_backgroundActionBarBlue"));
        g_3.I(org.telegram.ui.ActionBar.e2.K0("avatar_actionBarSelectorBlue"), false);
        g_3.J(org.telegram.ui.ActionBar.e2.K0("avatar_actionBarIconBlue"), false);
        g_3.setBackButtonImage(R.drawable.ic_ab_back);
        g_3.setActionBarMenuOnItemClick(new org.telegram.ui.ActionBar.q1.g() {
            @Override
            public void b(int id) {
                if (id == -1) {
                    if (v0()) {
                        F();
                    }
                }
            }
        });
        g_3.setTitle(LocaleController.getString("LiveTV", R.string.LiveTV));
        if (AndroidUtilities.isTablet()) {
            g_3.setOccupyStatusBar(false);
        }


        e_3 = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) e_3;

        player = new TvPlayerView(context);
        player.setDelegate(this);
        String lastPlaied = MessagesController.getGlobalMainSettings().getString("tv_lastplaied_url", null);
        String lastPlaiedTitle = MessagesController.getGlobalMainSettings().getString("tv_lastplaied_title", null);
        if (lastPlaied != null) {
            player.play(lastPlaied, lastPlaiedTitle);
        }


        // The player is 0.56 of the real screen width, converted from px to dp. For example, 1080
        // px at density 2.625 gives 1080 × 0.56 / 2.625 ≈ 230 dp. The grid below uses the same
        // value as its top margin.
        int size = (int) (AndroidUtilities.getRealScreenSize().x * 0.56 / context.getResources().getDisplayMetrics().density);
        frameLayout.addView(player, org.telegram.ui.Components.zx.a(-1, (int) size));

        recyclerView = new org.telegram.ui.Components.xz(context);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.r(context, 3));
        recyclerView.setGlowColor(org.telegram.ui.ActionBar.e2.K0("avatar_backgroundActionBarBlue"));
        adapter = new TvChannelAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(new org.telegram.ui.Components.xz.k() {
            @Override
            public void a(View view, int position) {
                // Any running background task is stopped before the content is switched.
                BackgroundTask task = AppState.currentTask;
                if (task != null) {
                    task.stop();
                }
                // position indexes whichever list is showing, so showingVideos must match the
                // adapter's items.
                if (showingVideos && videos != null && videos.size() > 0) {
                    playVideo(videos.get(position));
                } else if (channels != null && channels.size() > 0) {
                    List<Object> items = new ArrayList<>();
                    items.addAll(channels.get(position).items);
                    showingVideos = true;
                    videos = channels.get(position).items;
                    adapter.setItems(items);
                    adapter.j();
                }
            }
        });
        frameLayout.addView(recyclerView, org.telegram.ui.Components.zx.m(-1, -2, Gravity.TOP, 0, size, 0, 0));

        frameLayout.addView(g_3);

        loadChannels();
        return e_3;
    }

    @Override
    public void J0() {
        super.J0();
        if (adapter != null) {
            adapter.j();
        }
    }

    @Override
    public void onOpenFullscreen() {
        // currentVideo is only set by playVideo. A video resumed in B leaves it null, and
        // fullscreen then does nothing.
        if (this.currentVideo != null) {
            P0(new TvPlayerFragment(this.currentVideo.url));
            F();
        }
    }

    @Override
    public void onClose() {
        F();
    }

    @Override
    public boolean v0() {
        // From a video list, back returns to the categories and consumes the event. From the
        // categories, it lets the fragment close. The action bar's back button goes through here
        // too.
        if (showingVideos) {
            List<Object> items = new ArrayList<>();
            items.addAll(channels);
            adapter.setItems(items);
            adapter.j();
            showingVideos = false;
            return false;
        } else {
            return true;
        }
    }
}
