/*
 * A three-tab header inflated from a layout, where each tab is a label with its own underline
 * view. Clicks on the labels are bound through ButterKnife and map to positions 0, 1 and 2, which
 * go to the listener if one is set. setPosition only restyles the tabs. A click does not call it,
 * so whoever owns the listener must call setPosition to move the highlight.
 */
package cn.fennorix.pioneer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;

/**
 * <Pre>
 * 三个切换页面的View
 *
 * </Pre>
 */
public class TabDetail extends FrameLayout {
    /**
     * The bound fields are package-private so the generated binder can assign them directly.
     */
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.underline1)
    TextView underline1;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.underline2)
    TextView underline2;
    @BindView(R.id.text_three)
    TextView textThree;
    @BindView(R.id.underline3)
    TextView underline3;

    /**
     * Used to read color resources in setPosition.
     */
    private Context context;

    private TabListener listener;

    public TabDetail(Context context) {
        super(context);
        init(context);
    }

    public TabDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * 初始化
     *
     * @param context context
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with this frame as root, so the layout's views become children that ButterKnife
        // can find by id.
        inflater.inflate(R.layout.tab_detail, this);
        // Must follow inflation, because the binder requires all six ids and fails if any is
        // missing.
        ButterKnife.bind(this);
    }

    /**
     * 设置tab上的word
     *
     * @param one   one
     * @param two   two
     * @param three three
     */
    public void setTabTexts(String one, String two, String three) {
        textOne.setText(one);
        textTwo.setText(two);
        textThree.setText(three);
    }

    /**
     * 设置当前tab的位置
     *
     * @param position 位置
     */
    public void setPosition(int position) {
        // The selected tab takes the primary color and hides its underline, and the other two take
        // the text color and show theirs. At position 1 the second label turns primary, underline2
        // is gone and underline1 and underline3 are visible. Any position other than 0, 1 or 2
        // changes nothing.
        int colorPrimary = context.getResources().getColor(R.color.colorPrimary);
        int colorText = context.getResources().getColor(R.color.text);
        if (position == 0) {
            textOne.setTextColor(colorPrimary);
            textTwo.setTextColor(colorText);
            textThree.setTextColor(colorText);
            underline1.setVisibility(GONE);
            underline2.setVisibility(VISIBLE);
            underline3.setVisibility(VISIBLE);
        } else if (position == 1) {
            textOne.setTextColor(colorText);
            textTwo.setTextColor(colorPrimary);
            textThree.setTextColor(colorText);
            underline1.setVisibility(VISIBLE);
            underline2.setVisibility(GONE);
            underline3.setVisibility(VISIBLE);
        } else if (position == 2) {
            textOne.setTextColor(colorText);
            textTwo.setTextColor(colorText);
            textThree.setTextColor(colorPrimary);
            underline1.setVisibility(VISIBLE);
            underline2.setVisibility(VISIBLE);
            underline3.setVisibility(GONE);
        }

    }

    @OnClick({R.id.text_one, R.id.text_two, R.id.text_three})
    public void onClick(View view) {
        // Maps the clicked label's id to its position; any other id is ignored.
        switch (view.getId()) {
            case R.id.text_one:
                notifyTabSelected(0);
                break;
            case R.id.text_two:
                notifyTabSelected(1);
                break;
            case R.id.text_three:
                notifyTabSelected(2);
                break;
        }
    }

    /**
     * tab的listener
     */
    public interface TabListener {

        /**
         * 当前被选中的item的位置
         *
         * @param position 位置
         */
        void onTabSelected(int position);
    }

    public void setTabListener(TabListener listener) {
        // Holds one listener: a new one replaces the old, and null stops notifications.
        this.listener = listener;
    }

    private void notifyTabSelected(int position) {
        // Clicks made before a listener is set are dropped.
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }
}
