/*
 * Shows the user's face-balance entries for a date range in a paged list with pull-to-refresh and
 * load-more. onCreate reads the account, sets the range to the three months ending today, and
 * builds the list, whose first refresh loads page 1. Changing either date through its picker also
 * reloads from page 1. The date labels are the shared state: loadMoney reads the range straight
 * from their text, and the pickers write it back there through the start and end fields. The
 * recharge button opens a browser page, and the spend button routes using the game and live-shop
 * ids learned from a first page.
 */
package cn.fennorix.pioneer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.adapter.HeaderFooterAdapter;
import cn.fennorix.pioneer.adapter.MoneyDetailAdapter2;
import cn.fennorix.pioneer.config.ServerUrls;
import cn.fennorix.pioneer.api2.MoneyApi;
import cn.fennorix.pioneer.parameter.MoneyParam;
import cn.fennorix.pioneer.parser.MoneyDetailParser;
import cn.fennorix.pioneer.parser.MoneyParser;
import cn.fennorix.pioneer.social.tbs.CommonBrowserActivity;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.MineRecyclerView;

import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 我的面子
 */

public class MineFaceActivity extends BackBaseActivity implements SwipeRefreshLayout.OnRefreshListener, HeaderFooterAdapter.LoadMoreListener {

    @BindView(R.id.rcv_balance)
    MineRecyclerView rcvBalance;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;

    /**
     * Holds the last page that returned rows; load-more asks for the page after it. A page that
     * comes back empty does not advance it, so the same page is asked for again next time.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int totalCount;
    private List<MoneyDetailParser> moneyList = new ArrayList<>();
    MoneyDetailAdapter2 adapter;

    private String shopId;
    private String liveShopId;
    private String gameId;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_face);
        ButterKnife.bind(this);
        // initDates must run before setupView, because setupView triggers the first load, and that
        // load reads the range from the labels initDates fills.
        userName = UserPrefs.getAccount(context);
        initDates();
        setupView();
    }

    @OnClick({R.id.ll_startTime, R.id.ll_endTime, R.id.text_recharge, R.id.text_spend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_startTime:
                showStartPicker();
                break;
            case R.id.ll_endTime:
                showEndPicker();
                break;
            case R.id.text_recharge:
                Intent intent = new Intent(context, CommonBrowserActivity.class);
                HashMap<String, Object> params = new HashMap<>();
                params.put("gameId", 7);
                // The recharge page is the configured turn URL with a gameId parameter appended,
                // opened in the in-app browser.
                intent.putExtra("url", UrlUtil.appendParams(ServerUrls.TURN_URL, params));
                startActivity(intent);
                break;
            case R.id.text_spend:
                // gameId and liveShopId are filled only by a page-1 response, so before one
                // arrives they are still null here.
                ActivityRouter.navigateTo(context,gameId,liveShopId);
                break;
            default:
                break;
        }
    }

    private void setupView() {
        tittleCenter.setText("我的面子");
        rcvBalance.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MoneyDetailAdapter2(context, R.layout.item_balance, moneyList);
        adapter.createLoadMoreView(R.layout.view_more, this);
        adapter.createLoadingView(R.layout.view_nomore);
        adapter.createLoadFailedView(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.showLoadMoreEnd();
            }
        });
        rcvBalance.setAdapterWithProgress(adapter);
        rcvBalance.setRefreshListener(this);
        // The first load starts here, after the adapter and refresh listener are in place.
        onRefresh();
    }

    private void showStartPicker() {
        // The start picker is bounded below by minYear and above by the current end date, and it
        // opens on the current start date. Months are zero-based, as in Calendar.
        Dialog.Builder builder = new DatePickerDialog.Builder(1, 1, minYear, endDay, endMonth, endYear,
                startDay, startMonth, startYear) {
            @Override
            public void onPositiveActionClicked(DialogFragment dialogFragment) {
                DatePickerDialog dialog = (DatePickerDialog) dialogFragment.getDialog();
                String date = dialog.getFormattedDate(new SimpleDateFormat("yyyy-MM-dd"));
                // The picked date is stored and shown before the reload, because loadMoney reads
                // the range from the label text.
                applyStartDate(date);
                onRefresh();
                super.onPositiveActionClicked(dialogFragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        builder.positiveAction("确定").negativeAction("取消");
        DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);
    }

    private void showEndPicker() {
        // The end picker runs from the current start date up to the maximum captured in initDates,
        // so between the two pickers the start is bounded by the end and the end by the start.
        Dialog.Builder builder = new DatePickerDialog.Builder(startDay, startMonth, startYear,
                maxDay, maxMonth, maxYear, endDay, endMonth, endYear) {
            @Override
            public void onPositiveActionClicked(DialogFragment dialogFragment) {
                DatePickerDialog dialog = (DatePickerDialog) dialogFragment.getDialog();
                String date = dialog.getFormattedDate(new SimpleDateFormat("yyyy-MM-dd"));
                applyEndDate(date);
                onRefresh();
                super.onPositiveActionClicked(dialogFragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        builder.positiveAction("确定").negativeAction("取消");
        DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);
    }

    /**
     * Month fields hold zero-based Calendar months, and the labels add one when shown. The max
     * fields are static, so all instances share them, and each onCreate resets them to the current
     * day.
     */
    private static int minYear = 1900;
    int startDay, startMonth, startYear;
    int endDay, endMonth, endYear;
    private static int maxYear, maxMonth, maxDay;

