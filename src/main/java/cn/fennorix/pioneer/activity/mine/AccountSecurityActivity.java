/*
 * Shows the account-security screen: the phone number from the cached user detail and the bank
 * cards fetched from the server, with rows to change the login or payment password or the phone,
 * and a button to add a card. onCreate loads the cached user once. Each onResume shows its phone
 * and fetches the cards again, so a card added on another screen appears on return. A phone change
 * comes back through onActivityResult, which updates the view and writes the cache.
 */
package cn.fennorix.pioneer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.adapter.BandCardAdapter;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.api2.BankApi;
import cn.fennorix.pioneer.parser.BankParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.util.StringUtils;

/**
 * 账户安全
 */
public class AccountSecurityActivity extends BackBaseActivity {

    /**
     * This shadows Activity.RESULT_OK, which is -1; onActivityResult accepts only 1, so the phone
     * screen must finish with result code 1 for the new number to be applied.
     */
    public static final int RESULT_OK = 1;
    public static final int REQUEST_MODIFY_PHONE = 1;

    @BindView(R.id.rcv_bank)
    RecyclerView rcvBank;
    @BindView(R.id.tv_nobank)
    TextView tvNobank;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    private UserDetailParser userDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        ButterKnife.bind(this);

        tittleCenter.setText("账户安全");

        // Null when nothing is cached; every later use checks for that.
        userDetail = (UserDetailParser) ObjectPrefs.loadObject(context, UserDetailParser.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showUserPhone();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, including a cancel, leaves the screen unchanged.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_MODIFY_PHONE:
                if (data != null){
                    // A missing or empty phone leaves both the shown number and the cached user
                    // unchanged.
                    String phone = data.getStringExtra("phone");
                    // A missing or empty phone leaves the number already shown unchanged. The
                    // cached user takes the new one, which onResume shows next.
                    if (!StringUtils.isEmpty(phone)) {
                        tvPhone.setText(phone);
                        if (userDetail != null) {
                            userDetail.mobile = phone;
                            ObjectPrefs.saveObject(context, userDetail);
                        }
                    }
                }
                break;
        }
    }

    @OnClick({R.id.ll_login_pwd, R.id.ll_phone, R.id.ll_pay_pwd, R.id.btn_add_bankcart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_login_pwd: //登录密码
                // LoginPwdModifyActivity handles both passwords: type 0 here for the login
                // password, type 1 below for the payment password.
                Intent intent = new Intent(context, LoginPwdModifyActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.ll_phone:     //手机号码
                // Started for a result, so the new number returns to onActivityResult under
                // REQUEST_MODIFY_PHONE.
                startActivityForResult(new Intent(context, ModifyPhoneActivity.class), REQUEST_MODIFY_PHONE);
                break;
            case R.id.ll_pay_pwd:   //支付密码
                Intent intent2 = new Intent(context, LoginPwdModifyActivity.class);
                intent2.putExtra("type", 1);
                startActivity(intent2);
                break;
            case R.id.btn_add_bankcart://添加银行卡
                startActivity(new Intent(context, TrueNameAuthenticationActivity.class));
                break;
        }
    }

    private void showUserPhone() {
        // A missing user or empty cached number leaves whatever tvPhone already shows, such as a
        // number just set from onActivityResult.
        if (userDetail != null && !StringUtils.isEmpty(userDetail.mobile)) tvPhone.setText(userDetail.mobile);

        loadBankCards();
    }

    private void loadBankCards() {
        BankApi.getBankCards(context, new BankApi.BankCallback() {
            @Override public void onSuccess(BankParser headobj) {
                // A null or empty card list shows the no-card notice in place of the list.
                if (headobj.cardList != null && headobj.cardList.size() > 0) {
                    tvNobank.setVisibility(View.GONE);
                    rcvBank.setVisibility(View.VISIBLE);

                    // A new layout manager and adapter are set on each successful load, replacing
                    // the list from the previous resume.
                    rcvBank.setLayoutManager(new LinearLayoutManager(context));
                    BandCardAdapter bandCardAdapter = new BandCardAdapter(context, R.layout.item_bankcart, headobj.cardList);
                    rcvBank.setAdapter(bandCardAdapter);
                } else {
                    tvNobank.setVisibility(View.VISIBLE);
                    rcvBank.setVisibility(View.GONE);
                }
            }
        });
    }
}
