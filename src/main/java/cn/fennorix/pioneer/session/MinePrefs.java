/*
 * Lazily opens the private "mine_default" preference file from the application and forwards string
 * and boolean access to PrefsHelper. Missing strings therefore read as "", missing booleans as
 * false, and writes commit synchronously.
 */
package cn.fennorix.pioneer.session;

import android.content.Context;
import android.content.SharedPreferences;

import cn.fennorix.pioneer.App;

public class MinePrefs {


    private static SharedPreferences prefs;

    /**
     * Double-checked creation under the same lock the other session helpers use.
     */
    private static SharedPreferences getPrefs(){
        if (prefs == null){
            synchronized (SharedPreferences.class){
                if (prefs == null){
                    prefs = App.getApplication().getSharedPreferences("mine_default", Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    public static void putString(String key, String value){
        PrefsHelper.putString(getPrefs(), key, value);
    }
    public static String getString(String key){
        return PrefsHelper.getString(getPrefs(), key);
    }

    public static void putBoolean(String key, boolean bool){
        PrefsHelper.putBoolean(getPrefs(), key, bool);
    }

    public static boolean getBoolean(String key){
        return PrefsHelper.getBoolean(getPrefs(), key);
    }
}
