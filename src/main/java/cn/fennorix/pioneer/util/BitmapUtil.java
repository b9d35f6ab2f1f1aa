/*
 * Downsamples images on disk and rewrites them as JPEG. Each decode first reads only the bounds,
 * then gets a sample size from calculateInSampleSize, then decodes again at that size.
 * decodeScaledFile targets a caller-given size and writes at quality 80. compressToFile targets
 * 1080x1080 through decodeScaledBitmap and takes the quality from the caller. Both delete any file
 * already at the output path before writing.
 */
package cn.fennorix.pioneer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.fennorix.pioneer.mvp.activity.VideoUpdateActivity;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtil {

    /**
     * Returns pathString in every case, including when an exception was caught during writing.
     */
    public static String decodeScaledFile(String orignFilePath,String pathString, int reqWidth, int reqHeight){
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(orignFilePath,options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // The log tag borrows VideoUpdateActivity's simple name.
        Log.d(VideoUpdateActivity.class.getSimpleName(),"inSampleSize: " + options.inSampleSize);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(orignFilePath,options);


        File file = new File(pathString);
        try {
            // When the file is absent, its parent directories are created so the stream can open;
            // an existing file is deleted so the output starts fresh.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            } else file.delete();

            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pathString;
    }

    /**
     * Example: a 4000x3000 image with a 1080x1080 target gives a height ratio of round(2.78)=3 and
     * a width ratio of round(3.70)=4, so it returns 3. An image within both limits keeps 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
        int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * percent is handed to Bitmap.compress as the JPEG quality, from 0 to 100. Exceptions are
     * dropped without logging, and file.getPath() is returned either way.
     */
    public static  String compressToFile(String fileString,String newFilePath,int percent){

        Bitmap bitmap = decodeScaledBitmap(fileString);

        File file = new File(newFilePath);

        try {

            if (!file.exists()) {
                file.getParentFile().mkdirs();
            } else {

                file.delete();
            }

            FileOutputStream specialImageOutputStream = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, percent,
                    specialImageOutputStream);

        } catch (Exception e) {

        }

        return file.getPath();
    }

    /**
     * Uses a fixed 1080x1080 target. The result is null when BitmapFactory cannot decode the file.
     */
    public static Bitmap decodeScaledBitmap(String orignFilePath){



        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(orignFilePath,options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, 1080, 1080);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(orignFilePath,options);
    }

}
