// Stand-in for the host app's translations: reads the app's own string resources.
package org.telegram.messenger;

public class LocaleController {
    public static boolean isRTL = false;

    public static String getString(String key, int res) {
        // The key is ignored; the host app looks it up in its language pack first.
        return ApplicationLoader.applicationContext.getString(res);
    }

    public static String formatString(String key, int res, Object... args) {
        return ApplicationLoader.applicationContext.getString(res, args);
    }
}
