/*
 * Shows a progress value as a percent label and picks one of two bars to draw it. setProgress
 * waits for the next pre-draw pass, when the container has a measured size. It then clamps the
 * value to 0–100 and sets the label text. If the filled width would be narrower than the
 * container's height it shows the plain ProgressBar, otherwise the rounded bar.
 */
package cn.fennorix.pioneer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fennorix.pioneer.R;

public class HorizontalProgress extends LinearLayout{

    FrameLayout container;
    ProgressBar progressBar;
    RoundedRectProgressBar roundedProgressBar;
    TextView percentText;
    View rootView;
    Context context;

    public HorizontalProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public HorizontalProgress(Context context) {
        super(context);
        initViews(context);
    }

    public HorizontalProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's views directly to this LinearLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_horizontal_progress, this);
        container = (FrameLayout)rootView.findViewById(R.id.fl_progress);
        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);
        roundedProgressBar = (RoundedRectProgressBar)rootView.findViewById(R.id.bar);
        percentText = (TextView)rootView.findViewById(R.id.text_percent);
    }

    public void setProgress(final int progress) {
        // Each call adds its own one-shot listener, so the sizes are read during layout and not at
        // call time, when they could still be 0.
        progressBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int percent = progress;
                int width = container.getWidth();
                int height = container.getHeight();
                // Clamps -5 to 0 and 150 to 100 before the label and bar width use the value.
                if(progress < 0){
                    percent = 0;
                }
                if(percent > 100){
                    percent = 100;
                }

                percentText.setText(percent+"%");

                // For example, with a container 300 wide and 20 high, 5% gives a bar of 15, which
                // is under 20, so the plain bar is shown; 10% gives 30, so the rounded bar is
                // shown.
                int barWidth = percent*width/100;
                if(barWidth < height){
                    progressBar.setProgress(percent);
                    progressBar.setVisibility(VISIBLE);
                    roundedProgressBar.setVisibility(GONE);
                }else {  //矩形进度
                    roundedProgressBar.setProgress(percent);
                    progressBar.setVisibility(GONE);
                    roundedProgressBar.setVisibility(VISIBLE);
                }
                // Removing the listener here makes it run once; returning true lets the current
                // frame draw.
                progressBar.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }
}
