/*
 * Runs a two-step screen: real-name verification first, then binding a bank card. onCreate loads
 * the cached user detail from ObjectPrefs, and refreshAuthState shows either the name/ID form or
 * the verified panel with the bank-card form, depending on whether realName is filled. onClick,
 * wired by the generated binder, validates the inputs and calls submitTrueName or addBankCard. The
 * bank chosen in the list dialog is written into tvBankSelect, and addBankCard reads it from
 * there. A successful verification updates the in-memory user detail and refreshes the panels,
 * while a successful card binding closes the screen.
 */
package cn.fennorix.pioneer.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.api2.BankApi;
import cn.fennorix.pioneer.parser.BankParser;
import cn.fennorix.pioneer.parser.TruenameAuthParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.util.KeyboardUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.ValidateUtil;

import com.google.gson.Gson;

import java.util.HashMap;

public class TrueNameAuthenticationActivity extends BackBaseActivity {
    @BindView(R.id.et_truename)
    EditText etTruename;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.tv_bank_select)
    TextView tvBankSelect;
    @BindView(R.id.et_bankcart)
    EditText etBankcart;
    @BindView(R.id.tv_truename)
    TextView tvTruename;
    @BindView(R.id.ll_not_auth)
    LinearLayout llNotAuth;
    @BindView(R.id.ll_auth)
    LinearLayout llAuth;

    /**
     * Reloaded each time the dialog opens; the item click listener indexes into this same array.
     */
    private String[] bankItems;
    /**
     * May be null, in which case refreshAuthState leaves the panels as the layout defines them.
     */
    private UserDetailParser userDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeEnabled(false);
        setContentView(R.layout.activity_truename_authentication);
        // Must follow setContentView so the views exist, and must precede refreshAuthState, which
        // uses llAuth, llNotAuth and tvTruename.
        ButterKnife.bind(this);
        tittleCenter.setText("实名认证");
        // Loaded before refreshAuthState because realName decides which panel is shown.
        userDetail = (UserDetailParser) ObjectPrefs.loadObject(context, UserDetailParser.class);
        refreshAuthState();
    }

    @OnClick({R.id.btn_auth, R.id.btn_add_bankcart, R.id.tv_bank_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bank_select:
                showBankSelectDialog();
                break;
            case R.id.btn_auth:
                // Trimmed so that input made only of whitespace counts as empty.
                String name = etTruename.getText().toString().trim();
                String idCard = etIdcard.getText().toString().trim();
                // Checks run in order and stop at the first failure with a toast; the request is
                // sent only when all four pass.
                if (StringUtils.isEmpty(name)) {
                    ToastUtil.showToast(context, "姓名不能为空", Toast.LENGTH_LONG);
                } else if (!ValidateUtil.isChineseName(name)) {
                    ToastUtil.showToast(context, "请输入正确格式的姓名", Toast.LENGTH_LONG);
                } else if (StringUtils.isEmpty(idCard)) {
                    ToastUtil.showToast(context, "身份证号不能为空", Toast.LENGTH_LONG);
                } else if (!ValidateUtil.isIdCard(idCard)) {
                    ToastUtil.showToast(context, "请输入正确的身份证号", Toast.LENGTH_LONG);
                } else {
                    // The account is sent as null and the data type as the fixed "2".
                    submitTrueName(null, name, idCard, "2");
                }
                break;
            case R.id.btn_add_bankcart:
                String bankName = tvBankSelect.getText().toString().trim();
                String bankcartId = etBankcart.getText().toString().trim();
                // Relies on the label still holding exactly this text until a bank is picked in
                // showBankSelectDialog.
                if (bankName.equals("选择银行")) {
                    ToastUtil.showToast(context, "请选择开户行", Toast.LENGTH_LONG);
                } else if (StringUtils.isEmpty(bankcartId)) {
                    ToastUtil.showToast(context, "银行卡号不能为空", Toast.LENGTH_LONG);
                } else if (!ValidateUtil.isValidCheckDigit(bankcartId)) {
                    ToastUtil.showToast(context, "请输入正确的银行卡号", Toast.LENGTH_LONG);
                } else {
                    addBankCard(bankName, bankcartId);
                }
                break;
        }
    }

    /**
     * 提交实名信息
     *
     * @param account  账号
     * @param realName 真实姓名
     * @param certNo   身份证号
     * @param dataType 数据类型
     */
    private void submitTrueName(String account, final String realName, final String certNo, String dataType) {
        // HashMap accepts the null account as a value, so the "account" key is always present.
        HashMap<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("name", realName);
        map.put("certNo", certNo);
        map.put("dataType", dataType);
        ApiService.send4006(context, map, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    Gson jsonParser = new Gson();
                    // The response body is re-read from its toString form into TruenameAuthParser.
                    TruenameAuthParser truenameAuth = jsonParser.fromJson(data.toString(), TruenameAuthParser.class);
                    // A null body, a null parse result or an empty code ends silently, with no
                    // toast.
                    if (truenameAuth != null && !StringUtils.isEmpty(truenameAuth.responseCode)) {
                        // Code "0" is success; any other code shows the server's message only when
                        // it has one.
                        if (truenameAuth.responseCode.equals("0")) {
                            // Only the in-memory copy is changed here; if it is null,
                            // refreshAuthState does nothing and the form stays visible despite the
                            // success toast.
                            if (userDetail != null) {
                                userDetail.realName = realName;
                                userDetail.certNo = certNo;
                            }
                            refreshAuthState();
                            ToastUtil.showToast(context, "登记成功！", Toast.LENGTH_LONG);
                        } else if (!StringUtils.isEmpty(truenameAuth.responseMessage)) {
                            ToastUtil.showToast(context, truenameAuth.responseMessage, Toast.LENGTH_LONG);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                ToastUtil.showToast(context, "请求失败！", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 添加银行卡
     *
     * @param bankName 开户行
     * @param bankNo   卡号
     */
    private void addBankCard(String bankName, String bankNo) {
        // Only the success callback is handled here; on success the screen finishes instead of
        // refreshing.
        BankApi.bindBankCard(context, bankName, bankNo, new BankApi.BankCallback() {
            @Override
            public void onSuccess(BankParser bank) {
                ToastUtil.showToast(context, "银行卡添加成功！", Toast.LENGTH_LONG);
                finish();
            }
        });
    }

    private void showBankSelectDialog() {
        bankItems = context.getResources().getStringArray(R.array.bank_items);
        // An empty or missing array means no dialog is shown.
        if (bankItems == null || bankItems.length < 1) return;
        final com.flyco.dialog.widget.NormalListDialog dialog = new com.flyco.dialog.widget.NormalListDialog(context, bankItems);
        dialog.title("选择银行").layoutAnimation((LayoutAnimationController) null).showAnim(new com.flyco.animation.BounceEnter.BounceTopEnter())
                .dismissAnim(new com.flyco.animation.SlideExit.SlideBottomExit()).show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same array the dialog was built from, so the chosen label
                // is the bank name later sent by addBankCard.
                tvBankSelect.setText(bankItems[position]);
                dialog.dismiss();
            }
        });
    }

    /**
     * 更新认证信息显示
     */
    private void refreshAuthState() {
        // With no cached user detail, both panels and the title keep the state set in onCreate and
        // the layout.
        if (userDetail != null) {
            // A non-empty realName alone marks the user as verified; certNo is not checked.
            if (!StringUtils.isEmpty(userDetail.realName)) {//当前已经实名认证
                llAuth.setVisibility(View.VISIBLE);
                llNotAuth.setVisibility(View.GONE);
                tvTruename.setText(userDetail.realName);
                tittleCenter.setText("添加银行卡");
            } else {//还未通过实名认证
                llAuth.setVisibility(View.GONE);
                llNotAuth.setVisibility(View.VISIBLE);
                tittleCenter.setText("实名认证");
            }
        }
    }

    /**
     * 添加点击其他区域隐藏软键盘的功能
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, the keyboard is hidden when KeyboardUtils reports the touch fell outside
        // the focused view, then normal dispatch follows.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.clearFocusOnTouchOutside(v, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions bypass super but keep the same order: the window's views get the event
        // first, and onTouchEvent runs only if none consumed it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
}
