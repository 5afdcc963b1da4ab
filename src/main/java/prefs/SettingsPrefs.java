/*
 * Static wrappers over the one private SharedPreferences file "ConnectPreferences". Reads give ""
 * or 0 for a missing key. Writes use apply, which updates memory at once and saves to disk later.
 * The ...Setting getters and the named int setters are plain aliases, so each stores under
 * whatever key the caller passes.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, all in the "ConnectPreferences" file. */
public class SettingsPrefs {

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key gives "", never null, so callers can call equals on the result.
        return prefs(context).getString(key, "");
    }

    public static String getStringSetting(Context context, String key) {
        return getString(context, key);
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static int getIntSetting(Context context, String key) {
        return getInt(context, key);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but the next read in this process already sees
        // the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setThumbnail(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setLength(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setExtension(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setResolution(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setLocation(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setSize(Context context, String key, int value) {
        putInt(context, key, value);
    }
}
