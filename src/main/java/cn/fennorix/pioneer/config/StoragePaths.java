/*
 * Defines the app's storage directory tree under external storage, with every folder nested under
 * ROOT_DIR. Nothing here creates the directories.
 */
package cn.fennorix.pioneer.config;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    /**
     * Evaluated once when the class loads, so storage mounted or unmounted later does not change
     * any path here.
     */
    public static final String EXTERNAL_ROOT = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
            Environment.getExternalStorageDirectory().getAbsolutePath() : "";

    public static final String ROOT_DIR = EXTERNAL_ROOT + File.separator + "appData";

    public static final String APK_DIR = ROOT_DIR + File.separator + "apk";

    public static final String INIT_PIC_DIR = ROOT_DIR + File.separator + "initPic";

    public static final String IMAGE_DIR = ROOT_DIR + File.separator + "image";

    public static final String TEMP_PHOTO_PATH = IMAGE_DIR + File.separator + "temp.jpg";

    public static final String VIDEO_DIR = ROOT_DIR + File.separator + "video";

    public static final String WEB_DIR = ROOT_DIR + File.separator + "web";

    /**
     * The web cache and database folders sit under WEB_DIR rather than directly under ROOT_DIR.
     */
    public static final String APP_CACHE_DIR = WEB_DIR + File.separator + "appCache";

    public static final String DATABASE_DIR = WEB_DIR + File.separator + "database";

}
