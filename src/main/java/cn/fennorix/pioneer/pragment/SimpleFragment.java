/*
 * Shows the content string in a single text view; initView copies it into the bound view when the
 * view is set up.
 */
package cn.fennorix.pioneer.pragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.fennorix.pioneer.R;

public class SimpleFragment extends BaseFragment {


    @BindView(R.id.text_content)
    TextView textContent;
    private String content;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        textContent.setText(content);
    }
}
