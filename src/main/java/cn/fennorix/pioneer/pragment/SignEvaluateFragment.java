/*
 * Lists the evaluations for one sale in a paged RecyclerView with spaced rows. initView builds the
 * adapter with load-more, loading and failure footers and asks for page 1. The load-more footer
 * calls back onLoadMore, which asks for the page after the last one received. Requests are built
 * from the host activity's service and passed to activity.addSubscribe. Results replace the list
 * on page 1 or are appended otherwise.
 */
package cn.fennorix.pioneer.pragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.adapter.EvaluateAdapter;
import cn.fennorix.pioneer.adapter.HeaderFooterAdapter;
import cn.fennorix.pioneer.api2.SaleApi;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.parser.SaleEvaluateParser;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.widget.decoration.SpaceItemDecoration2;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名评价
 */
public class SignEvaluateFragment extends BaseFragment implements HeaderFooterAdapter.LoadMoreListener {

    @BindView(R.id.rcv_evaluate)
    RecyclerView rcvEvaluate;
    private String saleId;
    /**
     * Last page whose response arrived; it starts at 1 and only onResult changes it.
     */
    private int page = 1;
    private int pageSize = 10;
    EvaluateAdapter adapter;
    List<SaleEvaluateParser.EvaluateParser> evaluates = new ArrayList<>();

    public static SignEvaluateFragment newInstance(String saleId) {
        SignEvaluateFragment fragment = new SignEvaluateFragment();
        fragment.saleId = saleId;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_evaluate;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rcvEvaluate.setLayoutManager(new LinearLayoutManager(context));
        rcvEvaluate.addItemDecoration(new SpaceItemDecoration2(context, 8.0F));
        adapter = new EvaluateAdapter(context, R.layout.item_sign_evaluate, evaluates);
        // Registers this fragment as the listener, so reaching the footer calls onLoadMore.
        adapter.createLoadMoreView(R.layout.view_more, this);
        adapter.createLoadingView(R.layout.view_nomore);
        adapter.createLoadFailedView(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.showLoadMoreEnd();
            }
        });
        rcvEvaluate.setAdapter(adapter);
        loadPage(1);
    }

    private void loadPage(final int page) {
        // Builds the request with the activity field's commonService and hands it, together with
        // the subscriber, to addSubscribe.
        activity.addSubscribe(SaleApi.fetchSaleEvaluate(activity.commonService, saleId, page, pageSize),
                new ErrorHandlingSubscriber<SaleEvaluateParser>(context) {
                    @Override
                    public void onResult(SaleEvaluateParser evaluate) {
                        if (page == 1) adapter.clearItems();
                        // The parameter shadows the field, so the outer instance is named. Because
                        // the field is updated only on success, a failed request leaves onLoadMore
                        // asking for the same page again.
                        SignEvaluateFragment.this.page = page;
                        adapter.addItems(evaluate.evaluatelList);
                        // With pageSize 10, a reply of 7 items ends paging; a null list skips the
                        // check.
                        if (evaluate.evaluatelList != null && evaluate.evaluatelList.size() < pageSize) {
                            adapter.showLoadMoreComplete();
                        }
                    }

                    @Override
                    public void showMessage(String message) {
                        // Error text from the subscriber is shown as a short toast.
                        ToastUtil.showShortToast(message);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLoadMore() {
        loadPage(page + 1);
    }
}
