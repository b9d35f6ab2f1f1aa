/*
 * Bottom-anchored comment entry dialog that hands the trimmed text and the reply target to a
 * PlayContract.PlayUrlView once the text has at least three characters. onCreateView sets the
 * window to full width, content height and bottom gravity, and keeps the soft keyboard shown,
 * before inflating and binding the layout. setUiBeforShow then swaps the hint when a specific
 * comment is being answered.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.mvp.contract.PlayContract;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

public class CommentBottomDialog extends com.flyco.dialog.widget.base.BaseDialog<CommentBottomDialog> {
    @BindView(R.id.et_comment)
    EditText etComment;
    private PlayContract.PlayUrlView listener;
    private String replyToId;//回复对象(空字符串或0为默认回复,否则为回复评论)

    public CommentBottomDialog(Context context, String replyToId, PlayContract.PlayUrlView listener) {
        super(context, true);
        this.replyToId = replyToId;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        Window window = getWindow();
        WindowManager.LayoutParams oWindowManagerLayoutParams = window.getAttributes();
        oWindowManagerLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        oWindowManagerLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        oWindowManagerLayoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(oWindowManagerLayoutParams);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        View view = View.inflate(mContext, R.layout.dialog_comment, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        if (!StringUtils.isEmpty(replyToId) && !replyToId.equals("0")) {
            etComment.setHint("在这里输入回复内容");
        }
    }

    @OnClick(R.id.text_send)
    public void onClick() {
        String content = etComment.getText().toString().trim();
        // Length is measured after trim, so "  ab  " counts as 2. That case only shows the toast
        // and leaves the dialog open with its text intact.
        if (content.length() >= 3) {
            listener.playFromUrl(content, replyToId);
            // Dismissed only after the listener has received the content and reply id.
            dismiss();
        } else {
            ToastUtil.showShortToast("评论的内容不能小于3个字");
        }
    }
}
