/*
 * Screen that plays one address in a TvPlayerView. It registers itself as the view's delegate, so
 * the Close control finishes the fragment.
 */
package org.telegram.messenger.core;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Plays one video on the whole screen; its close control closes it.
 */
public class TvPlayerFragment extends BaseFragment implements TvPlayerView.Delegate {
    private final String url;

    public TvPlayerFragment(String url) {
        this.url = url;
    }

    @Override
    public View createView(Context context) {
        // The action bar is not added to the container, which leaves the player filling the
        // screen.
        actionBar.setAddToContainer(false);
        TvPlayerView player = new TvPlayerView(context);
        player.setDelegate(this);
        // No title is passed, so the title text stays empty.
        player.play(url, null);
        fragmentView = player;
        return fragmentView;
    }

    @Override
    public void onOpenFullscreen() {
        // The player already fills the screen.
    }

    @Override
    public void onClose() {
        finishFragment();
    }
}
