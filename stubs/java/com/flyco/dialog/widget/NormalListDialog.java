// Stand-in for FlycoDialog 1.3.x (com.flyco.dialog.widget.NormalListDialog): a centred dialog with
// a title bar over a list of items; a tapped item goes to the OnOperItemClickL.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalListDialog extends BaseDialog<NormalListDialog> {
    private final String[] mItems;
    private String mTitle = "提示";
    /**
     * Null unless layoutAnimation() is called, so rows appear at once; the library's
     * NormalListDialog starts with its own slide-in row animation.
     */
    private LayoutAnimationController mLac;
    private OnOperItemClickL mOnOperItemClickL;

    private TextView mTvTitle;
    private ListView mLv;

    public NormalListDialog(Context context, String[] items) {
        super(context);
        mItems = items;
        widthScale(0.8f);
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.WHITE, dp2px(5)));
        mTvTitle = new TextView(mContext);
        mTvTitle.setGravity(Gravity.CENTER_VERTICAL);
        mTvTitle.setTextColor(Color.WHITE);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.5f);
        mTvTitle.setBackgroundColor(Color.parseColor("#303030"));
        mTvTitle.setPadding(dp2px(18), dp2px(10), 0, dp2px(10));
        root.addView(mTvTitle);
        mLv = new ListView(mContext);
        root.addView(mLv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setText(mTitle);
        mLv.setAdapter(new ArrayAdapter<String>(mContext, 0, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = convertView != null ? (TextView) convertView : new TextView(mContext);
                item.setMinHeight(dp2px(48));
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setPadding(dp2px(18), 0, dp2px(18), 0);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                item.setTextColor(Color.parseColor("#303030"));
                item.setText(getItem(position));
                return item;
            }
        });
        mLv.setLayoutAnimation(mLac);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnOperItemClickL != null) {
                    mOnOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
    }

    public NormalListDialog title(String title) {
        mTitle = title;
        return this;
    }

    /** Animation of the list rows as they appear; null shows them at once. */
    public NormalListDialog layoutAnimation(LayoutAnimationController lac) {
        mLac = lac;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }
}
