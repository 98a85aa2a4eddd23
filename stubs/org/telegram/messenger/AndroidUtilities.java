// Stand-in for the host app's UI helpers that the add-on calls.
package org.telegram.messenger;

import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.util.HashMap;

public class AndroidUtilities {
    public static int statusBarHeight = 0;
    private static final HashMap<String, Typeface> typefaces = new HashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static int dp(float value) {
        return (int) Math.ceil(ApplicationLoader.applicationContext.getResources().getDisplayMetrics().density * value);
    }

    public static boolean isTablet() {
        // Always false; the host app decides from the device.
        return false;
    }

    public static Point getRealScreenSize() {
        DisplayMetrics metrics = ApplicationLoader.applicationContext.getResources().getDisplayMetrics();
        // Display metrics may leave out the system bars; the host app reads the display's real
        // size.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static Typeface getTypeface(String assetPath) {
        synchronized (typefaces) {
            Typeface typeface = typefaces.get(assetPath);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(ApplicationLoader.applicationContext.getAssets(), assetPath);
                typefaces.put(assetPath, typeface);
            }
            return typeface;
        }
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }
}
