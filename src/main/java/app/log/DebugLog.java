/*
 * Debug logger used across the app: writes a tagged message to the Android log.
 */
package app.log;

import android.util.Log;

public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
