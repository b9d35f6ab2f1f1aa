/*
 * Lays out a title at the left and a time at the right edge in one row, and moves the time to a
 * second row when both don't fit. initViews adds the two TextViews, and onMeasure and onLayout
 * find them by child index. onMeasure picks one or two rows of height; onLayout places both views
 * and may shorten the title with "..." so the time fits beside its second line. setTitleAndTime
 * fills the texts and hides the time when it is null.
 */
package cn.fennorix.pioneer.widget.custom;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.fennorix.pioneer.R;

/**
 * 标题和时间布局
 */

public class TitleTimeView extends FrameLayout {
    private TextView titleView, timeView;
    /**
     * Title size in sp, applied once in initViews.
     */
    private int textSize = 16;

    public TitleTimeView(Context context) {
        super(context);
        initViews(context);
    }

    public TitleTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();

        int maxWidth = 0;
        int maxHeight = 0;

        // Find out how big everyone wants to be
        int totalMW = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() != GONE) {
                // Each visible child adds its width plus margins to the sum and may raise the
                // largest width and height; a hidden time adds nothing.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int measureW = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int measureH = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                maxWidth = Math.max(maxWidth, measureW);
                maxHeight = Math.max(maxHeight, measureH);

                totalMW += measureW;
            }
        }

        int measureParentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // E.g. width 300, title 200, time 80: sum 280 fits, so one row as tall as the taller
        // child. With a 260 title the sum is 340, so a one-line title doubles the height to give
        // the time its own row.
        if (totalMW <= measureParentWidth) {
            setMeasuredDimension(measureParentWidth, maxHeight);
        } else {
            TextView titleText = (TextView) getChildAt(0);
            // The line count is read from the title's current text layout.
            if (titleText.getLineCount() == 1) {
                setMeasuredDimension(measureParentWidth, 2 * maxHeight);
            } else {
                setMeasuredDimension(measureParentWidth, maxHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int parentWidth = r - l;

        TextView titleView = (TextView) getChildAt(0);
        int titleMeasureWidth = titleView.getMeasuredWidth();
        int titleMeasureHeight = titleView.getMeasuredHeight();
        int titleAutualWidth = titleMeasureWidth;

        View timeView = getChildAt(1);
        int timeMeasureWidth = timeView.getMeasuredWidth();
        int timeMeasureHeight = timeView.getMeasuredHeight();
        int timeAutualWidth = timeMeasureWidth;

        int totalWidth = titleAutualWidth + timeAutualWidth;
        if (totalWidth > parentWidth) {
            // Counts the first line as a full row, plus the second line's width (0 if there is
            // none), giving the title's width across two rows.
            int titleWidth = measureLineWidth(titleView, 1) + parentWidth;
            //计算时间和标题是否可以并排摆放
            if (titleWidth + timeAutualWidth > 2 * parentWidth) {
                int filledLine = titleWidth - timeAutualWidth;
                int totalLength = titleView.getText().toString().length();
                int reasonableLongth = filledLine * totalLength / titleWidth;
                // Shorter results leave the text unchanged.
                if (reasonableLongth > 3) {
                    titleView.setText(titleView.getText().toString().substring(0, reasonableLongth - 3) + "...");
                }
            }
            //标题只有一行时，时间放到第二行
            if (titleView.getLineCount() == 1) {
                titleView.layout(0, 0, titleAutualWidth, 2 * titleMeasureHeight);
            } else {
                titleView.layout(0, 0, titleAutualWidth, titleMeasureHeight);
                // Halving puts the time's top at the middle of a two-line title, beside its second
                // line.
                titleMeasureHeight /= 2;
            }
            timeView.layout(parentWidth - timeAutualWidth, titleMeasureHeight, parentWidth, titleMeasureHeight + timeMeasureHeight);
        } else {
            // Both fit: one row, title at the left, time flush with the right edge.
            titleView.layout(0, 0, titleAutualWidth, titleMeasureHeight);
            timeView.layout(parentWidth - timeAutualWidth, 0, parentWidth, 0 + timeMeasureHeight);
        }
    }

    private void initViews(Context context) {
        // Both children share this one LayoutParams instance.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        titleView.setLayoutParams(lp);
        titleView.setTextSize(textSize);
        titleView.setTextColor(context.getResources().getColor(R.color.text));
        titleView.setMaxLines(2);

        timeView = new TextView(context);
        timeView.setLayoutParams(lp);
        timeView.setTextSize(14);
        timeView.setTextColor(context.getResources().getColor(R.color.text_lower));

        // Order matters: onMeasure and onLayout read the title as child 0 and the time as child 1.
        addView(titleView);
        addView(timeView);
    }

    /**
     * 设置标题和时间内容
     */
    public void setTitleAndTime(String title, String time) {
        // A null time hides the time view, so onMeasure leaves it out of the row width.
        if (time != null) {
            timeView.setVisibility(VISIBLE);
        } else {
            timeView.setVisibility(GONE);
        }
        titleView.setText(title);
        timeView.setText(time);
    }

    private int measureLineWidth(TextView label, int lineIndex) {
        Layout layout = label.getLayout();
        int lineCount = label.getLineCount();
        if (layout != null && lineIndex >= 0 && lineIndex < lineCount) {
            // Rounds the line width to the nearest pixel; with no layout or an out-of-range index
            // the result is 0.
            int lineWidth = (int) (layout.getLineWidth(lineIndex) + 0.5);
            return lineWidth;
        } else {
            return 0;
        }
    }
}
