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

    private static final String ARG_STORY = "story";

    /**
     * detail lives in a field; its story is also kept in the arguments Bundle so a fragment
     * recreated by the framework can still show it.
     */
    public static HalfGoodsDetailFragment newInstance(HalfDetailParser detail) {
        HalfGoodsDetailFragment fragment = new HalfGoodsDetailFragment();
        fragment.detail = detail;
        Bundle args = new Bundle();
        args.putString(ARG_STORY, detail != null ? detail.stroy : null);
        fragment.setArguments(args);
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
        // Without detail the story comes from the arguments; an empty story leaves the web view blank.
        String story = detail != null ? detail.stroy
                : (getArguments() != null ? getArguments().getString(ARG_STORY) : null);
        if (StringUtils.isEmpty(story))
            return;
        // The base URL is null; the story is first wrapped by UrlUtil.
        webviewStory.loadDataWithBaseURL(null, UrlUtil.wrapSignatureHtml(story), "text/html", "UTF-8", null);
    }
}
