package cn.fennorix.pioneer.pragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parser.HalfDetailParser;
import cn.fennorix.pioneer.social.tbs.InnerX5WebView;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;

public class HalfGoodsDetailFragment extends BaseFragment {
    @BindView(R.id.webview_story)
    InnerX5WebView webviewStory;

    private HalfDetailParser detail;

    /**
     * detail lives only in a field, not in the arguments Bundle. A fragment recreated by the
     * framework has it null and shows nothing.
     */
    public static HalfGoodsDetailFragment newInstance(HalfDetailParser detail) {
        HalfGoodsDetailFragment fragment = new HalfGoodsDetailFragment();
        fragment.detail = detail;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_half_goods_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webviewStory.getSettings().setDefaultTextEncodingName("UTF-8");
        loadStory(detail);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    private void loadStory(HalfDetailParser detail) {
        // A null detail or an empty stroy leaves the web view blank.
        if (detail == null || StringUtils.isEmpty(detail.stroy))
            return;
        // The base URL is null; the story is first wrapped by UrlUtil.
        webviewStory.loadDataWithBaseURL(null, UrlUtil.wrapSignatureHtml(detail.stroy), "text/html", "UTF-8", null);
    }
}
