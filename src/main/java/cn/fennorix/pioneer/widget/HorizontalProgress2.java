/*
 * Shows a progress bar with a percent label that moves along with the filled part. setProgress
 * waits for the next pre-draw pass and reads the widths of the container and the label. It clamps
 * the value and sets the bar. It then pushes the label right with a left margin in proportion to
 * the value. At 100 or more the label gets a half-round background and white text.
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

public class HorizontalProgress2 extends FrameLayout{

    LinearLayout progressContainer;
    ProgressBar progressBar;
    TextView percentText;
    View rootView;
    private Context context;

    public HorizontalProgress2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public HorizontalProgress2(Context context) {
        super(context);
        initViews(context);
    }

    public HorizontalProgress2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_horizontal_progress2, this);
        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);
        progressContainer = (LinearLayout)rootView.findViewById(R.id.ll_progress);
        percentText = (TextView)rootView.findViewById(R.id.text_percent);
    }

    public void setProgress(final int progress) {
        percentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                int percent = progress;
                percentText.setText(percent+"%");
                int width = progressContainer.getWidth();
                // The label width comes from the last layout pass and is used to keep the label
                // inside the container.
                int textWidth = percentText.getWidth();
                if(progress < 0){
                    percent = 0;
                }
                // Values at or above 100 are clamped to 100, and the label is restyled as the end
                // cap of a full bar.
                if(percent >= 100){
                    percent = 100;
                    percentText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_half_round_color));
                    percentText.setTextColor(context.getResources().getColor(R.color.white));
                }

                progressBar.setProgress(percent);

                // The margin spreads the value over the free width only. For example, with a
                // container of 400, a label of 60 and 50%, the margin is 170; at 100% it is 340,
                // so the label's right edge lines up with the container's.
                int barWidth = percent*(width-textWidth)/100;
                // This cast needs the label's parent in the layout to be a FrameLayout.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)percentText.getLayoutParams();
                params.setMargins(barWidth,0, 0,0);
                percentText.setLayoutParams(params);

                // One-shot: each setProgress call adds a new listener, and it removes itself after
                // one pass.
                percentText.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }
}
