/*
 * Shows a paged money history filtered by a date range, titled as a frozen amount or an available
 * balance depending on the "type" extra. onCreate sets the default range of the last three months
 * into the two date text views, then builds the list and loads page 1. Picking a date in either
 * dialog updates the day, month and year fields and the text view, then reloads page 1. loadPage
 * reads the range back from the text views, calls MoneyApi and either replaces or extends the
 * adapter's items. Scrolling to the end loads the page after the last one that returned rows.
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
import cn.fennorix.pioneer.adapter.MoneyDetailAdapter;
import cn.fennorix.pioneer.api2.MoneyApi;
import cn.fennorix.pioneer.parameter.MoneyParam;
import cn.fennorix.pioneer.parser.MoneyDetailParser;
import cn.fennorix.pioneer.parser.MoneyParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.StringUtils;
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
 * 说明:我的余额
 */

public class BalanceActivity extends BackBaseActivity implements SwipeRefreshLayout.OnRefreshListener, HeaderFooterAdapter.LoadMoreListener {

    @BindView(R.id.tv_balance_left)
    TextView tvBalanceLeft;

    @BindView(R.id.rcv_balance)
    MineRecyclerView rcvBalance;

    @BindView(R.id.tv_startTime)
    TextView tvStartTime;

    @BindView(R.id.tv_endTime)
    TextView tvEndTime;

    @BindView(R.id.text_recharge)
    TextView textRecharge;

    /**
     * The month fields hold zero-based Calendar.MONTH values and are shifted by one only for
     * display.
     */
    int startYear, startMonth, startDay;
    int endYear, endMonth, endDay;

    private String type;
    /**
     * These bounds are static, so all instances share them, and initDates sets the max values to
     * today.
     */
    private static int minYear = 1900;
    private static int maxYear, maxMonth, maxDay;

    /**
     * pageIndex is the last page that returned rows, and pageSize also serves as the threshold for
     * detecting the final page.
     */
    private int pageIndex = 1, pageSize = 10;

    MoneyDetailAdapter adapter;

    private List<MoneyDetailParser> moneyList = new ArrayList<>();

    private int totalCount;

