/*
 * Stateless boolean helpers for any named private preference file. Unlike the other session
 * helpers, it caches nothing and opens the file by name on every getPrefs call.
 */
package cn.fennorix.pioneer.session;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

    public static SharedPreferences getPrefs(Context context, String preferName) {

        return context.getSharedPreferences(preferName, Context.MODE_PRIVATE);

    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean bool){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, bool);
        editor.commit();
    }

    public static boolean getBoolean(SharedPreferences prefs, String key){
        return prefs.getBoolean(key, false);
    }

    /**
     * Returns values in the same order as keys; missing keys give false, and an empty key array
     * gives an empty result.
     */
    public static boolean[] getBooleans(SharedPreferences prefs, String[] keys){
        boolean[] booleans = new boolean[keys.length];
        for (int i = 0; i < keys.length; i++) {
            booleans[i] = prefs.getBoolean(keys[i], false);
        }

        return booleans;
    }

}
