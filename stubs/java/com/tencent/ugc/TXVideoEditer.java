// Stand-in for the Tencent UGC SDK (com.tencent.ugc) TXVideoEditer: a plain stand-in with no video
// encoder. generateVideo "compresses" by copying the source file to the output path, then reports
// onGenerateProgress and onGenerateComplete on the main looper (GENERATE_RESULT_FAILED with the error
// text when the copy fails).
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TXVideoEditer {
    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String videoPath;
    private TXVideoGenerateListener listener;

    public TXVideoEditer(Context context) {
        this.context = context;
    }

    public int setVideoPath(String path) {
        this.videoPath = path;
        return 0;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        this.listener = listener;
    }

    /** Writes the video to outputPath; may be called on any thread, the listener hears on the main looper. */
    public void generateVideo(int videoCompressed, String outputPath) {
        final TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        try {
            long total = copy(videoPath, outputPath);
            result.retCode = TXVideoEditConstants.GENERATE_RESULT_OK;
            result.descMsg = "generate success, " + total + " bytes";
        } catch (IOException | RuntimeException e) {
            result.retCode = TXVideoEditConstants.GENERATE_RESULT_FAILED;
            result.descMsg = String.valueOf(e.getMessage());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
                        listener.onGenerateProgress(1.0f);
                    }
                    listener.onGenerateComplete(result);
                }
            }
        });
    }

    private static long copy(String from, String to) throws IOException {
        long total = 0;
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                total += n;
            }
        }
        return total;
    }
}
