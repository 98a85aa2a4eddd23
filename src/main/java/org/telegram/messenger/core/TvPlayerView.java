/*
 * Player view: a VideoView fills the frame, and the title, a Fullscreen control and a Close
 * control are layered over it. Clicks on either control go to the Delegate, which must be set with
 * setDelegate before a tap. play and setTvModel show the title and start the given address.
 */
package org.telegram.messenger.core;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A video player with the video's title, a fullscreen control and a close control.
 */
public class TvPlayerView extends FrameLayout {
    public interface Delegate {
        void onOpenFullscreen();

        void onClose();
    }

    private final VideoView videoView;
    private final TextView titleView;
    private Delegate delegate;

    public TvPlayerView(Context context) {
        super(context);
        // Opaque black behind the video, visible while it loads or when it is letterboxed.
        setBackgroundColor(0xff000000);
        videoView = new VideoView(context);
        // -1 means match parent, so the video fills the whole frame under the other views.
        addView(videoView, LayoutHelper.createFrame(-1, -1, Gravity.CENTER));
        titleView = new TextView(context);
        titleView.setTextColor(0xffffffff);
        addView(titleView, LayoutHelper.createFrame(-2, -2, Gravity.LEFT | Gravity.TOP, 12, 8, 12, 0));
        // The lambdas read the delegate field at click time, so setDelegate may come after
        // construction.
        addView(control(context, LocaleController.getString("Fullscreen", R.string.Fullscreen), () -> delegate.onOpenFullscreen()),
                LayoutHelper.createFrame(-2, -2, Gravity.LEFT | Gravity.BOTTOM));
        addView(control(context, LocaleController.getString("Close", R.string.Close), () -> delegate.onClose()),
                LayoutHelper.createFrame(-2, -2, Gravity.RIGHT | Gravity.TOP));
    }

    private TextView control(Context context, String text, Runnable action) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xffffffff);
        // Half-transparent black keeps the controls readable over any video frame.
        view.setBackgroundColor(0x80000000);
        view.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(8), AndroidUtilities.dp(12), AndroidUtilities.dp(8));
        view.setOnClickListener(v -> action.run());
        return view;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void play(String url, String title) {
        titleView.setText(title);
        videoView.setVideoURI(Uri.parse(url));
        // Calling start right after setVideoURI is allowed: VideoView begins playback once the
        // source is prepared.
        videoView.start();
    }

    public void setTvModel(ModelItem item) {
        // Shows the video's own title alongside it.
        play(item.url, item.title);
    }
}
