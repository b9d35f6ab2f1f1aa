/*
 * Shows a three-column grid of classes handed over through the intent and opens the tapped class.
 * The list and page id arrive as extras; the adapter is built on that same list, and the click
 * handler looks up the tapped item in it by position.
 */
package cn.fennorix.pioneer.activity.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.AnimBaseActivity;
import cn.fennorix.pioneer.adapter.quick.GridNineAdapter;
import cn.fennorix.pioneer.adapter.quick.HomeItemBinder;
import cn.fennorix.pioneer.parser.HorizontalClassParser;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ClassGridNineActivity extends AnimBaseActivity {

    private List<HorizontalClassParser> classes;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    private String pageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_nine);
        ButterKnife.bind(this);
        // The extra must hold a Serializable list of HorizontalClassParser; the cast is unchecked,
        // so a wrong element type shows up only when an item is read.
        classes = (List<HorizontalClassParser>) getIntent().getSerializableExtra("list");
        pageId = getIntent().getStringExtra("pageId");
        rcv.setLayoutManager(new GridLayoutManager(context, 3));
        GridNineAdapter modalityAdapter = new GridNineAdapter(classes);
        rcv.setAdapter(modalityAdapter);
        modalityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list the adapter was built from, so the opened class
                // is the one in the tapped cell.
                HomeItemBinder.openClassItem(context, view, 1, pageId, classes.get(position));
            }
        });
    }
}
