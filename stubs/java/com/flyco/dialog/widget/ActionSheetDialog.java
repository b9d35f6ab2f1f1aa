// Stand-in for FlycoDialog 1.3.x (com.flyco.dialog.widget.ActionSheetDialog): a bottom sheet with
// an optional title, a list of items and a cancel button; a tapped item goes to the
// OnOperItemClickL, the cancel button dismisses.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BottomBaseDialog;

public class ActionSheetDialog extends BottomBaseDialog<ActionSheetDialog> {
    private final String[] mItems;
    private boolean mIsTitleShow = true;
    private int mItemTextColor = Color.parseColor("#44A2FF");
    private int mCancelTextColor = Color.parseColor("#44A2FF");
    private OnOperItemClickL mOnOperItemClickL;

    private TextView mTvTitle;
    private View mVLineTitle;
    private ListView mLv;
    private TextView mTvCancel;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, animateView);
        mItems = items;
    }

    @Override
    public View onCreateView() {
        int pad = dp2px(10);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout sheet = new LinearLayout(mContext);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.WHITE, dp2px(5)));
        mTvTitle = new TextView(mContext);
        // The title text is fixed in this stub; the library's ActionSheetDialog lets title(String)
        // change it.
        mTvTitle.setText("提示");
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setTextColor(Color.parseColor("#8F8F8F"));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvTitle.setPadding(pad, pad, pad, pad);
        sheet.addView(mTvTitle);
        mVLineTitle = new View(mContext);
        mVLineTitle.setBackgroundColor(Color.parseColor("#D7D7D9"));
        sheet.addView(mVLineTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mLv = new ListView(mContext);
        mLv.setDivider(new android.graphics.drawable.ColorDrawable(Color.parseColor("#D7D7D9")));
        mLv.setDividerHeight(1);
        sheet.addView(mLv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(sheet);

        mTvCancel = new TextView(mContext);
        mTvCancel.setText("取消");
        mTvCancel.setGravity(Gravity.CENTER);
        mTvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTvCancel.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.WHITE, dp2px(5)));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp2px(48));
        cancelParams.topMargin = dp2px(7);
        root.addView(mTvCancel, cancelParams);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mVLineTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTvCancel.setTextColor(mCancelTextColor);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mLv.setAdapter(new ArrayAdapter<String>(mContext, 0, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = convertView != null ? (TextView) convertView : new TextView(mContext);
                item.setMinHeight(dp2px(48));
                item.setGravity(Gravity.CENTER);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                item.setTextColor(mItemTextColor);
                item.setText(getItem(position));
                return item;
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnOperItemClickL != null) {
                    mOnOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
    }

    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return this;
    }

    public ActionSheetDialog itemTextColor(int itemTextColor) {
        mItemTextColor = itemTextColor;
        return this;
    }

    /** Colour of the cancel button's text. */
    public ActionSheetDialog cancelText(int cancelTextColor) {
        mCancelTextColor = cancelTextColor;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }
}
