/*
 * Loads a page from the server host into a web view, using the rule id given to newInstance as the
 * page path. onCreateView binds the view fields so that webViewRule is set before initView uses
 * it.
 */
package cn.fennorix.pioneer.pragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.config.ServerUrls;
import cn.fennorix.pioneer.social.tbs.InnerX5WebView;
import cn.fennorix.pioneer.util.StringUtils;

/**
 * 一元参与规则
 */

public class OneYuanRuleFragment extends BaseFragment {


    @BindView(R.id.webView_rule)
    InnerX5WebView webViewRule;
    private String ruleId;

    public static OneYuanRuleFragment newInstance(String ruleId) {
        OneYuanRuleFragment fragment = new OneYuanRuleFragment();
        fragment.ruleId = ruleId;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_one_rule;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // With a null or empty rule id nothing is loaded, so the view stays blank rather than
        // opening the bare host.
        if (!StringUtils.isEmpty(ruleId)) {
            // Plain concatenation: the id must already carry whatever separator the host string
            // needs.
            webViewRule.loadUrl(ServerUrls.SERVER_HOST + ruleId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

}
