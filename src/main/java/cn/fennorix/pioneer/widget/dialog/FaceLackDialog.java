/*
 * Bottom payment dialog that displays the saved face count and balance, the face and money cost of
 * a PayParser order, and a confirm button that hands the order to the payment selection screen.
 * The constructor keeps the order and onCreateView inflates and binds the layout. setUiBeforShow
 * fills the texts from a UserDetailParser loaded from ObjectPrefs.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.api2.PayHelper;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.parser.PayParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.util.NumberFormatter;
import cn.fennorix.pioneer.util.StringUtils;

public class FaceLackDialog extends com.flyco.dialog.widget.base.BottomBaseDialog<FaceLackDialog> {
    @BindView(R.id.text_able_face)
    TextView textAbleFace;
    @BindView(R.id.text_able_balance)
    TextView textAbleBalance;
    @BindView(R.id.text_need_face)
    TextView textNeedFace;
    @BindView(R.id.btn_comfirm)
    Button btnComfirm;
    private Context context;
    private PayParser payParser;
    /**
     * The price shown in the cost texts; only setUiBeforShow sets it.
     */
    private double price = 0;

    public FaceLackDialog(Context context,PayParser payParser) {
        super(context);
        this.context = context;
        this.payParser = payParser;
    }

    @Override
    public View onCreateView() {
        showAnim(new com.flyco.animation.FlipEnter.FlipVerticalSwingEnter());
        dismissAnim((com.flyco.animation.BaseAnimatorSet) null);
        View view = View.inflate(mContext, R.layout.dialog_face_lack, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        UserDetailParser userDetailParser = (UserDetailParser) ObjectPrefs.loadObject(context, UserDetailParser.class);
        // Nothing is filled when either the saved user details or the order is missing.
        if (userDetailParser != null && payParser != null) {
            if (StringUtils.isNumeric(userDetailParser.ableFace)) {
                textAbleFace.setText("剩" + userDetailParser.ableFace + "个");
            }
            if (!StringUtils.isEmpty(userDetailParser.ableBalance)) {
                double balance = Double.parseDouble(userDetailParser.ableBalance);
                textAbleBalance.setText(NumberFormatter.formatTwoDecimals(balance) + "元");
            }
            int needFace = 0;
            // Reset on every show so that a failed parse below shows 0 rather than an earlier
            // price.
            price = 0;
            if (!StringUtils.isEmpty(payParser.amount)) {
                try {
                    // amount is divided by 100, and each unit of the result costs 10 faces,
                    // truncated. For example, amount "1255" gives price 12.55 and needFace 125. An
                    // unparsable amount leaves both at 0.
                    price = Double.parseDouble(payParser.amount) / 100;
                    needFace = (int) (price * 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                textNeedFace.setText(needFace + "个面子" + "(" + NumberFormatter.formatTwoDecimals(price) + "元)");
                btnComfirm.setText("确认支付¥" + NumberFormatter.formatTwoDecimals(price) + "元");
            }

        }
    }

    @OnClick(R.id.btn_comfirm)
    public void onClick() {
        dismiss();
        // The dialog is dismissed first, then the order is passed on with its fixed type code and
        // description.
        PayHelper.launchPaySelect(context, payParser, "8", "直播商品-送道具");
    }
}
