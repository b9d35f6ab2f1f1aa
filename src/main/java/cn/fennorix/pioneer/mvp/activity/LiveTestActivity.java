/*
 * Runs a live-room layout whose bottom control bar swaps for a comment bar while the soft keyboard
 * is up. Tapping the comment icon switches the bars and opens the keyboard on etComment.
 * SoftKeyboardWatcher then reports show and hide, and each callback sets the bars and either
 * scrolls the content panel by the keyboard height or returns it to zero.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.mvp.base.Base2Activity;
import cn.fennorix.pioneer.util.KeyboardUtils;
import cn.fennorix.pioneer.util.SoftKeyboardWatcher;

/**
 * Activity直播间 布局简单理解
 * 上面放置内容 通过scrollTo来移动
 * 底部放置两个线性布局 通过setVisibility来控制显示
 */
public class LiveTestActivity extends Base2Activity implements SoftKeyboardWatcher.KeyboardListener {


    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.root)
    FrameLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBar(true);
        setContentView(R.layout.activity_live_test);
        ButterKnife.bind(this);
        // Registered after binding, because the callbacks use the bound views.
        SoftKeyboardWatcher.attach((Activity) this).setListener(this);
    }


    @OnClick({R.id.iv_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_comment:
                // The bars switch before the keyboard opens; showKeyBoard later sets the same
                // state again when the keyboard is reported.
                llControl.setVisibility(View.GONE);
                llComment.setVisibility(View.VISIBLE);
                KeyboardUtils.showKeyboard(this, etComment);
                break;
        }
    }

    @Override
    public void showKeyBoard(int keyboardHeight) {
        llComment.setVisibility(View.VISIBLE);
        llControl.setVisibility(View.GONE);
        // scrollTo sets an absolute offset, not a step. With keyboardHeight 600, show moves to
        // -600 and hide back to 0.
        content.scrollTo(0, -keyboardHeight);
    }

    @Override
    public void hideKeyBoard(int keyboardHeight) {
        // Restores the control bar and clears the scroll offset that showKeyBoard set.
        llComment.setVisibility(View.GONE);
        llControl.setVisibility(View.VISIBLE);
        content.scrollTo(0, 0);
    }
}