    private String userName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        ButterKnife.bind(this);
        this.type = getIntent().getStringExtra("type");
        this.userName = UserPrefs.getAccount(context);
        // initDates must run before setupViews, because setupViews calls onRefresh, which reads
        // the date text views.
        initDates();
        setupViews();
    }


    @OnClick({R.id.ll_startTime, R.id.ll_endTime, R.id.text_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_startTime:
                showStartDatePicker();
                break;
            case R.id.ll_endTime:
                showEndDatePicker();
                break;
            case R.id.text_recharge:
                startActivity(new Intent(context, RechargeActivity.class));
                break;
            default:
                break;
        }
    }

    private void setupViews() {

        // A type of "0" selects the frozen-amount view and hides recharge; any other non-empty
        // type shows the available balance, and an empty type keeps the layout's texts.
        if (!StringUtils.isEmpty(type)) {
            if (type.equals("0")) {
                tittleCenter.setText("冻结金额");
                tvBalanceLeft.setText("冻结");
                textRecharge.setVisibility(View.GONE);
            } else {
                tittleCenter.setText("可用余额");
                tvBalanceLeft.setText("可用余额");
            }
        }

        rcvBalance.setLayoutManager(new LinearLayoutManager(context));

        adapter = new MoneyDetailAdapter(context, R.layout.item_balance, moneyList, type);
        adapter.createLoadMoreView(R.layout.view_more, this);
        adapter.createLoadingView(R.layout.view_nomore);
        // Tapping the load-failed footer switches the adapter to its load-more end state.
        adapter.createLoadFailedView(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.showLoadMoreEnd();
            }
        });
        rcvBalance.setAdapterWithProgress(adapter);
        rcvBalance.setRefreshListener(this);
        onRefresh();

        // This check runs after the type branch, so when user details are stored, their isPay
        // value alone decides whether recharge is visible, even for type "0".
        UserDetailParser detailParser = (UserDetailParser) ObjectPrefs.loadObject(context, UserDetailParser.class);
        if(detailParser != null){
           if(!StringUtils.isEmpty(detailParser.isPay) && detailParser.isPay.equals("1")){
               textRecharge.setVisibility(View.VISIBLE);
           }else{
               textRecharge.setVisibility(View.GONE);
           }

        }
    }

    private void showStartDatePicker() {
        // The start picker allows dates from 1900 up to the chosen end date and opens on the
        // current start date.
        Dialog.Builder builder = new DatePickerDialog.Builder(1, 1, minYear, endDay, endMonth, endYear, startDay, startMonth, startYear) {
            @Override
            public void onPositiveActionClicked(DialogFragment dialogFragment) {
                String result = ((DatePickerDialog) dialogFragment.getDialog())
                        .getFormattedDate(new SimpleDateFormat("yyyy-MM-dd"));
                setStartDate(result);
                // The reload reads the range from the text views, so setStartDate must update them
                // before it.
                onRefresh();
                super.onPositiveActionClicked(dialogFragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment dialogFragment) {
                super.onNegativeActionClicked(dialogFragment);
            }
        };
        builder.positiveAction("确定").negativeAction("取消");
        DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);
    }

    private void showEndDatePicker() {
        // The end picker is bounded below by the chosen start date and above by today.
        Dialog.Builder builder = new DatePickerDialog.Builder(startDay, startMonth, startYear, maxDay, maxMonth, maxYear, endDay, endMonth, endYear) {
            @Override
            public void onPositiveActionClicked(DialogFragment dialogFragment) {
                String result = ((DatePickerDialog) dialogFragment.getDialog())
                        .getFormattedDate(new SimpleDateFormat("yyyy-MM-dd"));
                setEndDate(result);
                onRefresh();
                super.onPositiveActionClicked(dialogFragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment dialogFragment) {
                super.onNegativeActionClicked(dialogFragment);
            }
        };

        builder.positiveAction("确定").negativeAction("取消");
        DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);
    }


    private void initDates() {
        Calendar calendar = Calendar.getInstance();
        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        endMonth = calendar.get(Calendar.MONTH);
        endYear = calendar.get(Calendar.YEAR);
        maxYear = endYear;
        maxMonth = endMonth;
        maxDay = endDay;

        // Calendar.add rolls over the year, so month index 1 minus 3 becomes index 10 of the
        // previous year, with the day clamped to that month's length if needed.
        calendar.add(Calendar.MONTH, -3);
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        startMonth = calendar.get(Calendar.MONTH);
        startYear = calendar.get(Calendar.YEAR);

        // Adding one turns the zero-based month into its calendar number for display.
        tvStartTime.setText(formatDate(startYear, startMonth + 1, startDay));
        tvEndTime.setText(formatDate(endYear, endMonth + 1, endDay));
    }

    private void setStartDate(String str) {
        // The result is expected as yyyy-MM-dd; a part such as "03" parses to 3 and is stored as
        // 2. A part count other than three, or any parse failure, leaves the start date unchanged.
        String[] dateArr = str.split("-");
        if (dateArr.length == 3) {
            int year, month, day;
            try {
                year = Integer.parseInt(dateArr[0]);
                month = Integer.parseInt(dateArr[1]);
                day = Integer.parseInt(dateArr[2]);
            } catch (Exception e) {
                return;
            }
            startDay = day;
            startMonth = month - 1;
            startYear = year;
            tvStartTime.setText(formatDate(startYear, startMonth + 1, startDay));
        }

    }

    private void setEndDate(String str) {
        // This mirrors setStartDate for the end date, with the same three-part check and the same
        // early return on a parse failure.
        String[] dateArr = str.split("-");
        if (dateArr.length == 3) {
            int year, month, day;
            try {
                year = Integer.parseInt(dateArr[0]);
                month = Integer.parseInt(dateArr[1]);
                day = Integer.parseInt(dateArr[2]);
            } catch (Exception e) {
                return;
            }
            endDay = day;
            endMonth = month - 1;
            endYear = year;
            tvEndTime.setText(formatDate(endYear, endMonth + 1, endDay));
        }

    }

    /**
     * Parts are not zero-padded, so (y, 3, 5) gives "y-3-5", which is also the text that loadPage
     * sends.
     */
    private String formatDate(int year, int month, int day) {
        return year + "-" + month + "-" + day;
    }

    private void loadPage(final int page) {

        // The end bound gets 23:59:59 so that records from the whole end day fall inside the
        // range.
        String startTime = tvStartTime.getText().toString() + " 00:00:00";
        String endTime = tvEndTime.getText().toString() + " 23:59:59";

        // The offset parameter receives the page number itself, such as "2" for the second page,
        // not a count of items to skip.
        HashMap<String, Object> paramsMap = MoneyParam.getInstance().setOffset(String.valueOf(page)).setPageSize(String.valueOf(pageSize))
                .setType(type).setUserName(userName).setStartTime(startTime).setEndTime(endTime).toMap();

        MoneyApi.fetchMoneyHistory(context, paramsMap, new MoneyApi.MoneyCallback() {
            @Override
            public void onSuccess(MoneyParser parser) {
                // totalCount changes only when the response has a non-empty count.
                if (!StringUtils.isEmpty(parser.count)) {
                    totalCount = Integer.parseInt(parser.count);
                }

                // Page 1 replaces the whole list, and later pages are appended to it.
                if (page == 1) {
                    adapter.clearItems();
                }

                if (parser.walletLine != null && parser.walletLine.size() > 0) {

                    adapter.addItems(parser.walletLine);

                    // pageIndex moves forward only when rows arrive, so after an empty page the
                    // next load-more requests that same page again.
                    pageIndex = page;


                }

                // Fewer rows than pageSize, for example 7 of 10, or no list at all, is taken as
                // the last page, and the footer shows completion.
                if (parser.walletLine == null || parser.walletLine.size() < pageSize) {
                    adapter.showLoadMoreComplete();
                }

            }

            @Override
            public void onError(MoneyParser parser) {
                // On failure the first page empties the list, while later pages pass the error
                // response's walletLine to the adapter.
                if (page == 1) {
                    adapter.clearItems();
                } else {
                    adapter.addItems(parser.walletLine);
                }
                if (!StringUtils.isEmpty(parser.responseMessage) && parser.responseMessage.equals("查询为空")) {
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 with the current date range.
        loadPage(1);
    }

    @Override
    public void onLoadMore() {
        // This requests the page after the last one that returned rows.
        int currentPage = pageIndex + 1;
        loadPage(currentPage);
    }
}
