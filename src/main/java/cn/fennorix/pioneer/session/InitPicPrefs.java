/*
 * Keeps timing strings, show flags and ids for a default and an advert entry in the private
 * "init_pic" preference file. All access goes through one static instance, created from the first
 * context passed in under a lock on SharedPreferences.class that the other session helpers also
 * take. Methods without a context use the application context. Each save or clear writes its whole
 * key group in one edit and commits synchronously. Missing strings read as "" and missing show
 * flags as true.
 */
package cn.fennorix.pioneer.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.fennorix.pioneer.App;

public class InitPicPrefs {

    /**
     * Cached after the first call, so later context arguments no longer matter.
     */
    private static SharedPreferences prefs;

    /**
     * Double-checked creation, so concurrent first callers share one instance.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            synchronized (SharedPreferences.class) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences("init_pic",
                            Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    public static void saveDefaultTimes(Context context, String times,
                                        String keep_times) {
        Editor editor = getPrefs(context).edit();
        editor.putString("default_time", times);
        editor.putString("default_keep_time", keep_times);
        editor.commit();
    }

    /**
     * Overwrites all four advert timing keys together; the ids are stored by other methods.
     */
    public static void saveAdvertTimes(Context context, String time,
                                       String from, String to, String keep_times) {
        Editor editor = getPrefs(context).edit();
        editor.putString("adversement_time", time);
        editor.putString("adversement_from_time", from);
        editor.putString("adversement_to_time", to);
        editor.putString("adversement_keep_time", keep_times);
        editor.commit();
    }

    public static void clearDefaultTimes(Context context) {
        Editor editor = getPrefs(context).edit();
        editor.remove("default_time");
        editor.remove("default_keep_time");
        editor.commit();
    }

    /**
     * Removes the advert timings together with the object, shop and game ids; adversement_url and
     * both show flags stay in place.
     */
    public static void clearAdvertTimes(Context context) {
        Editor editor = getPrefs(context).edit();
        editor.remove("adversement_time");
        editor.remove("adversement_from_time");
        editor.remove("adversement_to_time");
        editor.remove("adversement_keep_time");
        editor.remove("adversement_objectid");
        editor.remove("adversement_shopid");
        editor.remove("adversement_gameid");
        editor.commit();
    }

    public static String getDefaultTime(Context context) {
        return getPrefs(context).getString("default_time", "");
    }

    public static String getDefaultKeepTime(Context context) {
        return getPrefs(context).getString("default_keep_time", "");
    }

    /**
     * Returns {time, from, to} in that order; the keep time is read separately by
     * getAdvertKeepTime.
     */
    public static String[] getAdvertTimes(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String[] times = {prefs.getString("adversement_time", ""),
                prefs.getString("adversement_from_time", ""),
                prefs.getString("adversement_to_time", "")};
        return times;
    }

    public static String getAdvertKeepTime(Context context) {
        return getPrefs(context).getString("adversement_keep_time", "");
    }


    public static void saveAdvertShow(Context context, boolean is_show) {
        Editor editor = getPrefs(context).edit();
        editor.putBoolean("adversement_show", is_show);
        editor.commit();
    }

    public static void saveDefaultShow(Context context, boolean is_show) {
        Editor editor = getPrefs(context).edit();
        editor.putBoolean("default_show", is_show);
        editor.commit();
    }

    /**
     * Uses the application context, so it can be called without one; the shared instance is still
     * created only once.
     */
    public static void saveAdvertObjectId(String objectid) {
        Context context = App.getApplication().getApplicationContext();
        Editor editor = getPrefs(context).edit();
        editor.putString("adversement_objectid", objectid);
        editor.commit();
    }

    public static void saveAdvertIds(String objectid, String gameid,
                                     String shopid) {
        Context context = App.getApplication().getApplicationContext();
        Editor editor = getPrefs(context).edit();
        editor.putString("adversement_objectid", objectid);
        editor.putString("adversement_gameid", gameid);
        editor.putString("adversement_shopid", shopid);
        editor.commit();
    }


    public static void saveAdvertObjectAndShop(String objectid, String shopid) {
        Context context = App.getApplication().getApplicationContext();
        Editor editor = getPrefs(context).edit();
        editor.putString("adversement_objectid", objectid);
        editor.putString("adversement_shopid", shopid);
        editor.commit();
    }

    /**
     * Apart from the object id, only this method writes adversement_url.
     */
    public static void saveAdvertObjectAndUrl(String objectid, String url) {
        Context context = App.getApplication().getApplicationContext();
        Editor editor = getPrefs(context).edit();
        editor.putString("adversement_objectid", objectid);
        editor.putString("adversement_url", url);
        editor.commit();
    }

    /**
     * Defaults to true, so the advert counts as shown until saveAdvertShow(false) is stored.
     */
    public static boolean isAdvertShow(Context context) {
        return getPrefs(context).getBoolean("adversement_show", true);
    }

    public static boolean isDefaultShow(Context context) {
        return getPrefs(context).getBoolean("default_show", true);
    }

    public static String getAdvertShopId(Context context) {
        return getPrefs(context).getString("adversement_shopid", "");
    }

    public static String getAdvertGameId(Context context) {
        return getPrefs(context).getString("adversement_gameid", "");
    }

    public static String getAdvertObjectId(Context context) {
        return getPrefs(context).getString("adversement_objectid", "");
    }

    public static String getAdvertUrl(Context context) {
        return getPrefs(context).getString("adversement_url", "");
    }

}
