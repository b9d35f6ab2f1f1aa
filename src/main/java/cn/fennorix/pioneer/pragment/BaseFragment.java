/*
 * Hosts a subclass layout inside a status layout that also holds empty, error and loading views,
 * then hands the bound views to the subclass. onCreate caches the host, which must be a
 * BaseActivity, so onCreateView can build the status manager from that context. onCreateView then
 * adds the status root to an outer container, binds fields against that root, and only then calls
 * initView. setLoadingView and showLoading switch the status layout after creation.
 */
package cn.fennorix.pioneer.pragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BaseActivity;
import cn.fennorix.pioneer.widget.statusLayout.StatusLayoutManager;

import com.bumptech.glide.Glide;

public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected BaseActivity activity;
    protected StatusLayoutManager statusLayout;

    public abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Throws ClassCastException if the host activity does not extend BaseActivity.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container only lends layout parameters; the view returned to
        // the system is this parent, not the status root.
        ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.fragment_base, container, false);
        statusLayout = StatusLayoutManager.newBuilder(context)
                .contentView(getLayoutId())
                .emptyDataView(R.layout.view_empty)
                .errorView(R.layout.view_error)
                .loadingView(R.layout.loading)
                .build();
        // The content shows first; setLoadingView() covers it until a load ends in showLoading().
        showLoading();
        //将布局添到parent中
        parent.addView(statusLayout.getRootLayout());
        // Binding must come before initView so that subclass @BindView fields are already set when
        // initView reads them.
        ButterKnife.bind(this, statusLayout.getRootLayout());
        initView(savedInstanceState);
        return parent;
    }

    protected void setLoadingView() {
        View v = statusLayout.getRootLayout().getLayoutView(1);
        if (v != null) {
            ImageView imageView = (ImageView) v.findViewById(R.id.image);
            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.load))
                    .into(imageView);
        }
        statusLayout.showLoadingAnimation();
    }

    protected void showLoading() {
        statusLayout.showContent();
    }
}
