/*
 * All three methods block the calling thread and keep no state. loadBitmap builds on loadBytes;
 * saveBitmap reports failures by throwing IOException, while the two loaders answer null.
 */
package cn.fennorix.pioneer.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking image I/O for background threads: downloads an image's bytes or bitmap and writes a
 * bitmap to a JPEG file.
 */
public class ImageLoader {

    /**
     * Milliseconds, used for both the connect and the read timeout, so each phase may wait up to
     * 15 seconds.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Downloads the whole body of url. Returns null when the server does not answer 200 or the
     * connection fails.
     */
    public static byte[] loadBytes(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Any other status, such as 404 or an unfollowed redirect, gives null without reading
            // the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until the end of the stream, so the whole image is held in
            // memory.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null returns and the exceptions.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Downloads and decodes url. Returns null when the download fails or the bytes are no image.
     */
    public static Bitmap loadBitmap(String url) {
        byte[] data = loadBytes(url);
        if (data == null) {
            return null;
        }
        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Writes bitmap to path as a JPEG, replacing any file there. The folder must exist.
     */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            // 100 is the highest JPEG quality. A missing folder fails earlier, when
            // FileOutputStream throws FileNotFoundException.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