    private void initDates() {
        Calendar c = Calendar.getInstance();
        endDay = c.get(Calendar.DAY_OF_MONTH);
        endMonth = c.get(Calendar.MONTH);
        endYear = c.get(Calendar.YEAR);
        maxYear = endYear;
        maxMonth = endMonth;
        maxDay = endDay;

        // Going back three months lets Calendar handle the year and month-length rollover. For
        // example, month index 1 rolls to index 10 of the previous year, and a day past the end of
        // the target month is clamped to its last day.
        c.add(Calendar.MONTH, -3);
        startDay = c.get(Calendar.DAY_OF_MONTH);
        startMonth = c.get(Calendar.MONTH);
        startYear = c.get(Calendar.YEAR);

        tvStartTime.setText(formatDate(startYear, startMonth + 1, startDay));
        tvEndTime.setText(formatDate(endYear, endMonth + 1, endDay));
    }

    private void applyStartDate(String date) {
        // The picker's "yyyy-MM-dd" string splits into three parts; any other count, or a part
        // that is not a number, leaves the start date unchanged. For example, a month part "07" is
        // stored as index 6 and shown again as 7.
        String[] array = date.split("-");
        if (array.length != 3) {
            return;
        }

        int y;
        int m;
        int d;
        try {
            y = Integer.parseInt(array[0]);
            m = Integer.parseInt(array[1]);
            d = Integer.parseInt(array[2]);
        } catch (Exception e) {
            return;
        }

        startDay = d;
        startMonth = m - 1;
        startYear = y;

        tvStartTime.setText(formatDate(startYear, startMonth + 1, startDay));
    }

    private void applyEndDate(String date) {
        // Uses the same parsing as applyStartDate but writes the end fields, leaving them
        // unchanged on bad input.
        String[] array = date.split("-");
        if (array.length != 3) {
            return;
        }

        int y;
        int m;
        int d;
        try {
            y = Integer.parseInt(array[0]);
            m = Integer.parseInt(array[1]);
            d = Integer.parseInt(array[2]);
        } catch (Exception e) {
            return;
        }

        endDay = d;
        endMonth = m - 1;
        endYear = y;

        tvEndTime.setText(formatDate(endYear, endMonth + 1, endDay));
    }

    /**
     * Fields are joined without zero padding, so month 7 and day 4 give "-7-4" after the year.
     */
    private String formatDate(int year, int monthDay, int dayOfMonth) {
        return year + "-" + monthDay + "-" + dayOfMonth;
    }

    private void loadMoney(final int page) {
        // The label text becomes a whole-day range: the start day from midnight and the end day up
        // to its last second.
        String startTime = tvStartTime.getText().toString() + " 00:00:00";
        String endTime = tvEndTime.getText().toString() + " 23:59:59";
        // The page number is sent as the offset, with the page size fixed at pageSize.
        HashMap<String, Object> params = MoneyParam.getInstance().setOffset(String.valueOf(page))
                .setPageSize(String.valueOf(pageSize)).setUserName(userName).setStartTime(startTime)
                .setEndTime(endTime).toMap();
        MoneyApi.fetchMoneyInfo(context, params, new MoneyApi.MoneyCallback() {
            @Override
            public void onSuccess(MoneyParser moneyParser) {
                if (!StringUtils.isEmpty(moneyParser.count)) {
                    totalCount = Integer.parseInt(moneyParser.count);
                }
                // Only page 1 updates the routing ids and clears the list, so a refresh replaces
                // the rows while later pages append to them.
                if (page == 1) {
                    if (!StringUtils.isEmpty(moneyParser.shopId)) {
                        shopId = moneyParser.shopId;
                    }
                    if (!StringUtils.isEmpty(moneyParser.live_shopId)) {
                        liveShopId = moneyParser.live_shopId;
                    }
                    if (!StringUtils.isEmpty(moneyParser.gameId)) {
                        gameId = moneyParser.gameId;
                    }
                    adapter.clearItems();
                }

                // pageIndex advances only when rows arrive. For example, a load-more for page 3
                // that returns none leaves it at 2.
                if (moneyParser.faceLine != null && moneyParser.faceLine.size() > 0) {
                    adapter.addItems(moneyParser.faceLine);
                    pageIndex = page;
                }

            }

            @Override
            public void onError(MoneyParser parser) {
                // On failure, a first-page load empties the list, while a later page adds whatever
                // rows the error response carries.
                if (page == 1) {
                    adapter.clearItems();
                } else {
                    adapter.addItems(parser.faceLine);
                }
                if (!StringUtils.isEmpty(parser.responseMessage) && parser.responseMessage.equals("查询为空")) {
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        loadMoney(1);
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the page after the last one that returned rows.
        loadMoney(pageIndex + 1);
    }
}
