/*
 * Persists one serializable object per class in the private "user_info" file, the same file
 * UserPrefs uses. saveObject serializes with Java object streams, hex-encodes the bytes and stores
 * the string under the class's simple name; loadObject reverses each step. Two classes with the
 * same simple name overwrite each other's entry. Failures are printed and swallowed, so callers
 * only ever see a missing or null result.
 */
package cn.fennorix.pioneer.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class ObjectPrefs {


    /**
     * The object must be Serializable; otherwise writeObject throws NotSerializableException, an
     * IOException, and nothing is stored.
     */
    public static void saveObject(Context context,Object saveObject){
        try {
            SharedPreferences prefs = context.getSharedPreferences("user_info",
                    Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(saveObject);
            String oauth_Base64 =bytesToHex(baos.toByteArray());
            editor.putString(saveObject.getClass().getSimpleName(), oauth_Base64);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("","保存obj失败");
        }
    }
    /**
     * 字节数组转16进制字符串
     *
     * @param b
     *            byte数组
     * @return 16进制字符串
     */
    public static String bytesToHex(byte[] b) {

        // Each byte is masked with 0xFF to drop sign extension and padded to two digits: -1
        // becomes "FF", 10 becomes "0A".
        String result = null;
        if (b == null) {
            return null;
        } else if (b.length == 0) {
            return "";
        } else {
            StringBuffer sb = new StringBuffer(b.length);
            for (int i = 0; i < b.length; i++) {
                String hex = Integer.toHexString(b[i] & 0xFF);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex.toUpperCase());
            }
            result = sb.toString();
        }

        return result;

    }

    /**
     * 读取以类名保存的对象
     * @param context
     * @param clazz
     * @return 保存的对象,没有时为null
     */
    public static <T> T loadObject(Context context,Class<T> clazz){
        // Stays null when the key is missing, empty or unreadable, and clazz.cast passes null
        // through. A stored object of another type makes the cast throw ClassCastException.
        Object obj = null;
        try {
            SharedPreferences prefs = context.getSharedPreferences("user_info",
                    Context.MODE_PRIVATE);
            if (prefs.contains(clazz.getSimpleName())) {
                String oauth_Base64 = prefs.getString(clazz.getSimpleName(), "");
                if (!TextUtils.isEmpty(oauth_Base64)) {
                    byte[] base64Bytes = hexToBytes(oauth_Base64);
                    ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    obj = (Object)ois.readObject();
                }
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz.cast(obj);
    }

    /**
     * 16进制字符串转byte数组
     * @param hexString
     *            16进制字符串
     * @return byte数组
     */
    public static byte[] hexToBytes(String hexString) {
        // Uppercasing and trimming first let lowercase or padded input decode; odd length or any
        // non-hex digit returns null.
        hexString = hexString.toUpperCase();
        hexString = hexString.trim();
        byte[] result = null;
        if (hexString.length() % 2 != 0) {
            return null;
        } else {
            result = new byte[(hexString.length() / 2)];
            // Each pass reads two characters, and i is already on the second one when storing, so
            // (2k+1)/2 = k picks the slot. Example: "FF" gives 15×16+15 = 255, stored as byte -1.
            for (int i = 0; i < hexString.length();) {
                int high = hexString.charAt(i);
                int low = 0;
                if (high >= '0' && high <= '9') {
                    low = (high - '0') * 16;
                } else if (high >= 'A' && high <= 'F') {
                    low = (high - 'A' + 10) * 16;
                } else {
                    return null;
                }
                i++;
                high = hexString.charAt(i);
                if (high >= '0' && high <= '9') {
                    low += high - '0';
                } else if (high >= 'A' && high <= 'F') {
                    low += high - 'A' + 10;
                } else {
                    return null;
                }
                result[i / 2] = (byte) low;
                i++;
            }
        }
        return result;
    }


}
