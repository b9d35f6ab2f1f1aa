/*
 * Draws a 200x70 numeric captcha. Each createImage call picks a fresh 4-digit code and paints the
 * digits over a light gray background in random colours, weights and offsets, then adds three
 * random lines. The code of the latest image is kept in the shared instance, so getCode must
 * follow createImage and refers only to the last image made.
 */
package cn.fennorix.pioneer.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class CaptchaGenerator {

    private final static char DIGITS[] = new char[]{'0', '1', '2',
            '3', '4', '5', '6', '7', '8', '9'};
    private static CaptchaGenerator instance;

    /**
     * The same value for red, green and blue gives a gray background.
     */
    private final int backgroundGray = 223;

    private int width = 200, height = 70; // 图片尺寸
    private int charBaseSpacing = 20;
    private int charSpacingJitter = 35;
    private int textX;
    private int baseY = 42;
    private int yJitter = 15;
    private int textY;
    private int codeLength = 4; // 验证码位数
    private int noiseLineCount = 3;
    private int textSize = 60;
    private String code;

    private Random random;
    private CaptchaGenerator() {
        this.random = new Random();
    }

    public static CaptchaGenerator getInstance() {
        if(instance == null) {
            instance = new CaptchaGenerator();
        }
        return instance;
    }

    private Bitmap renderBitmap() {
        // Resetting textX puts the first digit back at the left edge for every new image.
        textX = 0;
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // A new code is chosen for each image and replaces the one getCode returned before.
        code = randomCode();
        canvas.drawColor(Color.rgb(backgroundGray, backgroundGray, backgroundGray));
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        
        for (int i = 0; i < code.length(); i++) {
            randomizePaint(paint);
            advanceCursor();
            canvas.drawText("" + code.charAt(i), textX, textY, paint);
        }
        for (int i = 0; i < noiseLineCount; i++) {
            drawNoiseLine(canvas, paint);
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return image;
    }

    public String getCode() {
        // Codes hold only digits, so lowercasing leaves them unchanged; before the first
        // createImage call, code is still null.
        return code.toLowerCase();
    }

    public Bitmap createImage() {
        return renderBitmap();
    }

    private String randomCode() {
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < codeLength; ++i) {
            stringBuilder.append(DIGITS[random.nextInt(DIGITS.length)]);
        }

        return stringBuilder.toString();
    }

    private void drawNoiseLine(Canvas canvas, Paint paint) {
        final int color = randomColorFull();
        final int x = random.nextInt(width);
        final int y = random.nextInt(height);
        final int x1 = random.nextInt(width);
        final int y1 = random.nextInt(height);
        paint.setStrokeWidth(1);
        paint.setColor(color);
        canvas.drawLine(x, y, x1, y1, paint);
    }


    private int randomColorFull() {
        return randomColor(1);
    }

    private int randomColor(int rate) {
        final int red = random.nextInt(256) / rate;
        final int green = random.nextInt(256) / rate;
        final int blue = random.nextInt(256) / rate;

        return Color.rgb(red, green, blue);
    }

    private void randomizePaint(Paint paint) {
        paint.setColor(randomColorFull());
        paint.setFakeBoldText(random.nextBoolean());
        // Integer division makes the skew 0 for draws 0 to 9 and plus or minus 1 only for draw 10,
        // so most digits stay upright.
        int skewFactor = random.nextInt(11) / 10;
        paint.setTextSkewX(random.nextBoolean() ? skewFactor : -skewFactor);
    }
    
    private void advanceCursor() {
        // Each digit moves 20 to 54 px right, so the fourth digit starts between 80 and 216; its
        // baseline falls between 42 and 56.
        textX += charBaseSpacing + random.nextInt(charSpacingJitter);
        textY = baseY + random.nextInt(yJitter);
    }

}
