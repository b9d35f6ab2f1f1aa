/*
 * Static helpers for image screens. Sizing methods rewrite a view's LayoutParams from the screen
 * width, or from its shorter side, so grid cells, banners and thumbnails keep fixed ratios. Picker
 * methods build camera and gallery intents, start them with request code 200, and turn returned
 * Uris or file paths into a path or a MediaStore video record. Viewer methods pack image URLs and
 * PhotoView info into a Bundle and show PhotoPagerFragment over the activity's content view. The
 * WebView helper injects a script whose comma-joined URL list is the format openImageViewer
 * splits.
 */
package cn.fennorix.pioneer.img;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BaseActivity;
import cn.fennorix.pioneer.data.TimedText;
import cn.fennorix.pioneer.img.anim.PhotoPagerFragment;
import cn.fennorix.pioneer.img.anim.PhotoView;
import cn.fennorix.pioneer.mvp.activity.VideoUpdateActivity;
import cn.fennorix.pioneer.util.ScreenUtils;

import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;
import java.util.List;

public class ImageUtils {

    /**
     * 设置图片大小适应4:3 两列
     * @param context ctx
     * @param imageView 图像view
     */
    public static void setGridItemSize43(Context context,ImageView imageView){
        // Two columns with three 6 dp gutters (left, middle, right) share the screen width.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        //edit padding
        int edit_px = ScreenUtils.dipToPx(context,6.0F);

        // For example, with a width of 1080 and dipToPx returning 18: (1080 - 54) / 2 = 513.
        int targetWidth = (metrics.widthPixels - edit_px*3)/2;
        // Height is 4/3 of width, a portrait cell; 513 gives 684 by integer division.
        int targetHeight = (targetWidth*4/3);
        // The view's existing LayoutParams are modified in place, so the view must already have
        // them.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = targetWidth;
        layoutParams.height = targetHeight;
        imageView.setLayoutParams(layoutParams);
        // FIT_XY stretches the image to the box without keeping its own aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 设置图片大小适应1:1 两列
     * @param context ctx
     * @param imageView 图像view
     */
    public static void setGridItemSquare(Context context,ImageView imageView){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        //edit padding
        int edit_px = ScreenUtils.dipToPx(context,6.0F);

        // The width is computed the same way as in setGridItemSize43, and the height equals it,
        // giving a square cell.
        int targetWidth = (metrics.widthPixels - edit_px*3)/2;

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = targetWidth;
        layoutParams.height = targetWidth;
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }


    /**
     * 设置图片大小适应banner:720*282
     * @param context ctx
     * @param imageView 图像view
     */
    public static void setBannerImageSize(Context context,ImageView imageView){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = metrics.widthPixels;
        // Multiplying before dividing keeps integer precision: a width of 1080 gives 1080 * 282 /
        // 720 = 423.
        layoutParams.height = metrics.widthPixels*282/720;//满足比例
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    // height = 282/720 * widthPixels.
    // 根据宽高等比例
    public static void setBannerSize(Context context, View view) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The view's own LayoutParams are edited in place; base-type ones are created only
        // when the view has none yet.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null)
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ScreenUtils.getShortSide(context);
        // Height derives from the width just set, so the ratio holds in either orientation.
        layoutParams.height = layoutParams.width * 282 / 720;// 满足比例
        view.setLayoutParams(layoutParams);
    }

    /**
     * Same ratio as setBannerSize, but it never creates LayoutParams, so the view must already
     * have some.
     */
    public static void setBannerSizeKeepParams(Context context, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ScreenUtils.getShortSide(context);
        layoutParams.height = layoutParams.width * 282 / 720;
        view.setLayoutParams(layoutParams);
    }


    /**
     * 设置图片大小适应1/2width:290*160
     * @param context ctx
     * @param imageView 图像view
     */
    public static void setHalfWidthImageSize(Context context,ImageView imageView){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, a width of 1080 with dipToPx returning 60 gives 540 - 60 = 480, and 480 *
        // 160 / 290 = 264 after truncation.
        int targetWidth = metrics.widthPixels/2-ScreenUtils.dipToPx(context,20.0F);
        int targetHeight = targetWidth*160/290;//满足比例
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = targetWidth;
        layoutParams.height = targetHeight;
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 设置图片大小适应1/3width
     * @param context ctx
     * @param imageView 图像view
     */
    public static void setThirdWidthImageSize(Context context,ImageView imageView){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, a width of 1080 with dipToPx returning 192 gives (1080 - 192) / 3 = 296.
        // Unlike the other sizers, this one leaves the scale type unchanged.
        int targetWidth = (metrics.widthPixels-ScreenUtils.dipToPx(context,64.0F))/3;
        int targetHeight = targetWidth;//满足比例
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = targetWidth;
        layoutParams.height = targetHeight;
        imageView.setLayoutParams(layoutParams);
    }

    public static void showPhotoPickerDialog(final Activity activity) {
        int color = activity.getResources().getColor(R.color.colorPrimary);//default
        int colorCancel = activity.getResources().getColor(R.color.text_low);//default

        final String[] strings = {"拍照", "相册"};
        // Item positions follow the order of strings: 0 is the camera and 1 the gallery.
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(activity, strings, null);
        dialog.isTitleShow(false).itemTextColor(color).cancelText(colorCancel).show();
        // Both choices use request code 200, so the activity's onActivityResult cannot tell them
        // apart by code alone.
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent pickPhoto, takePhoto;
                if (position == 0) {
                    // The camera writes its image to the EXTRA_OUTPUT Uri set in
                    // createCameraIntent rather than returning it in the result data.
                    takePhoto = createCameraIntent(activity);
                    if (takePhoto != null)
                        activity.startActivityForResult(takePhoto, 200);
                } else if (position == 1) {
                    pickPhoto = createPickImageIntent();
                    if (pickPhoto != null)
                       activity.startActivityForResult(pickPhoto, 200);
                }
                // The dialog closes after any item click, including positions other than 0 and 1.
                dialog.dismiss();
            }
        });
    }

    public static Intent createPickImageIntent(){
        Intent pickPhoto = new Intent();
        pickPhoto.setType("image/*");
        pickPhoto.setAction(Intent.ACTION_PICK);
        return pickPhoto;
    }

    public static Intent createCameraIntent(Context context){
        Intent takePhoto;
        // The capture Uri from CropImage is passed as EXTRA_OUTPUT so the camera stores the
        // full-size picture there.
        Uri pictureUri = CropImage.getCaptureImageOutputUri(context);
        takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        return takePhoto;
    }


    /**
     * Get a file path from a Uri: the path of scheme-less and file Uris,
     * the _data column for content Uris.
     *
     * @param context The context.
     * @param uri     The Uri to query.
     */
    public static String getPathFromUri(Context context,final Uri uri) {
        // Returns null for a null Uri, for an unhandled scheme, or when the content query gives no
        // cursor, no row or no DATA column.
        String path = null;

        if (uri != null) {
            final String scheme = uri.getScheme();
            if (scheme == null) {
                path = uri.getPath();
                Log.d(VideoUpdateActivity.class.getSimpleName(), "scheme=null path = " + path);
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                path = uri.getPath();
                Log.d(VideoUpdateActivity.class.getSimpleName(), "SCHEME_FILE path = " +path);
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // Only the DATA column is requested, and only the first row is read.
                Cursor cursor = context.getContentResolver().query(
                        uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA},
                        null,
                        null,
                        null
                );
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        // getColumnIndex returns -1 when the column is absent, which leaves path
                        // null.
                        if (index > -1) {
                            path = cursor.getString(index);
                            Log.d(VideoUpdateActivity.class.getSimpleName(), "DATA path = " +
                                    path + " index=" + index);

                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }
        }
        return path;
    }


    /**
     * Finds the external video row whose DATA equals path. A match sets text to the stored path
     * and timestamp to the DURATION value. With no match, a TimedText with default fields is
     * returned. String.valueOf turns a null path into the literal "null".
     */
    public static TimedText queryVideoInfo(Context context, String path){
        final String[] columns = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
        TimedText timedText = new TimedText();
        Cursor videoCursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Video.Media.DATA + "=?", new String[]{String.valueOf(path)}, null);
        if(videoCursor != null){
            if (videoCursor.moveToFirst()) {
                int dataColumn = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                timedText.text = videoCursor.getString(dataColumn);
                int durationColumn = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                timedText.timestamp = videoCursor.getLong(durationColumn);
            }
            videoCursor.close();
        }
        return timedText;
    }

    /**
     *
     * @param context
     * @param imgs 图像列表
     * @param position 要打开的图像index
     */
    public static void openImageViewer(Context context,final String imgs, int position){
        // String.split drops trailing empty strings, so the trailing comma from the WebView script
        // leaves no empty entry: "a,b," becomes [a, b].
        String[] imgsArray = imgs.split(",");

        List<String> listString = new ArrayList<>();
        for(String temp:imgsArray)
            listString.add(temp);

        //分离出从一个列,和目标开始的index
        Bundle args = new Bundle();
        // The raw cast holds because listString is created as an ArrayList.
        args.putStringArrayList("imgs", (ArrayList) listString);

        // One new, unlaid-out PhotoView supplies info and every entry of infos, one entry per
        // image so the two lists have equal length.
        PhotoView photoView = new PhotoView(context);

        args.putParcelable("info", photoView.getInfo());
        args.putInt("position",position);
        // This path sets fade; openPhotoViewer sets isDiskCach instead.
        args.putBoolean("fade", true);

        //infos
        ArrayList listInfo = new ArrayList<>();
        listInfo.clear();
        for(int i=0;i<listString.size();i++) {
            listInfo.add(photoView.getInfo());
        }

        args.putParcelableArrayList("infos", listInfo);
        // The context must be a BaseActivity, or the cast throws ClassCastException.
        FragmentManager fm = ((BaseActivity) context).getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = PhotoPagerFragment.newInstance(args);
        // The viewer replaces whatever fills android.R.id.content. Adding it to the back stack
        // lets Back pop it and restore the previous content.
        ft.replace(android.R.id.content, fragment, "ViewPagerFragment").addToBackStack((String) null).commit();
    }

    /**
     *
     * @param context  ctx
     * @param imgs 图像列表
     * @param photoView view
     * @param position 要打开的图像index
     * @param isDiskCache 图像来源(1:磁盘)
     */
    public static void openPhotoViewer(Context context,final List<String> imgs,PhotoView photoView, int position, boolean isDiskCache){
        //分离出从一个列,和目标开始的index
        Bundle args = new Bundle();
        // The cast requires imgs to be an ArrayList at runtime; other List types throw
        // ClassCastException.
        args.putStringArrayList("imgs", (ArrayList) imgs);

        // Unlike openImageViewer, info comes from the caller's PhotoView.
        args.putParcelable("info", photoView.getInfo());
        args.putInt("position",position);
        args.putBoolean("isDiskCach", isDiskCache);

        ArrayList listInfo = new ArrayList<>();
        listInfo.clear();
        for(int i=0;i<imgs.size();i++) {
            listInfo.add(photoView.getInfo());
        }

        args.putParcelableArrayList("infos", listInfo);
        // Only a FragmentActivity is required here, a looser requirement than openImageViewer's
        // BaseActivity.
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = PhotoPagerFragment.newInstance(args);
        ft.replace(android.R.id.content, fragment, "ViewPagerFragment").addToBackStack((String) null).commit();
    }

    /**
     *
     * @param context  ctx
     * @param imgs 图像列表
     * @param photoView view
     * @param position 要打开的图像index
     */
    public static void openPhotoViewer(Context context,final List<String> imgs,PhotoView photoView, int position){
        // Defaults isDiskCache to true.
        openPhotoViewer(context,imgs,photoView,position,true);
    }

    /**
     * Only img elements already in the DOM get handlers, so this has to run after the page has
     * loaded. The page needs JavaScript enabled and a Java object exposed as fennoRix with an
     * openImage method.
     */
    public static void enableImageClickInWebView(WebView webView){
// 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，
// 函数的功能是在图片点击的时候调用本地java接口并传递url过去
        webView.loadUrl("javascript:(function(){var objs = " +
                "document.getElementsByTagName(\"img\");var imgurl='';for(var i=0;i<objs.length;i++) " +
                " {imgurl+=objs[i].src+','; objs[i].onclick=(function(j){return function()" +
                "{window.fennoRix.openImage(imgurl,j);}; })(i);  }} )()");
    }
}
