/*
 * Lets the user type part of a user name, searches the server page by page, and returns the picked
 * user's account, name and nickName to the caller. Each text change restarts the search at page 1,
 * and scrolling to the end asks for the next page. The page counter advances only when a response
 * arrives, so a failed load-more retries the same page.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.callback.text.SimpleTextWatcher;
import cn.fennorix.pioneer.adapter.quick.UserNameAdapter;
import cn.fennorix.pioneer.api2.LiveVideoApi;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.mvp.base.SwipeBaseActivity;
import cn.fennorix.pioneer.parser.ItemUserNameParer;
import cn.fennorix.pioneer.parser.UserNameParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.widget.EditTextWithDel;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class UserNameQueryActivity extends SwipeBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.et_name)
    EditTextWithDel etName;
    private UserNameAdapter adapter;
    /**
     * Updated on every text change and read when each request is built, so load-more always uses
     * the current text.
     */
    private String keyword = "";
    /**
     * Holds the last page number that returned data, not the page currently requested.
     */
    private int page = 1;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_username_query);
        ButterKnife.bind(this);
        rcv.setLayoutManager(new LinearLayoutManager(context));
        titleBase.setText("模糊查询用户名称");
        adapter = new UserNameAdapter(new ArrayList<ItemUserNameParer>());
        adapter.setOnLoadMoreListener(this, rcv);
        rcv.setAdapter(adapter);

        etName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyword = s.toString();
                // Blank input clears the list without sending any request.
                if (s.toString().trim().equals("")) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                } else {
                    searchUsers(1);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The picked row's fields go back to the caller as extras, and the screen closes.
                ItemUserNameParer user = (ItemUserNameParer) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("account", user.account);
                intent.putExtra("name", user.name);
                intent.putExtra("nickName", user.nickName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 查找用户
     */
    private void searchUsers(final int pageNumber) {
        // Sends no request when activity is null or the keyword is empty.
        if (activity == null || StringUtils.isEmpty(keyword))
            return;

        activity.addSubscribe(
            LiveVideoApi.requestUserNameSearch(activity.commonService, keyword, pageNumber, pageSize),
            new ErrorHandlingSubscriber<UserNameParser>(context) {
                @Override
                public void onResult(UserNameParser data) {
                    page = pageNumber;
                    // Page 1 replaces the existing rows instead of appending to them.
                    if (pageNumber == 1) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (data.accountList != null) {
                        adapter.addData(data.accountList);
                    }
                    // A missing or short page ends paging. For example, 13 rows with pageSize 20
                    // end it, while exactly 20 rows allow another request.
                    if (data.accountList == null || data.accountList.size() != pageSize) {
                        adapter.loadMoreEnd(false);

                    } else {
                        adapter.loadMoreComplete();
                    }
                }

                @Override
                public void showMessage(String message) {
                    // Puts the load-more footer into its failed state so that the user can retry.
                    adapter.loadMoreFail();
                }
            });
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after every finish, including the one after a pick.
        overridePendingTransition(R.anim.top_in, R.anim.bottom_out);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page after the last one that succeeded.
        searchUsers(page + 1);
    }
}
