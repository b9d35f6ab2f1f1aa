/*
 * Shows the account screen: a header that switches between logged-in and logged-out layouts,
 * wallet balances, a grid of order-status counts and a list of related entries. Views are bound in
 * onCreateView, and initView then builds both lists and hooks the header's scroll behavior.
 * refreshAll repaints from the cached user detail, asks UserApi2 for a fresh one and fetches
 * counts from BlockApi. It runs on resume, on becoming visible, at the end of initView and when
 * the header pull triggers, so it must tolerate repeated calls. needLogin sends logged-out users
 * to LoginActivity.
 */
package cn.fennorix.pioneer.pragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.mine.BalanceActivity;
import cn.fennorix.pioneer.activity.mine.LoginActivity;
import cn.fennorix.pioneer.activity.mine.SettingActivity;
import cn.fennorix.pioneer.adapter.RelateAdapter;
import cn.fennorix.pioneer.adapter.ShopStatusAdapter;
import cn.fennorix.pioneer.behavior.MineScrollBehavior;
import cn.fennorix.pioneer.callback.ListCallback;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.img.CircleCropTransformation;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.img.anim.PhotoView;
import cn.fennorix.pioneer.mvp.activity.LivePublishActivity;
import cn.fennorix.pioneer.mvp.base.BaseFragment;
import cn.fennorix.pioneer.api2.BlockApi;
import cn.fennorix.pioneer.api2.UserApi2;
import cn.fennorix.pioneer.parameter.RelateParam;
import cn.fennorix.pioneer.parameter.ShopStatusParam;
import cn.fennorix.pioneer.parser.CountParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.util.JNIUtil;
import cn.fennorix.pioneer.util.NumberFormatter;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.widget.ProgressPhotoView;
import cn.fennorix.pioneer.widget.decoration.SpaceItemDecoration;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment {

    /**
     * Titles and icons are paired by index, so payStatusTitles must have as many entries as
     * payStatusIcons (four), and relateTitles as many as relateIcons (five). initView indexes the
     * icon array with the title loop counter.
     */
    private String[] payStatusTitles = {"参与中", "待付款", "待收货", "已结束"};
    private String[] relateTitles = {"我的面子", "我的关注", "我的消息", "帮助中心", "实时数据"};

    private int[] payStatusIcons = {R.drawable.mine_part, R.drawable.mine_for_pay, R.drawable.mine_for_goods, R.drawable.mine_all_goods};
    private int[] relateIcons = {R.drawable.mine_face, R.drawable.mine_collect, R.drawable.mine_message, R.drawable.mine_settings, R.drawable.mine_realtime};

    @BindView(R.id.frame_not_login)
    FrameLayout frameNotLogin;

    @BindView(R.id.frame_login)
    FrameLayout frameLogin;

    @BindView(R.id.text_account)
    TextView textAccount;

    @BindView(R.id.text_start_fans)
    TextView textStartFans;

    @BindView(R.id.image_head)
    ProgressPhotoView imageHead;

    @BindView(R.id.iv_live)
    ImageView ivLive;

    @BindView(R.id.text_total)
    TextView textTotal;

    @BindView(R.id.text_freeze)
    TextView textFreeze;

    @BindView(R.id.text_avail)
    TextView textAvail;

    @BindView(R.id.rcvPart)
    RecyclerView rcvPart;

    @BindView(R.id.rcvRelate)
    RecyclerView rcvRelate;

    @BindView(R.id.image_background)
    ImageView imageBackground;

    /**
     * shopStatusList and relateList are the adapters' backing lists. updateUserInfo and loadCounts
     * mutate their entries in place and then notify the adapter.
     */
    private List<ShopStatusParam> shopStatusList;
    private List<RelateParam> relateList;
    private ShopStatusAdapter shopStatusAdapter;
    private RelateAdapter relateAdapter;
    /**
     * realtimeParam is the fifth relate entry. It is built once in initView but kept out of
     * relateList until the user's dataFlag is "1".
     */
    private RelateParam realtimeParam;

    /**
     * Last known user detail: loaded from ObjectPrefs in onCreate and replaced by each successful
     * auto-login. It stays null when nothing is cached.
     */
    private UserDetailParser userDetail;

    private MineScrollBehavior scrollBehavior;

    public static MineFragment newInstance() {
        return new MineFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the cached detail here lets the first updateUserInfo paint the name, balances
        // and avatar before the network reply arrives.
        userDetail = (UserDetailParser) ObjectPrefs.loadObject(context, UserDetailParser.class);
        if (userDetail != null && !StringUtils.isEmpty(userDetail.memberId)) {
            avatarFileName = userDetail.memberId + ".jpg";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAll();
    }

    @Override
    public void setUserVisibleHint(boolean visibleToUser) {
        super.setUserVisibleHint(visibleToUser);
        if (visibleToUser) {
            refreshAll();
        }
    }

    @Override
    protected void initView() {
        // The layout must attach a MineScrollBehavior to frameLogin's CoordinatorLayout params,
        // otherwise this cast fails. collapseHeader and the login callbacks rely on scrollBehavior
        // being set here.
        scrollBehavior = (MineScrollBehavior) ((CoordinatorLayout.LayoutParams)frameLogin.getLayoutParams()).getBehavior();
        scrollBehavior.setPullListener(new MineScrollBehavior.OnPullListener() {
            @Override
            public void onPullReached() {
                refreshAll();
            }
        });
        shopStatusList = new ArrayList<>();
        for (int i = 0 ; i < payStatusTitles.length ; i++) {
            ShopStatusParam param = new ShopStatusParam();
            param.title = payStatusTitles[i];
            param.imageId = payStatusIcons[i];
            param.num = 0;
            shopStatusList.add(param);
        }
        // Four columns match the four pay-status entries, so they fill a single grid row.
        rcvPart.setLayoutManager(new GridLayoutManager(context, 4));
        shopStatusAdapter = new ShopStatusAdapter(context, R.layout.item_shop_status, shopStatusList);
        rcvPart.setAdapter(shopStatusAdapter);
        relateList = new ArrayList<>();
        for (int i = 0 ; i < relateTitles.length ; i++) {
            RelateParam param = new RelateParam();
            param.title = relateTitles[i];
            param.imageId = relateIcons[i];
            param.num = 0;
            // the realtime data entry is only shown when the user's data flag allows it
            if (i == 4) {
                realtimeParam = param;
            } else {
                relateList.add(param);
            }
        }
        rcvRelate.setLayoutManager(new LinearLayoutManager(context));
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(context);
        itemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.divider_grey_line));
        rcvRelate.addItemDecoration(itemDecoration);
        relateAdapter = new RelateAdapter(context, R.layout.item_relate, relateList);
        rcvRelate.setAdapter(relateAdapter);

        // Called only after both adapters exist, because updateUserInfo writes into relateList and
        // notifies relateAdapter.
        refreshAll();

        // The background banner is blurred with the BlurTransformation from the wasabeef
        // transformations library before it is displayed.
        Glide.with(context).load(R.drawable.banner_login)
                .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(context)})
                .into(imageBackground);

    }

    @OnClick({R.id.btn_login, R.id.frame_not_login, R.id.image_setting, R.id.iv_live,
            R.id.rl_balance_freeze, R.id.rl_balance_avail})
    public void needLogin(View view) {
        if (!UserPrefs.isLoggedIn(context)) {
            startLogin();
        } else {
            switch (view.getId()) {
                case R.id.btn_login:
                case R.id.frame_not_login:
                    startLogin();
                    break;
                case R.id.image_setting:
                    startActivity(new Intent(getActivity(), SettingActivity
                            .class));
                    break;
                case R.id.iv_live:
                    Intent intent1 = new Intent(getActivity(), LivePublishActivity.class);
                    // shop_id is added only when a user detail is known; otherwise
                    // LivePublishActivity receives no extra.
                    if (userDetail != null)
                        intent1.putExtra("shop_id",userDetail.shopId);
                    startActivity(intent1);
                    break;
                case R.id.rl_balance_freeze:
                    Intent intent = new Intent(getActivity(), BalanceActivity.class);
                    intent.putExtra("type","0");
                    startActivity(intent);
                    break;
                case R.id.rl_balance_avail:
                    Intent intent2 = new Intent(getActivity(), BalanceActivity.class);
                    intent2.putExtra("type", "1");
                    startActivity(intent2);
                    break;
                default:
                    break;
            }
        }

    }

    @OnClick({R.id.image_head})
    public void notNeedLogin(View view) {
        // Opens the photo viewer on a one-element list holding the current avatarUrl, starting at
        // index 0, with the clicked head view passed as the PhotoView.
        switch (view.getId()) {
            case R.id.image_head:
                List<String> imageUrls = new ArrayList<>();
                imageUrls.add(avatarUrl);
                ImageUtils.openPhotoViewer(context, imageUrls, (PhotoView) view, 0, false);
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds every @BindView field and @OnClick handler against the view built by BaseFragment.
        ButterKnife.bind(this, view);
        return view;
    }


    private void startLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }


    /**
     * Order matters: updateUserInfo first paints from cached state, loadUserDetail then fetches
     * fresh detail and repaints on success, and loadCounts updates the order-status grid.
     */
    public void refreshAll() {
        updateUserInfo();
        loadUserDetail();
        loadCounts();
    }

    /**
     * Valid only after initView has set scrollBehavior.
     */
    public void collapseHeader() {
        scrollBehavior.collapseHead();
    }


    private void loadUserDetail() {
        if (UserPrefs.isLoggedIn(context)) {
            // Both outcomes call advanceRotation(true), so the scroll behavior is notified whether
            // auto-login succeeds or fails. When the user is logged out, no request is made and
            // nothing is reported.
            UserApi2.autoLoginWithCallback(context, new UserApi2.LoginCallback() {
                @Override
                public void onLoginSuccess(final UserDetailParser parser) {
                    userDetail = parser;
                    updateUserInfo();
                    scrollBehavior.advanceRotation(true);
                }

                @Override
                public void onFailure() {
                    scrollBehavior.advanceRotation(true);
                }
            });
        }
    }


    /**
     * avatarFileName is memberId plus ".jpg". avatarUrl is built from it on each logged-in
     * refresh, and it is what the head click opens.
     */
    String avatarFileName;
    String avatarUrl;
    private void updateUserInfo() {
        if (UserPrefs.isLoggedIn(context)) {
            if (userDetail != null) {
                String userType = UserPrefs.getUserType(context);
                // Only user types "0" and "2" set a label here. A non-empty starFans below
                // replaces that label, and other types leave the previous text.
                if (userType.equals("0")) {
                    textStartFans.setText("普通用户");
                } else if (userType.equals("2")) {
                    textStartFans.setText("代理人");
                }
                // The live button shows only for a non-empty shopId other than "0"; for example,
                // "0" or an empty shopId hides it.
                if (!StringUtils.isEmpty(userDetail.shopId) && !userDetail.shopId.equals("0")) {
                    ivLive.setVisibility(View.VISIBLE);
                } else {
                    ivLive.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(userDetail.starFans)) {
                    textStartFans.setText(userDetail.starFans);
                }
                double amount = 0;
                //更新头像
                if (userDetail != null && !StringUtils.isEmpty(userDetail.memberId)) {
                    avatarFileName = userDetail.memberId + ".jpg";
                }
                if (!StringUtils.isEmpty(avatarFileName)) {
                    // StringSignature keys Glide's cache on UserPrefs.getHeadUrlTemp, so changing
                    // that value makes the avatar reload instead of reusing the cached image.
                    // thumbnail(0.1f) shows a tenth-size version first.
                    avatarUrl = JNIUtil.SERVER_IP + File.separator + "images/headPic" + File.separator + avatarFileName;
                    Glide.with(context).load(avatarUrl).placeholder(R.drawable.default_head)
                            .centerCrop().transform(new CircleCropTransformation(context))
                            .signature(new com.bumptech.glide.signature.StringSignature(UserPrefs.getHeadUrlTemp(context)))
                            .thumbnail(0.1f)
                            .into(imageHead);
                }
                //更新用户名
                if (StringUtils.isEmpty(userDetail.nickName)) {
                    textAccount.setText("");
                } else {
                    textAccount.setText(userDetail.nickName);
                }
                //更新金额数据
                double freezeBalance = 0;
                // A balance string that fails to parse is logged and counted as 0, but its label
                // is still set. An empty string leaves the label untouched and adds nothing.
                // Example: freeze "12.5" and able "3" give a total of 15.5, which is passed to
                // formatTwoDecimals and shown after ¥.
                if (!StringUtils.isEmpty(userDetail.freezeBalance)) {
                    try {
                        freezeBalance = Double.parseDouble(userDetail.freezeBalance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    amount = freezeBalance;
                    String bal = NumberFormatter.formatTwoDecimals(freezeBalance);
                    textFreeze.setText("¥" + bal);
                }
                double availBalance = 0;
                if (!StringUtils.isEmpty(userDetail.ableBalance)) {
                    try {
                        availBalance = Double.parseDouble(userDetail.ableBalance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String bal = NumberFormatter.formatTwoDecimals(availBalance);
                    textAvail.setText("¥" + bal);
                }
                amount += availBalance;
                String amt = NumberFormatter.formatTwoDecimals(amount);
                textTotal.setText("¥" + amt);
                //更新可发表个数
                if (!StringUtils.isEmpty(userDetail.ableFace)) {
                    try {
                        int ableFace = Integer.parseInt(userDetail.ableFace);
                        // Entry 0 of relateList holds the ableFace count. A non-numeric ableFace
                        // is logged and leaves the previous count.
                        relateList.get(0).num = ableFace;
                        relateAdapter.notifyItemChanged(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Entry 2 of relateList shows the unread message count kept in UserPrefs, and it
                // is refreshed on every logged-in pass that has a user detail.
                int unreadMsgCount = UserPrefs.getMsgNoRead(context);
                //更新未读消息数量
                relateList.get(2).num = unreadMsgCount;
                relateAdapter.notifyItemChanged(2);
                // The contains checks stop realtimeParam from being added twice or removed when
                // absent, so repeated refreshes leave at most one copy.
                if (!StringUtils.isEmpty(userDetail.dataFlag) && userDetail.dataFlag.equals("1")) {
                    if (!relateList.contains(realtimeParam)) {
                        relateAdapter.addItem(realtimeParam);
                    }
                } else {
                    if (relateList.contains(realtimeParam)) {
                        relateAdapter.removeItem(realtimeParam);
                    }
                }
            }
            // These visibility switches also run when userDetail is null, so a logged-in user with
            // no cached detail still sees the logged-in frame with whatever text it held.
            frameLogin.setVisibility(View.VISIBLE);
            frameNotLogin.setVisibility(View.INVISIBLE);
            textAvail.setVisibility(View.VISIBLE);
            textFreeze.setVisibility(View.VISIBLE);
            textTotal.setVisibility(View.VISIBLE);
        } else {
            // When logged out, the balance labels are removed from the layout (GONE), while the
            // header frames swap via INVISIBLE, which keeps their space.
            frameLogin.setVisibility(View.INVISIBLE);
            frameNotLogin.setVisibility(View.VISIBLE);
            textAvail.setVisibility(View.GONE);
            textFreeze.setVisibility(View.GONE);
            textTotal.setVisibility(View.GONE);
        }
    }

    private void loadCounts() {
        if (UserPrefs.isLoggedIn(context)) {
            // Asks BlockApi for block 5 and parses each item as a CountParser.
            BlockApi.fetchBlockListById(context, 5, new ListCallback<CountParser>() {
                @Override
                public void onItems(List<CountParser> items) {
                    for (CountParser parser : items) {
                        if (!StringUtils.isEmpty(parser.postFlag) && !StringUtils.isEmpty(parser.dataCount)) {
                            try {
                                // postFlag picks the grid entry: values 1 to 3 map to indices 0 to
                                // 2. For example, postFlag "2" with dataCount "7" sets the second
                                // entry to 7. The fourth entry and other flags are never set here,
                                // and unparsable items are logged and skipped.
                                int index = Integer.parseInt(parser.postFlag);
                                int count = Integer.parseInt(parser.dataCount);
                                if (index >= 1 && index <= 3) {
                                    shopStatusList.get(index - 1).num = count;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // An empty list skips the redraw.
                    if (items.size() > 0) {
                        shopStatusAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onEmpty() {

                }
            }, CountParser.class);
        } else {
            // When logged out, the counts are only redrawn, not reset, and the realtime entry is
            // taken out of the relate list.
            shopStatusAdapter.notifyDataSetChanged();
            relateAdapter.notifyDataSetChanged();
            if (relateList.contains(realtimeParam)) {
                relateAdapter.removeItem(realtimeParam);
            }
        }
    }

}
