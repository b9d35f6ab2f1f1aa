/*
 * Dialog for editing a nickname. It prefills the field, strips certain characters as the user
 * types, and cuts input beyond maxLength. On confirm it passes the trimmed name to the owning
 * SettingActivity. onCreateView() sizes, animates and binds the layout; setUiBeforShow() then
 * fills the field and attaches the watcher, so the two must run in that order.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.mine.SettingActivity;
import cn.fennorix.pioneer.parameter.UserInfoParam;
import cn.fennorix.pioneer.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * @Description 修改昵称弹框
 */

public class ModifyNicknameDialog extends com.flyco.dialog.widget.base.BaseDialog<ModifyNicknameDialog> {

    SettingActivity activity;
    String nickname;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    /**
     * Cap used by the text watcher; onClick checks the same limit with the literal 20, so both
     * must change together.
     */
    int maxLength = 20;

    public ModifyNicknameDialog(Context context, String nickname) {
        super(context);
        // The cast throws ClassCastException if the dialog is created from any other context.
        this.activity = (SettingActivity) context;
        this.nickname = nickname;
    }

    @Override public View onCreateView() {
        widthScale(0.85f);
        showAnim(new com.flyco.animation.SlideEnter.SlideBottomEnter());
        dismissAnim(new com.flyco.animation.SlideExit.SlideBottomExit());
        View inflate = View.inflate(mContext, R.layout.dialog_modify_nickname, null);
        inflate.setBackgroundDrawable(com.flyco.dialog.utils.CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(4)));
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override public void setUiBeforShow() {
        // An empty string stands in for null, so that setText and length() below both work.
        if (nickname == null)
            nickname = "";
        // Runs before the watcher is added, so the prefilled text is neither filtered nor cut.
        etNickname.setText(nickname);
        etNickname.setSelection(nickname.length());
        etNickname.addTextChangedListener(new TextWatcher() {
            private int lastLength = 0;
            int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Overwritten at the end of this method, so afterTextChanged sees the length after
                // filtering.
                lastLength = before + count;
                String text = etNickname.getText().toString();
                String filter = filterIllegalChars(text);
                if (!text.equals(filter)) {
                    // setText re-enters this watcher with already-filtered text, which matches its
                    // own filter, so the nesting stops after one level.
                    etNickname.setText(filter);
                }
                etNickname.setSelection(etNickname.length());
                lastLength = etNickname.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: pasting until the field holds 23 characters leaves the cursor at 23, so
                // delete(20, 23) keeps the first 20 characters; the deletion re-runs the watcher
                // at length 20 and cuts nothing more.
                if (lastLength > maxLength) {
                    selectionEnd = etNickname.getSelectionEnd();
                    s.delete(maxLength, selectionEnd);
                }
            }
        });
    }

    @OnClick({ R.id.text_cancel, R.id.text_confirm }) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                dismiss();
                break;
            case R.id.text_confirm:
                String newNickname = etNickname.getText().toString().trim();
                // Checked on the trimmed text, so a name of only spaces fails as length 0.
                if (newNickname.length() < 1 || newNickname.length() > 20) {
                    ToastUtil.showShortToast("输入昵称字符个数要在1到20之间");
                    break;
                }
                // Sets the nickname on a new UserInfoParam edit, then hands it to the
                // activity.
                UserInfoParam userInfo = UserInfoParam.getInstance();
                userInfo.setNickName(newNickname);
                activity.setUserInfo(userInfo);
                dismiss();
                break;
        }
    }

    /**
     * @param str 待处理的字符串
     * @return 过滤掉非法字符的字符串，可以直接使用
     * @throws PatternSyntaxException
     */
    public static String filterIllegalChars(String str) throws PatternSyntaxException {
        // Removes / : * ? < > | " together with newline and tab; for example "a/b:c" becomes
        // "abc".
        String regEx = "[/\\:*?<>|\"\n\t]";   //定义要过滤的正则字符串
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");  //用空字符串替换掉所有非法字符
    }


}
