/*
 * An ImageView that darkens itself while pressed. Each constructor installs a touch listener that
 * applies a colour-matrix filter on ACTION_DOWN and clears it on ACTION_UP or ACTION_CANCEL.
 */
package cn.fennorix.pioneer.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ClickImageView extends ImageView {

    public ClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener();
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public ClickImageView(Context context) {
        super(context);
        initListener();
    }

    private void initListener() {
        setOnTouchListener(touchListener);
    }

    /**
     * Field initializers run before the constructor bodies, so this listener exists when
     * initListener installs it.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // ACTION_MOVE leaves the filter on, so the image stays dark until the gesture ends.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    applyPressedFilter();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setColorFilter(null);
                    break;
                case MotionEvent.ACTION_UP:
                    setColorFilter(null);
                    break;
            }
            // The view's own onTouchEvent is called here so click listeners still fire, and
            // returning true keeps the rest of the gesture coming to this listener.
            view.onTouchEvent(motionEvent);
            return true;
        }
    };

    private void applyPressedFilter() {
        // The matrix keeps alpha and subtracts 20 from red, green and blue, so a pixel (100, 150,
        // 200) is drawn as (80, 130, 180).
        ColorMatrix cm = new ColorMatrix(new float[]{
                1, 0, 0, 0, -20,
                0, 1, 0, 0, -20,
                0, 0, 1, 0, -20,
                0, 0, 0, 1, 0
        });
        setColorFilter(new ColorMatrixColorFilter(cm));
    }
}
