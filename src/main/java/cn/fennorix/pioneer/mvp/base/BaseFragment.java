/*
 * Base fragment that inflates getLayoutId() once, binds annotated views with ButterKnife and calls
 * the initView hook. Every later onCreateView returns that same root view. It keeps the attaching
 * context and a presenter slot for subclasses.
 */
package cn.fennorix.pioneer.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment {
    protected Context context;
    protected T presenter;
    protected View rootView;

    protected abstract int getLayoutId();

    protected void initView(){
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context stays null until onAttach, so code that uses it must run after attachment.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 根视图只创建一次
        if (rootView == null) {
            // Not attached to container here; the fragment manager adds the returned view.
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
            // initView runs only on the first creation and after binding, so subclasses can use
            // bound views there.
            initView();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is dropped after super.onDestroy().
        presenter = null;
    }
}
