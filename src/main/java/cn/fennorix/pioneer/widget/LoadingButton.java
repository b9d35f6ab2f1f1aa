/*
 * Swaps a button for a spinner while an operation runs. Its text and background style come from
 * XML attributes, read before the views are built. showLoading hides the button, shows the bar and
 * posts a reset for 10 seconds later. hideLoading or detaching from the window cancels that reset,
 * and hideLoading also restores the button. Click listeners go to the inner button.
 */
package cn.fennorix.pioneer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.util.StringUtils;

public class LoadingButton extends FrameLayout{
    ProgressBar loadingBar;
    Button button;
    String text;
    private View rootView;
    Handler handler =  new Handler();
    int style = 1;

    /**
     * Restores the button only if the spinner is still showing, so it does nothing after an
     * earlier hideLoading.
     */
    Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            if(loadingBar.getVisibility() == VISIBLE){
                button.setVisibility(VISIBLE);
                loadingBar.setVisibility(GONE);
            }
        }
    };

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(attrs != null){
            // Read before initViews, because initViews applies the text and style it finds in the
            // fields.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton);
            readAttributes(typedArray);
        }
        initViews();
    }

    private void readAttributes(TypedArray typedArray) {
        if(typedArray == null){
            return;
        }
        try {
            // Read by index, so indexes 0 and 1 must stay in that order in the LoadingButton
            // styleable; style defaults to 1, and the array is recycled even if a read throws.
            text = typedArray.getString(0);
            style = typedArray.getInt(1,1);
        } finally {
            typedArray.recycle();
        }
    }

    public LoadingButton(Context context) {
        this(context,null);
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.button_loading,this);
        button = (Button)rootView.findViewById(R.id.btn_operate);
        loadingBar = (ProgressBar)rootView.findViewById(R.id.loading);

        if(!StringUtils.isEmpty(text)){
            button.setText(text);
        }

        // Style 1 uses round-corner backgrounds and style 2 bottom-corner ones; any other value
        // keeps the backgrounds from the layout.
        switch (style){
            case 1:
                button.setBackgroundResource(R.drawable.selector_round_color);
                loadingBar.setBackgroundResource(R.drawable.shape_round_corner_color);
                break;
            case 2:
                button.setBackgroundResource(R.drawable.selector_fg_color_bottom_corner);
                loadingBar.setBackgroundResource(R.drawable.shape_bottom_corner_color);
                break;
        }
    }

    public void showLoading(){
        // Calling this twice posts the reset twice; removeCallbacks in hideLoading clears every
        // pending copy.
        button.setVisibility(GONE);
        loadingBar.setVisibility(VISIBLE);
        //如果某种原因，没有调用hideLoading，就要在10s后自动隐藏
        handler.postDelayed(resetTask,10000);
    }

    public void hideLoading(){
        button.setVisibility(VISIBLE);
        loadingBar.setVisibility(GONE);
        handler.removeCallbacks(resetTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending reset from running after the view has left the window.
        handler.removeCallbacks(resetTask);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        button.setOnClickListener(l);
    }
}
