// Stand-in for the Firebase Firestore SDK's logger.
package unnamed;

import android.util.Log;

public final class Logger {
    /** Level 1 is debug, 2 warning; the arguments fill the format's %s places. */
    public static void log(int level, String tag, String format, Object... args) {
        Log.println(level == 1 ? Log.DEBUG : Log.WARN, tag, String.format(format, args));
    }
}
