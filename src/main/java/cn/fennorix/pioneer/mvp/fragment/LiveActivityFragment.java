/*
 * Fragment that shows a web page in an InnerX5WebView laid out by fragment_live_activity. On the
 * first view creation it loads url if url is non-empty.
 */
package cn.fennorix.pioneer.mvp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.mvp.base.BaseFragment;
import cn.fennorix.pioneer.social.tbs.InnerX5WebView;
import cn.fennorix.pioneer.util.StringUtils;

public class LiveActivityFragment extends BaseFragment {
    @BindView(R.id.webView)
    InnerX5WebView webView;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_activity;
    }

    @Override
    protected void initView() {
        // When url is empty nothing is loaded and the web view stays blank.
        if (!StringUtils.isEmpty(url)){
            webView.loadUrl(url);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the root view, or reuses it, before the binding here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }
}
