/*
 * Shows a test list: three fixed strings in a RecyclerView with a single header, a banner-sized
 * cycle view on a grey background. Each time an item row is bound, a toast shows its data index
 * and text.
 */
package cn.fennorix.pioneer.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.adapter.HeaderFooterAdapter;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.widget.cycleView.ImageCycleView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BackBaseActivity {
    @BindView(R.id.rcv)
    RecyclerView rcv;

    Context appContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        setContentView(R.layout.activity_test);
        // Binding must follow setContentView so the rcv view exists to be looked up.
        ButterKnife.bind(this);

        rcv.setLayoutManager(new LinearLayoutManager(appContext));
        List<String> mDatas = new ArrayList<String>();
        mDatas.add("data1");
        mDatas.add("data2");
        mDatas.add("data3");

        ItemAdapter itemAdapter = new ItemAdapter(appContext, R.layout.item_crowd_past, mDatas);
        itemAdapter.addHeaderView(new HeaderFooterAdapter.HeaderFooterItem() {
            @Override
            public View createView(ViewGroup parent) {
                ImageCycleView icv = new ImageCycleView(appContext);
                // The header view gets its size from the banner-size helper before it is returned.
                // bindView below leaves it unchanged.
                ImageUtils.setBannerSize(appContext, icv);
                icv.setBackgroundColor(appContext.getResources().getColor(R.color.bg_grey));
                return icv;
            }

            @Override
            public void bindView(View headerView) {

            }
        });
        rcv.setAdapter(itemAdapter);
    }

    private class ItemAdapter extends HeaderFooterAdapter<String> {

        public ItemAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String s, int position) {
            int count = getHeaderCount();
            ToastUtil.showToast(appContext, "第" + (position - count) + "个:" + s, Toast.LENGTH_LONG);
        }
    }
}
