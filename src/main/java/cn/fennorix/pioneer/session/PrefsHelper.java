/*
 * Shared read and write helpers over a given preference file, used by MinePrefs and VideoPrefs.
 * Writes commit synchronously; missing strings read as "" and missing booleans as false.
 */
package cn.fennorix.pioneer.session;

import android.content.SharedPreferences;

public class PrefsHelper {

    public static void putString(SharedPreferences prefs, String key, String value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }
    public static String getString(SharedPreferences prefs, String key){
        return prefs.getString(key, "");
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean bool){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, bool);
        editor.commit();
    }

    public static boolean getBoolean(SharedPreferences prefs, String key){
        return prefs.getBoolean(key, false);
    }
}
