/*
 * Converts between plain strings and Base64 text of their gzip bytes, and gzipCompress produces
 * the form that gzipDecompress reads. Both use the platform default charset for bytes. Both report
 * failure by returning null rather than throwing.
 */
package cn.fennorix.pioneer.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import codec.Base64Decoder;
import codec.Base64Encoder;

public class GzipUtil {


    /**
     * 解压缩
     */
    public static String gzipDecompress(String str) {
        if (str == null) {
            return null;
        }
        String decompressed = null;
        // gzip 解压
        GZIPInputStream gzip = null;
        ByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;
        try {
            // Any failure from here on, such as input that is not Base64 or not gzip data, is
            // caught and leaves the result null.
            byte[] compressed = new Base64Decoder().decode(str);
            Base64.decode(str, Base64.NO_WRAP);
            out = new ByteArrayOutputStream();
            in = new ByteArrayInputStream(compressed);
            gzip = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset = -1;
            // Reads in 1 KB chunks until the end of the stream, so output of any size is
            // collected.
            while ((offset = gzip.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
            decompressed = out.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return decompressed;

    }

    /**
     * 压缩处理
     */
    public static String gzipCompress(String str) {
        if (str == null || str.length() == 0) {
            // Null and empty input are returned as given, without compression.
            return str;
        }
        GZIPOutputStream gzip = null;
        ByteArrayOutputStream out = null;
        String compressed = null;

        try {
            out = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes());
            gzip.flush();
        } catch (Exception e) {
            // The finally block still runs before this null is returned.
            return null;
        } finally {
            // Closing the gzip stream writes its trailer into out, so out.toByteArray is read only
            // after this finally block.
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e) {
                }
            }
        }
        compressed = new Base64Encoder().encode(out.toByteArray());

        return compressed;
    }

}
