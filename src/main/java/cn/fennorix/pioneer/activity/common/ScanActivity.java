/*
 * QR-code scanner screen that returns the decoded text to its caller. The camera preview runs and
 * scans between onStart and onStop. A camera hit or a decoded album image both end in
 * finishWithResult, which sets RESULT_OK with the text under the "result" extra and closes. The
 * album path picks an image, resolves it to a file path and decodes it as a bitmap.
 */
package cn.fennorix.pioneer.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.util.ToastUtil;

import java.io.File;

public class ScanActivity extends BackBaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.zxingview)
    ZXingView zxingview;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        tittleCenter.setText("二维码扫描");
        // The delegate is set before onStart begins scanning, so hits reach onScanQRCodeSuccess.
        zxingview.setDelegate(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Camera and spotting start on every onStart, so returning from the album picker resumes
        // scanning.
        zxingview.startCamera();
        zxingview.startSpot();

    }

    @Override
    protected void onStop() {
        // The camera is stopped before the base onStop runs, matching the start in onStart.
        zxingview.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zxingview.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        ToastUtil.showToast(context, result, Toast.LENGTH_LONG);
        // A 200 ms vibration gives feedback before the screen closes.
        vibrate2();
        zxingview.startSpot();
        finishWithResult(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    private void vibrate2() {
        Vibrator vib = (Vibrator) getSystemService(getBaseContext().VIBRATOR_SERVICE);//振动
        vib.vibrate(200);
    }

    @OnClick(R.id.text_album)
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 666 is the only one onActivityResult acts on.
        startActivityForResult(intent, 666);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, including cancelled or other requests, before the checks below.
        zxingview.showScanRect();
        String[] proj = {MediaStore.Images.Media.DATA};
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String path = null;
                try {
                    Uri uri = data.getData();
                    // Looks up the DATA column for the picked URI to get a file path; any
                    // exception here, such as from a null cursor or a missing column, falls back
                    // to the URI's own path.
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    cursor.moveToFirst();
                    int column_index = cursor.getColumnIndex(proj[0]);
                    path = cursor.getString(column_index);
                    cursor.close();
                } catch (Exception e) {
                    Uri uri = data.getData();
                    path = uri.getPath();
                }
                // Decoding goes ahead only when a path was found and that file exists; otherwise
                // nothing happens and the scanner stays open.
                File file = path == null ? null : new File(path);
                if (file != null && file.exists()) {
                    Bitmap mBitmap = BitmapFactory.decodeFile(path);
                    // Success arrives in onDecodeQRCodeSuccess(String), which finishes with the text. onDecodeQRCodeFailure() shows a
                    // not-found toast and leaves the scanner open.
                    cn.bingoogolapple.qrcode.zxing.QRCodeDecoder.decodeQRCode(mBitmap, new cn.bingoogolapple.qrcode.zxing.QRCodeDecoder.Delegate() {
                        @Override
                        public void onDecodeQRCodeSuccess(String decodeString) {
                            ToastUtil.showToast(context, decodeString, Toast.LENGTH_LONG);
                            finishWithResult(decodeString);
                        }

                        @Override
                        public void onDecodeQRCodeFailure() {
                            ToastUtil.showToast(context, "未发现二维码", Toast.LENGTH_LONG);
                        }
                    });
                }
            }
        }
    }

    /**
     * Callers read the text from the "result" extra of a RESULT_OK intent.
     */
    private void finishWithResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }
}
