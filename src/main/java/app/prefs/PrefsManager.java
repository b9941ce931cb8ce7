/*
 * Keeps one shared helper for app preferences that are stored in a private file named user_data,
 * with typed getters and setters. The first call to getInstance creates it from the given context,
 * and every later call returns that same object. A second preference file is opened in the
 * constructor, but no method here uses it.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsManager {

    private static PrefsManager instance;
    private static SharedPreferences userPrefs;
    private static SharedPreferences hintPrefs;

    private SharedPreferences.Editor userEditor;
    private SharedPreferences.Editor hintEditor;


    private PrefsManager(Context context) {
        // These static fields are set only by the single construction in getInstance.
        userPrefs = context.getSharedPreferences("user_data",Context.MODE_PRIVATE);
        userEditor = userPrefs.edit();

        hintPrefs = context.getSharedPreferences("app_hint_data",Context.MODE_PRIVATE);
        hintEditor = hintPrefs.edit();
    }

    /**
     * Synchronization prevents two threads from each building an instance on the first call.
     */
    public static synchronized PrefsManager getInstance(Context context) {
        if (instance == null)
            instance = new PrefsManager(context);
        return instance;
    }

    public int getInt(final String key, final int defValue) {
        return userPrefs.getInt(key, defValue);
    }

    public String getString(final String key, final String defValue) {
        return userPrefs.getString(key, defValue);
    }

    public boolean getBoolean(final String key, final boolean defValue) {
        return userPrefs.getBoolean(key, defValue);
    }

    public void putInt(final String key, final int value) {
        // The editor is reused, and commit writes the change to disk before returning.
        userEditor.putInt(key, value).commit();
    }

    public void putString(final String key, final String value) {
        userEditor.putString(key, value).commit();
    }

    public void putBoolean(final String key, final boolean value) {
        userEditor.putBoolean(key, value).commit();
    }
}
