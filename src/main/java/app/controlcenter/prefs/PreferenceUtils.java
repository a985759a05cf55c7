/*
 * Wraps the private SharedPreferences file SharedPreferenceUtils in a process-wide instance
 * created on the first getInstance() call, with typed getters and putters. Every put goes through
 * one shared editor and commits at once.
 */
package app.controlcenter.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtils {
    public static PreferenceUtils instance;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PreferenceUtils(Context ctx) {
        preferences = ctx.getSharedPreferences("SharedPreferenceUtils", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static PreferenceUtils getInstance(Context context) {
        // The first caller's context opens the file; contexts passed in later calls are ignored
        // once instance is set.
        if (instance == null) {
            instance = new PreferenceUtils(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean status) {
        editor.putBoolean(key, status);
        // commit() writes synchronously before returning; its success flag is not checked.
        editor.commit();
    }

    /**
     * Unlike the other putters, this one takes the value before the key.
     */
    public void putInt(int data, String key) {
        editor.putInt(key, data);
        editor.commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /** Same as putString. */
    public void saveString(String key, String value) {
        putString(key, value);
    }

}
