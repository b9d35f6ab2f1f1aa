/*
 * Turns a content or file Uri into a file-system path. Document Uris from the external-storage,
 * downloads and media providers are each decoded by their own rule, either building the path
 * directly or querying the DATA column with queryDataColumn. Other content Uris are queried as
 * they are, and file Uris give their path. Any other case returns null.
 */
package cn.fennorix.pioneer.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

@SuppressLint("NewApi")
public class UriPathUtil {

    /**
     * 根据Uri获取实际的文件路径
     *
     * @param context 上下文环境
     * @param uri     文件的Uri对象
     * @return 实际文件的绝对路径
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String actualPath = null;
        // Document Uris exist only from KitKat on, so older versions go straight to the scheme
        // checks.
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT; // >= 4.4以上的版本
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageUri(uri)) { // ExternalStorageProvider
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                // Only the primary volume is mapped; for example "primary:DCIM/a.jpg" becomes the
                // external storage directory plus "/DCIM/a.jpg", and any other volume leaves the
                // path null.
                if ("primary".equalsIgnoreCase(type))
                    actualPath = Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsUri(uri)) { // DownloadsProvider
                String docId = DocumentsContract.getDocumentId(uri);
                // The document id is read as a number and appended to the public downloads Uri;
                // Long.valueOf throws NumberFormatException when the id is not numeric.
                uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                actualPath = queryDataColumn(context, uri, null, null);
            } else if (isMediaUri(uri)) { // MediaProvider
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                // Only image, video and audio ids pick a collection; any other type leaves
                // media_uri null.
                Uri media_uri = null;
                if ("image".equals(type)) {
                    media_uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    media_uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    media_uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                String selection = "_id=?";
                // The part after the colon is the row id, bound as a selection argument instead of
                // being written into the selection string.
                String[] selectionArgs = new String[]{split[1]};
                actualPath = queryDataColumn(context, media_uri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 通过ContentResolver查询实际路径
            actualPath = queryDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // 直接获取文件的路径
            actualPath = uri.getPath();
        }
        // Null when no branch matched or the provider returned no row.
        return actualPath;
    }

    /**
     * 使用Uri查询列名为{@link MediaStore.Images.Media#DATA}的实际路径
     *
     * @param uri           内容Uri对象
     * @param selection     筛选条件
     * @param selectionArgs 筛选参数
     * @return 返回实际的文件绝对地址，否则返回null
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        Cursor cursor = null;
        String dataColumn = MediaStore.Images.Media.DATA;
        String[] projection = new String[]{dataColumn};
        try {
            // Only the DATA column is requested, and no sort order is given.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null) return null;
            // A null cursor or an empty result gives null.
            if (!cursor.moveToFirst()) return null;
            int index = cursor.getColumnIndexOrThrow(dataColumn);
            path = cursor.getString(index);
        } finally {
            // The cursor is closed in finally so it is released on the early returns as well.
            if (cursor != null) cursor.close();
        }
        return path;
    }

    /**
     * 此Uri是否是DocumentProvider外部存储Uri
     *
     * @param uri 内容Uri
     * @return 是否是外部存储Uri
     */
    public static boolean isExternalStorageUri(Uri uri) {
        // Each provider check compares only the Uri authority.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * 此Uri是否是DocumentProvider下载Uri
     *
     * @param uri 内容Uri
     * @return 是否是下载Uri
     */
    public static boolean isDownloadsUri(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * 此Uri是否是DocumentProvider媒体Uri
     *
     * @param uri 内容Uri
     * @return 是否是媒体Uri
     */
    public static boolean isMediaUri(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

}
