// Stand-in for Android-Image-Cropper 2.x (com.theartofdev.edmodo.cropper.CropImage): helpers for
// picking and cropping an image - the Uri of a picked or camera image, whether reading it needs
// the storage permission, a builder that starts CropImageActivity for a result with the crop
// options, and the result (cropped image Uri or error) read back from that activity.
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
    static final String CROP_IMAGE_EXTRA_RESULT_ERROR = "CROP_IMAGE_EXTRA_RESULT_ERROR";
    static final String EXTRA_GUIDELINES = "CROP_IMAGE_EXTRA_GUIDELINES";
    static final String EXTRA_CROP_SHAPE = "CROP_IMAGE_EXTRA_CROP_SHAPE";
    static final String EXTRA_FIX_ASPECT_RATIO = "CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO";
    static final String EXTRA_ASPECT_X = "CROP_IMAGE_EXTRA_ASPECT_X";
    static final String EXTRA_ASPECT_Y = "CROP_IMAGE_EXTRA_ASPECT_Y";
    static final String EXTRA_QUALITY = "CROP_IMAGE_EXTRA_QUALITY";
    static final String EXTRA_PADDING_RATIO = "CROP_IMAGE_EXTRA_PADDING_RATIO";

    private CropImage() {
    }

    /** Where a camera picture for cropping is written: pickImageResult.jpeg in the external cache. */
    public static Uri getCaptureImageOutputUri(Context context) {
        File getImage = context.getExternalCacheDir();
        if (getImage == null) {
            return null;
        }
        return Uri.fromFile(new File(getImage.getPath(), "pickImageResult.jpeg"));
    }

    /** The picked image's Uri, or the camera output Uri when the result came from the camera. */
    public static Uri getPickImageResultUri(Context context, Intent data) {
        boolean isCamera = true;
        if (data != null && data.getData() != null) {
            String action = data.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        return isCamera ? getCaptureImageOutputUri(context) : data.getData();
    }

    /** True when the storage permission is not granted and the Uri cannot be read without it. */
    public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && isUriRequiresPermissions(context, uri);
    }

    private static boolean isUriRequiresPermissions(Context context, Uri uri) {
        try {
            InputStream stream = context.getContentResolver().openInputStream(uri);
            if (stream != null) {
                stream.close();
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result CropImageActivity returned, or null without result data. */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult((Uri) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT_URI),
                (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_RESULT_ERROR));
    }

    public static final class ActivityBuilder {
        private final Uri mSource;
        private CropImageView.Guidelines mGuidelines = CropImageView.Guidelines.ON_TOUCH;
        private CropImageView.CropShape mCropShape = CropImageView.CropShape.RECTANGLE;
        private boolean mFixAspectRatio = false;
        private int mAspectRatioX = 1;
        private int mAspectRatioY = 1;
        private int mOutputCompressQuality = 90;
        private float mInitialCropWindowPaddingRatio = 0.1f;

        private ActivityBuilder(Uri source) {
            mSource = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            mGuidelines = guidelines;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            mCropShape = cropShape;
            return this;
        }

        /** Also fixes the aspect ratio. */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            mAspectRatioX = aspectRatioX;
            mAspectRatioY = aspectRatioY;
            mFixAspectRatio = true;
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            mFixAspectRatio = fixAspectRatio;
            return this;
        }

        /** JPEG quality of the cropped file, 0 to 100. */
        public ActivityBuilder setOutputCompressQuality(int outputCompressQuality) {
            mOutputCompressQuality = outputCompressQuality;
            return this;
        }

        /** Share of the image left out on each side of the initial crop window, 0 to 0.5. */
        public ActivityBuilder setInitialCropWindowPaddingRatio(float initialCropWindowPaddingRatio) {
            mInitialCropWindowPaddingRatio = initialCropWindowPaddingRatio;
            return this;
        }

        public Intent getIntent(Context context) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, mSource);
            intent.putExtra(EXTRA_GUIDELINES, mGuidelines.name());
            intent.putExtra(EXTRA_CROP_SHAPE, mCropShape.name());
            intent.putExtra(EXTRA_FIX_ASPECT_RATIO, mFixAspectRatio);
            intent.putExtra(EXTRA_ASPECT_X, mAspectRatioX);
            intent.putExtra(EXTRA_ASPECT_Y, mAspectRatioY);
            intent.putExtra(EXTRA_QUALITY, mOutputCompressQuality);
            intent.putExtra(EXTRA_PADDING_RATIO, mInitialCropWindowPaddingRatio);
            return intent;
        }

        /** Starts CropImageActivity; its result comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE. */
        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri mUri;
        private final Exception mError;

        ActivityResult(Uri uri, Exception error) {
            mUri = uri;
            mError = error;
        }

        /** The cropped image file, null when cropping failed. */
        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }
    }
}
