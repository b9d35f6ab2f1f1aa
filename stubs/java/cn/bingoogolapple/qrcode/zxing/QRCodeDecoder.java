// Stand-in for BGAQRCode <= 1.1.2 (cn.bingoogolapple.qrcode.zxing.QRCodeDecoder): decodes a QR
// code (or other barcode) in a bitmap with zxing core off the main thread and reports the text,
// or the failure, to the Delegate on the main thread.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeDecoder {
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    private QRCodeDecoder() {
    }

    public static void decodeQRCode(final Bitmap bitmap, final Delegate delegate) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = syncDecodeQRCode(bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            delegate.onDecodeQRCodeSuccess(result);
                        } else {
                            delegate.onDecodeQRCodeFailure();
                        }
                    }
                });
            }
        }).start();
    }

    /** The decoded text, or null when the bitmap holds no readable code. */
    private static String syncDecodeQRCode(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            Result result;
            try {
                result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS);
            } catch (Exception e) {
                result = new MultiFormatReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), HINTS);
            }
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    public interface Delegate {
        void onDecodeQRCodeSuccess(String result);

        void onDecodeQRCodeFailure();
    }
}
