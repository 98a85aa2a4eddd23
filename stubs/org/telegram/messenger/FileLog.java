// Stand-in for the host app's log.
package org.telegram.messenger;

import android.util.Log;

public class FileLog {
    public static void e(Throwable e) {
        Log.e("addon", "error", e);
    }
}
