// Stand-in for FlycoDialog 1.3.x (com.flyco.dialog.widget.NormalDialog): a centred alert with a
// title, a content text and one to three buttons; a button calls its OnBtnClickL, or dismisses the
// dialog when it has none.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalDialog extends BaseDialog<NormalDialog> {
    private static final String[][] DEFAULT_BTN_TEXTS = {
            {"确定"}, {"取消", "确定"}, {"取消", "确定", "继续"}};

    private String mTitle = "温馨提示";
    private int mTitleTextColor = Color.parseColor("#61AEDC");
    private String mContent = "";
    private int mContentTextColor = Color.parseColor("#383838");
    private int mBtnNum = 2;
    private String[] mBtnTexts;
    private OnBtnClickL[] mOnBtnClickLs = new OnBtnClickL[0];

    private TextView mTvTitle;
    private TextView mTvContent;
    private LinearLayout mLlBtns;

    public NormalDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.WHITE, dp2px(3)));
        mTvTitle = new TextView(mContext);
        mTvTitle.setGravity(Gravity.CENTER_VERTICAL);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mTvTitle.setPadding(dp2px(20), dp2px(15), dp2px(20), dp2px(10));
        root.addView(mTvTitle);
        mTvContent = new TextView(mContext);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTvContent.setPadding(dp2px(20), dp2px(10), dp2px(20), dp2px(15));
        root.addView(mTvContent);
        View line = new View(mContext);
        line.setBackgroundColor(Color.parseColor("#DCDCDC"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mLlBtns = new LinearLayout(mContext);
        mLlBtns.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(mLlBtns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(45)));
        return root;
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setText(mTitle);
        mTvTitle.setTextColor(mTitleTextColor);
        mTvContent.setText(mContent);
        mTvContent.setTextColor(mContentTextColor);
        mLlBtns.removeAllViews();
        // Counts outside 1 to 3 are clamped in this stub; the library's btnNum throws an
        // IllegalStateException for them.
        int count = Math.max(1, Math.min(3, mBtnNum));
        String[] texts = mBtnTexts != null ? mBtnTexts : DEFAULT_BTN_TEXTS[count - 1];
        // Texts and listeners map to buttons strictly left to right in this stub; in the library a
        // single one goes to the middle button, and with three the third one goes to the middle,
        // between the first two.
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView btn = new TextView(mContext);
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            btn.setTextColor(Color.parseColor("#8A000000"));
            btn.setText(i < texts.length ? texts[i] : DEFAULT_BTN_TEXTS[count - 1][i]);
            // The listener is looked up at tap time, so listeners set after show() still count.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < mOnBtnClickLs.length && mOnBtnClickLs[index] != null) {
                        mOnBtnClickLs[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            mLlBtns.addView(btn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public NormalDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalDialog titleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
        return this;
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    public NormalDialog contentTextColor(int contentTextColor) {
        mContentTextColor = contentTextColor;
        return this;
    }

    /** Number of buttons, 1 to 3. */
    public NormalDialog btnNum(int btnNum) {
        mBtnNum = btnNum;
        return this;
    }

    /** Button texts, left to right. */
    public NormalDialog btnText(String... btnTexts) {
        mBtnTexts = btnTexts;
        return this;
    }

    /** Button listeners, left to right. */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        mOnBtnClickLs = onBtnClickLs;
    }
}
