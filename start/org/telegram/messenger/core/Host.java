// The host app's part of the start, as Android and the host would do it: starts the local server
// stand-in and points the app's settings at it, creates Picasso's provider, gives the account its
// users and launches LaunchActivity; then taps texts on the top screen, reads its texts and takes
// screenshots. The start and the tests use it as a JUnit rule.
package org.telegram.messenger.core;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import localserver.LocalServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.LaunchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * As a JUnit rule, after stops the server once each test ends, passed or failed; the rule never
 * calls launch, so each test or setUp must call it, and every other method needs launch to have
 * run first.
 */
public class Host extends ExternalResource {
    /** The texts of the host's menu, the first screen. */
    public static final List<String> MENU = Arrays.asList("MySettings", "LiveTV", "SpecificContacts", "Add-on");

    /**
     * All three fields are set by launch and stay null before it.
     */
    public LocalServer server;
    public String serverAddress;
    public LaunchActivity activity;

    public LaunchActivity launch() throws Exception {
        server = new LocalServer();
        // start returns the base address that the TV categories URL is built on.
        serverAddress = server.start();
        // commit writes synchronously, so the settings are already stored when the activity is
        // built below.
        RuntimeEnvironment.getApplication().getSharedPreferences("appconfig", 0).edit()
                .putString("TV_CATEGORIES_URL", serverAddress + "/tv/categories.json")
                .putString("DROPBOX_CLIENT", "addon-start")
                .putString("DROPBOX_TOKEN", "local").commit();
        // Registers Picasso's content provider by hand so Picasso can start under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Users are put into account 0 so screens can show names: Alice Smith, and Bob with a null
        // last name.
        addUser(1001, "Alice", "Smith");
        addUser(1002, "Bob", null);
        // setup drives the activity through create, start and resume; the idle after it lets
        // startup work finish.
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void addUser(int id, String firstName, String lastName) {
        TLRPC.User user = new TLRPC.User();
        user.id = id;
        user.first_name = firstName;
        user.last_name = lastName;
        MessagesController.getInstance(0).putUser(user);
    }

    @Override
    protected void after() {
        // The server is null when launch never ran, in which case there is nothing to stop.
        if (server != null) {
            server.stop();
        }
    }

    /** Lets background work and the main thread's messages, delayed ones too, run. */
    public void idle() throws InterruptedException {
        // Each round sleeps 20 ms so background threads get real time, then advances the main
        // looper's clock 100 ms so delayed messages fire: about 300 ms of wall time and 1.5 s of
        // looper time per call.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private Dialog topDialog() {
        // The latest dialog stays known after it is dismissed, so it only counts while it is still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The top screen: the dialog that shows, or else the activity's. */
    public View top() {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /**
     * Taps the first view that shows this text or is described by it (or the view around it that
     * takes taps); "back" presses back.
     */
    public void tap(String text) throws Exception {
        Dialog dialog = topDialog();
        // The literal text back always means the back key, so a view showing exactly back cannot
        // be tapped this way.
        if (text.equals("back")) {
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                activity.onBackPressed();
            }
        } else {
            View view = find(top(), text);
            // Work under way may not show the text yet: keep idling, some seconds at most.
            for (int i = 0; view == null && i < 20; i++) {
                idle();
                view = find(top(), text);
            }
            if (view == null) {
                // The message lists the screen's texts so a failing tap shows what was there
                // instead.
                throw new AssertionError("nothing to tap shows \"" + text + "\"; the screen shows " + texts());
            }
            view.performClick();
        }
        // Idles after both paths so the screen the tap leads to has settled before the caller
        // reads it.
        idle();
    }

    public View find(String text) {
        return find(top(), text);
    }

    private static View find(View view, String text) {
        // && binds tighter than ||, so a view matches either as a TextView with equal text or by
        // its content description, whatever its type.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)
                || text.contentEquals(String.valueOf(view.getContentDescription()))) {
            // Climbs from the matching view to the nearest ancestor with a click listener; if none
            // has one, the search goes on into the view's children.
            for (View tappable = view; tappable != null; tappable = tappable.getParent() instanceof View ? (View) tappable.getParent() : null) {
                if (tappable.hasOnClickListeners()) {
                    return tappable;
                }
            }
        }
        // The search is depth first in child order, so the first match in tree order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text on the top screen in order; a switch reads [on] or [off]. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(top(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // CompoundButton is checked before TextView because it is a subclass of it, so a switch
        // yields its state instead of its own label.
        if (view instanceof CompoundButton) {
            texts.add(((CompoundButton) view).isChecked() ? "[on]" : "[off]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Idles until the top screen's texts stay the same for about a second, then reads them. */
    public List<String> settledTexts() throws InterruptedException {
        List<String> texts = texts();
        // same counts consecutive unchanged reads: three in a row, about 0.9 s of wall time, or 30
        // rounds at most, after which the latest read is returned either way.
        for (int same = 0, i = 0; same < 3 && i < 30; i++) {
            idle();
            // equals compares the old list with the fresh read, and the assignment leaves texts
            // holding the fresh one.
            same = texts.equals(texts = texts()) ? same + 1 : 0;
        }
        return texts;
    }

    /** Draws the top screen into target/NAME.png. */
    public File screenshot(String name) throws Exception {
        View root = top();
        // Measures and lays out only a root that has not been laid out yet, sizing it to the
        // display.
        if (root.isLayoutRequested() || root.getWidth() == 0) {
            int width = root.getResources().getDisplayMetrics().widthPixels;
            int height = root.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, root == activity.getWindow().getDecorView()
                            ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist there.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
