// Stand-in for BGAQRCode <= 1.1.2 (cn.bingoogolapple.qrcode.zxing.ZXingView): the QRCodeView that
// decodes camera preview frames with zxing core.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class ZXingView extends QRCodeView {
    private final MultiFormatReader mMultiFormatReader = new MultiFormatReader();

    public ZXingView(Context context) {
        super(context);
    }

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source =
                new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return mMultiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            return null;
        } finally {
            mMultiFormatReader.reset();
        }
    }
}
